/*
 * Robolectric tests that start WXEntryActivity with intents built the way the WeChat SDK delivers
 * them, then check what it broadcasts and that it finishes. fromWeChat(Bundle) sends a bundle
 * through MMessageActV2 to this package and returns the activity start Robolectric recorded. The
 * BaseResp overload serializes a response into that bundle first, and answer runs the activity
 * through setup. broadcast(n) checks that exactly n broadcasts have been sent so far, in this
 * test, and returns the newest after checking its action and package. The last test swaps the
 * static UzWx.miniToApp listener in and resets it to null afterwards.
 */
package com.studio.dykhj.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.studio.dykhj.Manifest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.*;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Builds the intent the way WeChat sends an answer or a request to this app. */
    private Intent fromWeChat(Bundle bundle) {
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // Asserting the send result here makes a failed hand-off fail at this point, rather than
        // later as a null intent.
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records the start instead of running it, and this call takes the recorded
        // intent off the queue, so each fromWeChat call yields its own intent.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return fromWeChat(bundle);
    }

    private WXEntryActivity answer(BaseResp resp) {
        return Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();
    }

    private Intent broadcast(int count) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(count, sent.size());
        // Broadcasts pile up over a test, so count - 1 picks the newest: with count 2, the one
        // from the second answer.
        Intent broadcast = sent.get(count - 1);
        assertEquals("com.studio.dykhj.weixinshare", broadcast.getAction());
        assertEquals("com.studio.dykhj", broadcast.getPackage());
        return broadcast;
    }

    @Test
    public void loginResultIsBroadcastWithCode() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        assertTrue(answer(resp).isFinishing());
        Intent broadcast = broadcast(1);
        // The -99 default keeps a missing errCode from passing as ERR_OK, which is 0.
        assertEquals(BaseResp.ErrCode.ERR_OK, broadcast.getIntExtra("errCode", -99));
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, broadcast.getIntExtra("type", -1));
        assertTrue(broadcast.hasExtra("msg"));
        assertEquals("auth-code", broadcast.getStringExtra("code"));
    }

    @Test
    public void miniProgramLaunchResultCarriesExtMsg() {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "back";
        answer(resp);
        Intent broadcast = broadcast(1);
        assertEquals(ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM, broadcast.getIntExtra("type", -1));
        assertEquals("back", broadcast.getStringExtra("extMsg"));
        // A mini-program result carries extMsg, but no login code.
        assertFalse(broadcast.hasExtra("code"));
    }

    @Test
    public void cancelledShareIsBroadcastAndScreenFinishes() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "cancelled";
        assertTrue(answer(resp).isFinishing());
        Intent broadcast = broadcast(1);
        // Here the default is 0 (ERR_OK), so a missing extra fails against ERR_USER_CANCEL.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, broadcast.getIntExtra("errCode", 0));
        assertEquals("cancelled", broadcast.getStringExtra("msg"));
        assertFalse(broadcast.hasExtra("code") || broadcast.hasExtra("extMsg"));
    }

    @Test
    public void secondAnswerComesThroughOnNewIntent() {
        SendAuth.Resp resp = new SendAuth.Resp();
        WXEntryActivity activity = answer(resp);
        // The same response object is changed and serialized again, and the running activity gets
        // it through onNewIntent without being recreated.
        resp.code = "second";
        activity.onNewIntent(fromWeChat(resp));
        assertEquals("second", broadcast(2).getStringExtra("code"));
    }

    @Test
    public void installedAppDeclaresAndRequestsItsPermissions() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        // The JPUSH permission must be the first one the manifest declares, not just one of them.
        assertEquals(Manifest.permission.JPUSH_MESSAGE, info.permissions[0].name);
        assertTrue(Arrays.asList(info.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.JPUSH_MESSAGE, Manifest.permission.INTERACT_ACROSS_USERS_FULL)));
    }

    @Test
    public void miniProgramOpeningTheAppReachesTheScriptListener() {
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        // The cast picks the constructor overload that takes a String as its second argument.
        show.message = new WXMediaMessage(new WXAppExtendObject("page=home", (String) null));
        Bundle showBundle = new Bundle();
        show.toBundle(showBundle);
        Bundle launchBundle = new Bundle();
        new LaunchFromWX.Req().toBundle(launchBundle);
        List<String> received = new ArrayList<>();
        // Each call is recorded as "ret delete", so the order and the flag can be compared as one
        // string.
        UzWx.miniToApp = (ret, delete) -> received.add(ret + " " + delete);
        try {
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(showBundle))
                    .setup().get().isFinishing());
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(launchBundle))
                    .setup().get().isFinishing());
        } finally {
            // The listener is static, so the finally block clears it even when an assertion fails,
            // and later tests never see it.
            UzWx.miniToApp = null;
        }
        // Only the show-message request reaches the listener, once, with the extInfo wrapped as
        // app_params and delete false. The launch request adds nothing.
        assertEquals(Arrays.asList("{\"app_params\":\"page=home\"} false"), received);
        // With the listener back to null, the same message must still let setup finish without
        // throwing.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(showBundle)).setup();
    }
}
