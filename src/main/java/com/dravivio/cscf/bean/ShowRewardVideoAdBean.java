/*
 * Describes one reward video request: ad code id, reward name and amount, user id, extra media
 * string and playback orientation. Gson maps each field to the JSON key named in its annotation. A
 * key missing from the input leaves its String field null and its int field 0.
 */
package com.dravivio.cscf.bean;

import com.google.gson.annotations.SerializedName;

public class ShowRewardVideoAdBean {
    @SerializedName("codeId")
    private int codeId;                //广告代码位
    @SerializedName("rewardName")
    private String rewardName;              //奖励名称
    @SerializedName("rewardAmount")
    private int    rewardAmount;              //奖励数量
    /**
     * The key keeps the capital "ID"; an input key spelled userId would not match, and this field
     * would stay null.
     */
    @SerializedName("userID")
    private String userID;                  // 用户Id
    @SerializedName("mediaExtra")
    private String mediaExtra;              // 附加参数
    /**
     * A plain int with no mapping to named constants here, so 0 results both from an explicit 0
     * and from an absent key.
     */
    @SerializedName("orientation")
    private int    orientation;  //视频播放方向

    public int getCodeId() {
        return codeId;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public void setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
