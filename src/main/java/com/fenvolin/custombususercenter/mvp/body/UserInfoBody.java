/*
 * Request body for editing the profile: the avatar URL, nickname, signature and sex, each a string
 * with a getter and a setter, on top of BaseRequestParams. Any field that is never set stays null.
 */
package com.fenvolin.custombususercenter.mvp.body;

import com.fenvolin.common.entity.BaseRequestParams;

/**
 * 修改个人信息的请求参数
 */
public class UserInfoBody extends BaseRequestParams {
    private String avatarUrl;
    private String nickname;
    private String personSignature;
    private String sex;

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
