// Stands in for AMap's com.amap.api.services.geocoder.GeocodeResult (search SDK); the code only
// receives it in a listener it leaves empty and starts no forward geocode.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
