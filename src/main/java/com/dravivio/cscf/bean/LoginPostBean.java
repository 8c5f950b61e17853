/*
 * Carries the login details that are serialised to JSON for the page after WeChat login. Only
 * setters exist, so Gson reads the private fields by reflection, and the JSON keys are the field
 * names exactly as written, such as accessToken, iconurl and UMAppKey. A field that is never set
 * stays null, and a default Gson leaves it out of the JSON entirely.
 */
package com.dravivio.cscf.bean;

/**
 * The login JSON that the page gets after WeChat login, written by Gson.
 */
public class LoginPostBean {
    private String pkg;
    private String pfid;
    private String chid;
    private String pfname;
    private String appid;
    private String openid;
    private String unionid;
    private String accessToken;
    private String refreshToken;
    /**
     * WeChatTest expects the userinfo nickname to arrive here.
     */
    private String name;
    /**
     * WeChatTest expects the userinfo headimgurl to arrive here unchanged.
     */
    private String iconurl;
    /**
     * This is a String, so WeChatTest expects a userinfo sex of 2 to reach the page as "2".
     */
    private String gender;
    private String UMAppKey;

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setPfid(String pfid) {
        this.pfid = pfid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public void setPfname(String pfname) {
        this.pfname = pfname;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setUMAppKey(String UMAppKey) {
        this.UMAppKey = UMAppKey;
    }
}
