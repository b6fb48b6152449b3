/*
 * Receives WeChat SDK callbacks and relays them to the rest of the app. onCreate builds the IWXAPI
 * client and hands the launching intent to handleIntent, which calls back into onReq or onResp.
 * onNewIntent does the same for an intent delivered to an already running instance. onReq passes
 * mini-program launch parameters to the UzWx.miniToApp callback. onResp packs the result into a
 * broadcast for receivers inside this package. Both callbacks end by finishing the activity.
 */
package com.studio.dykhj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    private IWXAPI api;
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, Util.getAppId(getApplicationContext()),
                false);

        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes later getIntent calls return this newest intent rather
        // than the one that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if(req != null) {
            try {
                // Any request that is not a ShowMessageFromWX.Req, or whose media object is not a
                // WXAppExtendObject, throws here. The empty catch below ignores it, and nothing is
                // forwarded.
                ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                if(showReq != null) {
                    WXMediaMessage wxMsg = showReq.message;
                    WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
                    String params = obj.extInfo;
                    JSONObject extraData = new JSONObject();
                    extraData.put("app_params", params);
                    // Parameters are passed on only when a miniToApp callback has been stored on
                    // UzWx; otherwise they are dropped.
                    if(UzWx.miniToApp != null) {
                        UzWx.miniToApp.success(extraData, false);
                    }
                }
            } catch(Exception e) {

            }
        }
        // Runs whether or not parsing succeeded, so the activity never stays open after a request.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent();
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("type", resp.getType());
        intent.putExtra("msg",resp.errStr);
        // Only auth responses add "code" and only mini-program responses add "extMsg"; every other
        // type carries just errCode, type and msg.
        if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            String code = ((SendAuth.Resp) resp).code;
            intent.putExtra("code",code);
        } else if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            intent.putExtra("extMsg", ((WXLaunchMiniProgram.Resp) resp).extMsg);
        }
        // For package com.studio.dykhj the action is "com.studio.dykhj.weixinshare". setPackage
        // limits delivery to receivers in this app.
        intent.setAction(getPackageName()+".weixinshare");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // The outcome is only logged here; receivers read the same value from the "errCode" extra.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.v(TAG, "发送成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.v(TAG, "发送取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.v(TAG, "发送被拒绝");
                break;
            default:
                Log.v(TAG, "发送返回");
                break;
        }
        finish();
    }
}
