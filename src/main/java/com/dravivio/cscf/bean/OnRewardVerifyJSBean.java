/*
 * Holds a reward result for the page, and Gson writes the three fields under these names. If a
 * setter is never called, rewardName is null, rewardAmount is 0 and rewardVerify is false.
 */
package com.dravivio.cscf.bean;

/**
 * What the page function onRewardVerify gets, written by Gson.
 */
public class OnRewardVerifyJSBean {
    private String  rewardName;             //奖励名称
    private int     rewardAmount;           //奖励数量
    private boolean rewardVerify;           //奖励是否有效

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardVerify(boolean rewardVerify) {
        this.rewardVerify = rewardVerify;
    }
}
