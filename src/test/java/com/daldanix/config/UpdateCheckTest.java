/*
 * Checks that the update offer cached in the default SharedPreferences under "update" decides what
 * HomeActivity shows when it starts. Each test seeds the preferences, builds the activity through
 * Robolectric, then inspects the latest dialog and the activity's next started intent. The update
 * helper builds the JSON that Gson maps onto UpdateBean. Start-up also copies other cached
 * settings into static fields, so resetSettings puts those fields back after every test.
 */
package com.daldanix.config;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.daldanix.AdConstants;
import com.daldanix.audience.R;
import com.google.gson.Gson;
import com.talvalia.mymusiczone.savetolocal.mp3.download.HomeActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.TestHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app is version 1.0.0 (manifest); the "update" setting cached by the last fetch is offered
 * at the start.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public TestHost host = new TestHost();

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the JSON by plain concatenation, so values must not contain quotes or backslashes;
     * force is written unquoted, as a JSON boolean.
     */
    private static String update(String version, boolean force, String packageName, String content) {
        return "{\"version\":\"" + version + "\",\"isForce\":" + force + ",\"packageName\":\"" + packageName
                + "\",\"content\":\"" + content + "\"}";
    }

    @After
    public void resetSettings() {
        // The first test makes start-up set typeFirst to 1, pubName to Pub and isTurn to false.
        // These statics outlive the test, so they are restored here before the next test builds an
        // activity.
        AdConstants.typeFirst = 2L;
        AdConstants.typeSecond = 2L;
        RemoteConfigManager.rotateAd = "";
        RemoteConfigManager.pubName = "";
        RemoteConfigManager.isTurn = true;
    }

    @Test
    public void startOffersNewerVersionAndOpensStoreListing() {
        // Version 1.2 beats the app's 1.0.0 in the second part (2 > 0), and force is false, so a
        // cancellable dialog is expected.
        prefs().edit().putString("update", update("1.2", false, "com.example.next", "Fixes"))
                .putLong("n_platform", 1L).putString("pub_name", "Pub").putBoolean("isturn", false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Fixes", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel).getVisibility());
        // Start-up copies the cached settings into static fields: n_platform into
        // AdConstants.typeFirst, pub_name into pubName and isturn into isTurn.
        assertEquals(1L, AdConstants.typeFirst);
        assertEquals("Pub", RemoteConfigManager.pubName);
        assertFalse(RemoteConfigManager.isTurn);

        // With a package name in the offer, OK opens that package's store listing rather than the
        // app's own.
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.next", store.getDataString());

        // the fetch (nothing set remotely) keeps the platform and clears the cached offer
        shadowOf(Looper.getMainLooper()).idle();
        // The idle() above lets the fetch's answer run on the main looper; before that, the seeded
        // values are still the ones in place.
        assertEquals(1L, prefs().getLong("n_platform", 0));
        assertEquals("", prefs().getString("update", null));
    }

    @Test
    public void onlyANewerDottedVersionIsOffered() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String[] newer = {"1.0.1", "1.0.0.1", "2", "1.10.0"};
        String[] notNewer = {"1.0.0", "1.0", "1.0.0.0", "0.9.9", "0.10"};
        for (String version : newer) {
            UpdateChecker.checkUpdate(home, new Gson().fromJson(update(version, false, "", ""), UpdateBean.class));
            assertTrue(version, ShadowDialog.getLatestDialog().isShowing());
            // Dismissing leaves no shown dialog behind, so the second loop's isShowing check can
            // only pass if checkUpdate shows nothing new.
            ShadowDialog.getLatestDialog().dismiss();
        }
        for (String version : notNewer) {
            UpdateChecker.checkUpdate(home, new Gson().fromJson(update(version, false, "", ""), UpdateBean.class));
            assertFalse(version, ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void forcedUpdateShowsForAnyVersionAndCannotBeCancelled() {
        // Version 0.1 is older than the app, so only the force flag can bring the dialog up.
        prefs().edit().putString("update", update("0.1", true, "", "")).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        assertEquals("Update Now", ((TextView) dialog.findViewById(R.id.ok)).getText().toString());
        // A forced dialog must ignore the back key and stay open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // no package given: the app's own listing
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }
}
