// Stands in for AMap's com.amap.api.services.route.Doorway (search SDK): a metro entrance or exit
// (the stand-in's data names none, so steps carry none).
package com.amap.api.services.route;

public class Doorway {
    private String name;

    public String getName() { return name; }
}
