/*
 * Declares an empty class with no fields or methods; only its type carries meaning.
 */
package com.fenvolin.busride.busline.model;

public class FavoriteEvent {
}
