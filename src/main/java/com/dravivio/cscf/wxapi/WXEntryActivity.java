/*
 * Receives callbacks from the WeChat SDK and, for a successful login, runs a two-step OAuth
 * exchange before handing a login JSON to the main activity. A login response's one-time code is
 * traded for tokens, openid and unionid, and those tokens then fetch the user's profile. Both
 * steps are asynchronous OkGo requests whose handlers fill shared instance fields in order, so
 * makeLoginJson only sees complete data after both succeed. Share results, cancellations, denials
 * and any error branch simply finish the activity.
 */
package com.dravivio.cscf.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.analytics.MobclickAgent;
import com.dravivio.cscf.activity.MainAc;
import com.dravivio.cscf.base.BaseApplication;
import com.dravivio.cscf.bean.LoginPostBean;
import com.dravivio.cscf.bean.UnionIDBean;
import com.dravivio.cscf.bean.UserInfoBean;
import com.dravivio.cscf.util.GsonUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Compared against baseResp.getType() in onResp to tell login results from share results.
     */
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final String TAG = "NeneLog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parses the launching intent and dispatches the result to onResp on this handler; without
        // this call no callback arrives and the activity stays open.
        BaseApplication.getApplication().mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        // The cast holds only because a login-type response is a SendAuth.Resp.
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        String code = resp.code; // 用于获取 unionID
                        // The activity is not finished here; it stays open until the asynchronous
                        // chain ends in makeLoginJson or an error branch.
                        getUnionID(code);
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:

                        break;
                    case RETURN_MSG_TYPE_SHARE:

                        break;
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        break;
                }
                finish();
                break;
        }
    }

    /**
     * Filled in two stages, tokens by handleUnionID and profile data by handleUserInfo, then read
     * together by makeLoginJson.
     */
    private String openid, unionid, accessToken, refreshToken, name, iconurl, gender;

    // 微信登录
    private void getUnionID(String code) {
        final String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
        // Only onSuccess is overridden, so a failed request triggers no further step and no finish
        // from this chain.
        OkGo.<String>get(url)
                .params("appid", BaseApplication.WX_APP_ID)
                .params("secret", "WX_APP_SECRET_PLACEHOLDER")
                .params("code", code)
                .params("grant_type", "authorization_code")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String returnJson = response.body();
                        handleUnionID(returnJson);
                    }
                });
    }

    private void handleUnionID(String returnJson) {
        // The response is treated as an error if the text errcode appears anywhere in the body,
        // checked before any parsing.
        if (returnJson.contains("errcode")) {
            MobclickAgent.reportError(this, "WXEntryActivity.handelUnionID 获取微信union" + returnJson);
            finish();
        } else {
            UnionIDBean unionIDBean;
            try {
                unionIDBean = GsonUtil.fromJson(returnJson, UnionIDBean.class);
            } catch (Exception e) {
                MobclickAgent.reportError(this, "WXEntryActivity.handelUnionID 微信json解析错误 " + returnJson);
                finish();
                // The return is required because unionIDBean has no value when parsing throws.
                return;
            }
            openid = unionIDBean.getOpenid();
            unionid = unionIDBean.getUnionid();
            accessToken = unionIDBean.getAccess_token();
            refreshToken = unionIDBean.getRefresh_token();
            // Must come after the assignments above, since getUserInfo sends accessToken and
            // openid.
            getUserInfo();
        }
    }

    private void getUserInfo() {
        String url = "https://api.weixin.qq.com/sns/userinfo";
        OkGo.<String>get(url)
                .params("access_token", accessToken)
                .params("openid", openid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String returnJson = response.body();
                        handleUserInfo(returnJson);
                    }
                });
    }

    private void handleUserInfo(String returnJson) {
        // Same errcode substring test as handleUnionID, but the error is shown through a Toast on
        // MainAc.mainAc instead of being reported.
        if (returnJson.contains("errcode")) {
            Toast.makeText(MainAc.mainAc, "错误: " + returnJson, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            UserInfoBean userInfoBean;
            try {
                userInfoBean = GsonUtil.fromJson(returnJson, UserInfoBean.class);
            } catch (Exception e) {
                Toast.makeText(MainAc.mainAc, "错误: 微信返回了无法识别的 json", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            name = userInfoBean.getNickname();
            iconurl = userInfoBean.getHeadimgurl();
            // String concatenation turns the numeric sex into text, so a value of 1 becomes "1".
            gender = "" + userInfoBean.getSex();
            makeLoginJson();
        }
    }

    /**
     * Merges fixed package and channel values with the fields gathered by the two earlier steps
     * into one LoginPostBean.
     */
    private void makeLoginJson() {
        LoginPostBean postBean = new LoginPostBean();
        postBean.setPkg("com.dravivio.cscf");
        postBean.setPfid("5118");
        postBean.setChid("5065");
        postBean.setPfname("xiangjiao");
        postBean.setAppid(BaseApplication.WX_APP_ID);
        postBean.setOpenid(openid);
        postBean.setUnionid(unionid);
        postBean.setAccessToken(accessToken);
        postBean.setRefreshToken(refreshToken);
        postBean.setName(name);
        postBean.setIconurl(iconurl);
        postBean.setGender(gender);
        postBean.setUMAppKey("undefined");
        String json = GsonUtil.toJson(postBean);
        // MainAc.mainAc receives the serialized JSON before this activity closes.
        MainAc.mainAc.afterWeChatLoginSuccess(json);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics session covers only the time
        // this activity is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
