/*
 * Tests strings for null or blank; "  " counts as empty.
 */
package com.fenvolin.common.utils;

public class ValidateUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
