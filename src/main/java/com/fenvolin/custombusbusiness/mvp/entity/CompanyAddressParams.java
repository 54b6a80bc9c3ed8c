/*
 * Company-side copy of a selected position's name, ad code, district and coordinates; only the
 * address can be read back through a getter.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

public class CompanyAddressParams {
    private String companyAddress;
    private String companyAdCode;
    private String companyDistrict;
    private String companyLatitude;
    private String companyLongitude;

    /**
     * Copies the values at construction, so later edits to position are not seen; a null position
     * throws NullPointerException.
     */
    public CompanyAddressParams(SelectPositionBean position) {
        companyAddress = position.getSiteName();
        companyAdCode = position.getAdCode();
        companyDistrict = position.getDistrict();
        companyLatitude = position.getLatitude();
        companyLongitude = position.getLongitude();
    }

    public String getCompanyAddress() { return companyAddress; }
}
