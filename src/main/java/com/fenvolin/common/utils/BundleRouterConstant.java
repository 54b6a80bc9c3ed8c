/*
 * String constants shared across modules: four numeric bundle identifiers and a page key.
 */
package com.fenvolin.common.utils;

public interface BundleRouterConstant {

    String MAIN_BUNDLE_ID = "300000000";
    String CODE_BUNDLE_ID = "300000010";
    String BUS_BUNDLE_ID = "30000001";
    String CUSTOM_BUS_BUNDLE_ID = "40000001";

    String PAGE_KEY = "page";

}
