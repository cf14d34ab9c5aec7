/*
 * Tests Home's start-up and buttons. Online, Home adds a banner AdView to the main layout. It also
 * stores an installation id in "MyPrefs" once, leaving it alone on later starts. Offline, it shows
 * a non-cancelable dialog instead of the banner, and the dialog's negative button finishes the
 * activity. The remaining buttons open Payroll, Settings, a store listing and an about dialog.
 */
package com.dorbezo.paycheckcalculator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Home start() {
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    @Test
    public void onlineStartAddsBannerAndStoresOneInstallationId() {
        Home home = start();
        RelativeLayout layout = home.findViewById(R.id.mainLayout);
        // The banner is appended last to the main layout.
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
        String id = home.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("installationId", "");
        // The stored id is 36 characters long.
        assertEquals(36, id.length());
        start();
        // A second start reuses the stored id instead of writing a new one.
        assertEquals(id, home.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("installationId", ""));
    }

    @Test
    public void offlineStartShowsDialogWhoseOkClosesHome() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes Home take the offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        Home home = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(home.getString(R.string.error_no_data_connection), shadowOf(dialog).getMessage().toString());
        // Without a banner, the main layout keeps its 4 children.
        assertEquals(4, ((RelativeLayout) home.findViewById(R.id.mainLayout)).getChildCount());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The activity finishes only after the posted click handling has run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void buttonsOpenPayrollSettingsStoreAndAbout() {
        Home home = start();
        home.findViewById(R.id.homePayrollButton).performClick();
        assertEquals(Payroll.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.homeSettingsButton).performClick();
        assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.homeUpgradeButton).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The upgrade button opens a view intent whose link ends with the full app's package id.
        assertTrue(store.getDataString().endsWith("?id=com.example.wageapp.full"));
        home.findViewById(R.id.homeAboutButton).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("About Wage App", shadowOf(about).getTitle().toString());
        String text = ((TextView) about.findViewById(R.id.aboutText)).getText().toString();
        // The about text has its $MAX_NUMBER$ placeholder replaced by 200.
        assertTrue(text.contains("Up to 200 calculations") && !text.contains("$MAX_NUMBER$"));
    }
}
