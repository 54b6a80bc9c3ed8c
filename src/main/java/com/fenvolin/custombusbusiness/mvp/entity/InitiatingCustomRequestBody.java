/*
 * Request on top of BaseRequestParams that pairs a home position and a company position, each
 * already copied into its own params object, with go-work and off-work times and a signature
 * string.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import com.fenvolin.common.entity.BaseRequestParams;

public class InitiatingCustomRequestBody extends BaseRequestParams {
    /**
     * Both address params are held by reference, so a null one stays null in the request; the
     * setters do no checks.
     */
    private HomeAddressParams homeParams;
    private CompanyAddressParams companyParams;
    private String goWorkTime;
    private String offWorkTime;
    private String signature;
    public HomeAddressParams getHomeParams() { return homeParams; }
    public void setHomeParams(HomeAddressParams homeParams) { this.homeParams = homeParams; }
    public CompanyAddressParams getCompanyParams() { return companyParams; }
    public void setCompanyParams(CompanyAddressParams companyParams) { this.companyParams = companyParams; }
    public String getGoWorkTime() { return goWorkTime; }
    public void setGoWorkTime(String goWorkTime) { this.goWorkTime = goWorkTime; }
    public String getOffWorkTime() { return offWorkTime; }
    public void setOffWorkTime(String offWorkTime) { this.offWorkTime = offWorkTime; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
}
