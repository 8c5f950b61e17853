/*
 * Reads WeChat's userinfo reply by field name. A missing sex gives 0, and a non-numeric sex makes
 * Gson throw.
 */
package com.dravivio.cscf.bean;

/**
 * WeChat's userinfo reply, read by Gson.
 */
public class UserInfoBean {
    private String nickname;
    private String headimgurl;
    private int    sex;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }
}
