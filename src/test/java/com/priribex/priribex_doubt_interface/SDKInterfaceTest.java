/*
 * Tests the priribex_SDK_interface bridge by what it leaves behind: ShadowLog lines under the
 * Unity tag, which the UnityPlayer stub writes as object.method(message), lines from the SuperSDK
 * and AppsFlyer stubs and under the SDK : tag, and the latest AlertDialog. Each test gets a fresh
 * activity, and most call SDK_InitSDK first.
 */
package com.priribex.priribex_doubt_interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKInterfaceTest {

    @Before
    public void start() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).toList();
    }

    /** The last message sent to Unity. */
    private static String unity() {
        List<String> sent = logs("Unity");
        // Throws if nothing reached Unity, since get(-1) is out of range on an empty list.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void showOpensDialogAndAnswersUnity() {
        priribex_SDK_interface.Show("Title", "Body");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Body", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertTrue(unity().startsWith("icanSDK_interface.test_back("));
    }

    @Test
    public void initStartsAttributionAndSdk() {
        priribex_SDK_interface.SDK_InitSDK();
        assertNotNull(priribex_SDK_interface.superSDKManager);
        // This can be checked right after SDK_InitSDK only because the AppsFlyer stub answers its
        // listener synchronously with af_status Organic.
        assertTrue(logs("AppsFlyer").contains("attribute: af_status = Organic"));
        assertTrue(logs("SDK :").contains("Done Android SDK init!"));
    }

    @Test
    public void loginGivesNewSessionEachTimeAndFailsForCode2() {
        priribex_SDK_interface.SDK_InitSDK();
        priribex_SDK_interface.SDKLogin(3);
        String first = unity();
        assertTrue(first.matches("icanSDK_interface\\.done_login\\(.+\\)"));
        priribex_SDK_interface.SDKLogin(3);
        // The result differs each time because the stub draws a new random UUID session on every
        // accepted sign-in.
        assertNotEquals(first, unity());
        priribex_SDK_interface.SDKLogin(2);
        assertTrue(unity().startsWith("icanSDK_interface.login_fail("));
    }

    @Test
    public void serverLoginNeedsSession() {
        priribex_SDK_interface.SDK_InitSDK();
        priribex_SDK_interface.SDKLogin(2);
        priribex_SDK_interface.serverLogin("player", "s1");
        assertEquals("icanSDK_interface.done_TellSDK_login(not signed in)", unity());
        assertTrue(logs("SDK :").containsAll(List.of("401", "not signed in")));
        priribex_SDK_interface.SDKLogin(0);
        priribex_SDK_interface.serverLogin("player", "s1");
        // After code 0 a session exists, so the same server login now succeeds and Unity gets an
        // empty argument.
        assertEquals("icanSDK_interface.done_TellSDK_login()", unity());
    }

    @Test
    public void purchaseIsRefused() {
        priribex_SDK_interface.SDK_InitSDK();
        priribex_SDK_interface.purchase("gems", "order-1");
        // The stub refuses every purchase with "not paid: " plus the product id, so this shows
        // that "gems" arrived as the product id.
        assertEquals("icanSDK_interface.done_Purchase(not paid: gems)", unity());
    }

    @Test
    public void logEventPassesJsonAsBundle() {
        priribex_SDK_interface.SDK_InitSDK();
        priribex_SDK_interface.logEvent("level_up", "{\"level\":\"3\",\"mode\":\"hard\"}");
        priribex_SDK_interface.logEvent("start", "");
        // The SuperSDK stub logs only after setLogEnable(true) and with a log level of Log.INFO
        // (4) or lower, so finding these lines also shows that SDK_InitSDK set both that way.
        List<String> sdk = logs("SuperSDK");
        // Bundle keys come from keySet in no fixed order, so {"level":"3","mode":"hard"} may log
        // as "logEvent level_up level=3 mode=hard" or with the pairs swapped, and it is checked
        // piece by piece.
        String event = sdk.get(sdk.size() - 2);
        assertTrue(event.startsWith("logEvent level_up "));
        assertTrue(event.contains(" level=3") && event.contains(" mode=hard"));
        // The empty JSON string gives a bundle with no keys, so nothing follows the event name.
        assertEquals("logEvent start", sdk.get(sdk.size() - 1));
    }
}
