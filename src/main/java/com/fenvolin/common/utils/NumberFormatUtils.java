/*
 * Parses numeric strings leniently, falling back to zero instead of throwing.
 */
package com.fenvolin.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Prices travel in fen (1/100 yuan); the screens show yuan: "1500" → "15", "850" → "8.5".
 */
public class NumberFormatUtils {

    public static String priceToShow(String fen) {
        if (TextUtils.isEmpty(fen)) {
            return "0";
        }
        try {
            // Moves the decimal point two places, then strips zeros. toPlainString writes "1000"
            // as "10" rather than the 1E+1 that stripTrailingZeros leaves, and "-50" gives "-0.5".
            // Blank input such as "  " trims to "" and fails parsing, so it also gives "0".
            return new BigDecimal(fen.trim()).movePointLeft(2).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public static String priceToShow(int fen) {
        return priceToShow(String.valueOf(fen));
    }

    /**
     * Null, empty or unparsable text gives 0, so a real 0 and bad input look the same.
     */
    public static double getDoubleFromString(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
