/*
 * Carries the settings for showing a native express ad: an int code id, the wanted size in dp, a
 * placement value and a margin. It matches LoadTTNativeExpressAdBean with one extra margin field,
 * and it is a separate class, so neither can be passed where the other is expected.
 */
package com.dravivio.cscf.bean;

public class ShowNativeExpressAdBean {
    private int codeId;//广告代码位
    private int expressViewWidth;// 根据view的宽高，来展示自己想要的宽高即可，单位：dp
    private int expressViewHeight;//根据view的宽高，来展示自己想要的宽高即可，单位：dp
    private int position ;//显示的位置
    /**
     * No unit is attached here, unlike the dp size fields, and no check rejects negative values.
     */
    private int margin ;//边距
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

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }
}
