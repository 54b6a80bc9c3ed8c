// Stands in for AMap's com.amap.api.services.geocoder.StreetNumber (search SDK): street and house number.
package com.amap.api.services.geocoder;

public class StreetNumber {
    private final String street, number;
    private final float distance;

    StreetNumber(String street, String number, float distance) {
        this.street = street;
        this.number = number;
        this.distance = distance;
    }

    public String getStreet() { return street; }
    public String getNumber() { return number; }
    public float getDistance() { return distance; }
}
