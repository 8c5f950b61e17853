// Stand-in for the WeChat SDK (a sign-in and share service, not rebuilt): requests go to the WeChat package
// (com.tencent.mm) as intent extras, and WeChat answers by starting WXEntryActivity with extras.
// Request: wx_app_id, wx_caller (the app's package), wx_type (1 login, 2 share), wx_transaction;
// login: wx_scope, wx_state; share: wx_scene, wx_title, wx_description, wx_thumb (bytes),
// wx_webpage_url. Answer: wx_type, wx_err_code, and for login wx_code.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {

    private static final String WECHAT = "com.tencent.mm";

    /**
     * checkSignature is ignored in this stub; the SDK uses it to decide whether to verify the
     * signature of the installed WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    private static class WXApi implements IWXAPI {

        private final Context context;
        private final String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = new Intent().setPackage(WECHAT).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("wx_app_id", appId)
                    .putExtra("wx_caller", context.getPackageName())
                    .putExtra("wx_type", req.getType())
                    .putExtra("wx_transaction", req.transaction);
            if (req instanceof SendAuth.Req) {
                SendAuth.Req auth = (SendAuth.Req) req;
                intent.putExtra("wx_scope", auth.scope).putExtra("wx_state", auth.state);
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                WXMediaMessage message = send.message;
                intent.putExtra("wx_scene", send.scene)
                        .putExtra("wx_title", message.title)
                        .putExtra("wx_description", message.description)
                        .putExtra("wx_thumb", message.thumbData);
                if (message.mediaObject instanceof WXWebpageObject) {
                    intent.putExtra("wx_webpage_url", ((WXWebpageObject) message.mediaObject).webpageUrl);
                }
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp;
            int type = intent.getIntExtra("wx_type", 0);
            if (type == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("wx_code");
                resp = auth;
            } else if (type == SendMessageToWX.TYPE) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra("wx_err_code", -1);
            handler.onResp(resp);
            return true;
        }
    }
}
