/*
 * Checks the settings tab: each test opens it through startTab or a re-created SettingFragment,
 * taps one entry, and checks the dialog, the recorded intent or the WebViewActivity started from
 * that intent. The page tests read the URL that the WebView shadow recorded, and they check the
 * bundled page by reading the asset itself.
 */
package com.drarovia.four.Fragment;

import static com.drarovia.four.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarovia.four.Activity.WebViewActivity;
import com.drarovia.four.MainActivity;
import com.drarovia.four.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Settings: version, contact, update check, service agreement and privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * The shadow keeps the last URL passed to the WebView, which is what the page tests compare.
     */
    private static String loadedUrl(WebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.id_webview)).getLastLoadedUrl();
    }

    @Test
    public void showsTheVersion() {
        assertEquals("软件当前版本为：1.0", text(startTab(R.id.id_tab_setting), R.id.id_version));
    }

    @Test
    public void contactOpensADialogWithTheContactText() {
        tap(startTab(R.id.id_tab_setting).findViewById(R.id.id_bt_quetion));
        // The contact dialog is a support-library AlertDialog, and its message text sits in
        // android.R.id.message.
        AlertDialog dialog = (AlertDialog) dialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("微信：demo_contact"));
    }

    @Test
    public void recreatedFragmentShowsTheVersionAndOpensTheContact() {
        MainActivity activity = recreated(new SettingFragment());
        assertEquals("软件当前版本为：1.0", text(activity, R.id.id_version));
        tap(activity.findViewById(R.id.id_bt_quetion));
        assertTrue(dialog().isShowing());
    }

    @Test
    public void updateCheckAsksBuglyAndKeepsTheScreen() {
        MainActivity activity = startTab(R.id.id_tab_setting);
        tap(activity.findViewById(R.id.id_bt_update));
        // The test only checks that the settings screen stays open; nothing is asserted about the
        // result of the check.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serviceAgreementShowsTheBundledPage() throws Exception {
        tap(startTab(R.id.id_tab_setting).findViewById(R.id.id_server));
        WebViewActivity activity = start(WebViewActivity.class, started());

        assertEquals("《服务协议》", barTitle(activity));
        assertEquals("file:///android_asset/server.html", loadedUrl(activity));
        try (InputStream page = activity.getAssets().open("server.html")) {
            // readAllBytes needs Java 9 or later on the test JVM.
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("服务协议"));
        }
        tapBar(activity, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPolicyLoadsTheOnlinePage() {
        tap(startTab(R.id.id_tab_setting).findViewById(R.id.id_private));
        WebViewActivity activity = start(WebViewActivity.class, started());

        assertEquals("《隐私政策》", barTitle(activity));
        // Unlike the agreement, the privacy policy is loaded from an https address rather than
        // from the assets.
        assertEquals("https://www.app.example/download/four/private.html", loadedUrl(activity));
    }
}
