/*
 * Reads WeChat's access_token reply. The field names match the reply's snake_case keys because
 * Gson maps by field name, and keys that are missing, as in an error reply, leave the fields null.
 */
package com.dravivio.cscf.bean;

/**
 * WeChat's access_token reply, read by Gson.
 */
public class UnionIDBean {
    private String access_token;
    private String refresh_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
