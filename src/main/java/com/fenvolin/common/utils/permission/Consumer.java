package com.fenvolin.common.utils.permission;

import java.util.List;

/**
 * Told the outcome of a permission request: the permissions asked and whether all were granted.
 */
public class Consumer {

    public void accept(List<String> permissions, boolean granted) {
    }
}
