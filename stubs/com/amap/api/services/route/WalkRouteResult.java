// Stands in for AMap's com.amap.api.services.route.WalkRouteResult (search SDK); the code only receives it in
// listeners it leaves empty and starts no such route search.
package com.amap.api.services.route;

public class WalkRouteResult {
}
