/*
 * Pairs a name with a boolean value. Both are set once in the constructor, and the class offers no
 * setters.
 */
package com.fenvolin.busride.busline.model;

public class ClientEvent {
    private String name;
    private boolean value;

    public ClientEvent(String name, boolean value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public boolean isValue() {
        return value;
    }
}
