/*
 * Holds the settings for one banner ad as plain mutable fields: a string code id, the wanted view
 * width and height in dp, and a placement value. Setters store what they get without checks, so
 * null ids or zero or negative sizes pass through unchanged.
 */
package com.dravivio.cscf.bean;

public class BannerBean {
    private String codeId;//广告代码位
    private int expressViewWidth;// 根据view的宽高，来展示自己想要的宽高即可，单位：dp
    private int expressViewHeight;//根据view的宽高，来展示自己想要的宽高即可，单位：dp
    /**
     * Stored as a bare int; nothing here limits its range or says what each value means, so the
     * reader of this bean decides.
     */
    private int position ;//Banner显示的位置

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public int getExpressViewWidth() {
        return expressViewWidth;
    }

    public void setExpressViewWidth(int expressViewWidth) {
        this.expressViewWidth = expressViewWidth;
    }

    public int getExpressViewHeight() {
        return expressViewHeight;
    }

    public void setExpressViewHeight(int expressViewHeight) {
        this.expressViewHeight = expressViewHeight;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
