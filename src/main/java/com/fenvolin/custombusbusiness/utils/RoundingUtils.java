package com.fenvolin.custombusbusiness.utils;

/**
 * Prices arrive as text that may carry a fraction; they are shown and summed as whole fen.
 */
public class RoundingUtils {
    public static int rounding(float value) {
        return Math.round(value);
    }
}
