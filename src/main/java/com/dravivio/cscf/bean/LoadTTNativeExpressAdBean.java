/*
 * Carries the settings for loading one native express ad: an int code id, the wanted width and
 * height in dp, and a placement value. Every field is a plain int with no validation, and unset
 * fields stay 0.
 */
package com.dravivio.cscf.bean;

public class LoadTTNativeExpressAdBean {
    /**
     * Unlike BannerBean the code id is an int here, so a conversion is needed wherever ids move
     * between the two beans.
     */
    private int codeId;//广告代码位
    private int expressViewWidth;// 根据view的宽高，来展示自己想要的宽高即可，单位：dp
    private int expressViewHeight;//根据view的宽高，来展示自己想要的宽高即可，单位：dp
    private int position ;//显示的位置

    public int getCodeId() {
        return codeId;
    }

    public void setCodeId(int codeId) {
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
