/*
 * Serializable bean for the logged-in user's account data: identifiers, session token and profile
 * fields, each a plain getter and setter pair.
 */
package com.fenvolin.common.entity;

import java.io.Serializable;

/**
 * The logged-in user as the login reply gives it; kept as JSON in the preferences.
 */
public class LoginResponse implements Serializable {
    /**
     * Fixed, so Java serialization of this class keeps one version id.
     */
    private static final long serialVersionUID = 1L;
    /**
     * BaseRequestParams.setCommonParams copies custId and token into each request when
     * CommonSPUtils.asLogin reports a login and this object is present; otherwise it sends empty
     * strings.
     */
    private String custId;
    private String token;
    /**
     * The profile fields below are plain strings with no format checked here.
     */
    private String telephone;
    private String avatarUrl;
    private String nickname;
    private String personSignature;
    private String sex;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPersonSignature() {
        return personSignature;
    }

    public void setPersonSignature(String personSignature) {
        this.personSignature = personSignature;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
