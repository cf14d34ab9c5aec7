/*
 * Exercises the Settings screen against the SharedPreferences files it reads and writes. "General"
 * names the active profile, "ProfileN" holds one profile's fields and numbered deduction rows, and
 * "Profiles" maps profile numbers to names. The tests cover loading a chosen profile, the per-row
 * checkbox and spinner rules, the page switcher, saving, and the name checks that stop a save.
 */
package com.dorbezo.paycheckcalculator.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Settings start() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    /**
     * Looks up the numbered row views by resource entry name, since each row has its own id. The
     * unchecked cast leaves a wrong type to fail at the caller's assignment.
     */
    private static <T> T view(Settings settings, String name) {
        return (T) settings.findViewById(settings.getResources().getIdentifier(name, "id", settings.getPackageName()));
    }

    @Test
    public void activeProfileAndDeductionRowsLoad() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // actualProfile "2" makes Settings load from the Profile2 file instead of Profile0.
        context.getSharedPreferences("General", 0).edit().putString("actualProfile", "2").commit();
        context.getSharedPreferences("Profile2", 0).edit().putString("profileName", "Side job")
                .putBoolean("deductionEnabled3", true).putString("deductionName3", "Union").putBoolean("deductionIsState3", true).commit();
        Settings settings = start();
        assertEquals("Side job", ((EditText) settings.findViewById(R.id.profileName)).getText().toString());
        assertEquals("Union", ((EditText) view(settings, "deductionName3")).getText().toString());
        assertTrue(((CheckBox) view(settings, "deduction_state3")).isChecked());
        // Row 3 is enabled in the stored profile, so its state box is editable. Row 4 was never
        // enabled, and its box stays disabled.
        assertTrue(((CheckBox) view(settings, "deduction_state3")).isEnabled());
        assertFalse(((CheckBox) view(settings, "deduction_state4")).isEnabled());
    }

    @Test
    public void rowTogglesAndPostTaxType() {
        Settings settings = start();
        CheckBox enabled = view(settings, "deduction_enabled2");
        CheckBox federal = view(settings, "deduction_federal2");
        enabled.setChecked(true);
        // Enabling an empty row fills in a default name built from its number.
        assertEquals("Deduction 2", ((EditText) view(settings, "deductionName2")).getText().toString());
        assertTrue(federal.isEnabled());
        federal.setChecked(true);
        ((Spinner) view(settings, "deductionTypeSpinner2")).setSelection(1);
        // The main looper is idled so that the spinner's selection listener runs before the
        // federal box is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing type 1, which PaycheckDetailTest expects under post-tax, both unchecks and
        // disables the federal box.
        assertFalse(federal.isChecked() || federal.isEnabled());
        enabled.setChecked(false);
        // Unchecking the row clears its name again.
        assertEquals("", ((EditText) view(settings, "deductionName2")).getText().toString());
    }

    @Test
    public void pageButtonsSwitchAndSaveStoresProfile() {
        Settings settings = start();
        ViewSwitcher switcher = settings.findViewById(R.id.settingsSwitcher);
        settings.findViewById(R.id.settingsGeneralButton).performClick();
        // The general button shows child 1 of the switcher, and the deduction button shows child
        // 0.
        assertEquals(1, switcher.getDisplayedChild());
        settings.findViewById(R.id.settingsDeductionButton).performClick();
        assertEquals(0, switcher.getDisplayedChild());
        ((EditText) settings.findViewById(R.id.profileName)).setText("Main");
        ((EditText) settings.findViewById(R.id.federalExemptions)).setText("");
        ((CheckBox) view(settings, "deduction_enabled1")).setChecked(true);
        ((EditText) view(settings, "deductionAmount1")).setText("40");
        // Saving from the deduction page still stores the general fields typed on the other page.
        settings.findViewById(R.id.settingsDeductionSaveButton).performClick();
        SharedPreferences profile = settings.getSharedPreferences("Profile0", 0);
        assertEquals("Main", profile.getString("profileName", ""));
        // A blank exemptions field is stored as "0". State 4 is stored even though the test never
        // set it.
        assertEquals("0", profile.getString("federalExemptions", ""));
        assertEquals(4, profile.getInt("state", -1));
        assertTrue(profile.getBoolean("deductionEnabled1", false));
        assertEquals("40", profile.getString("deductionAmount1", ""));
        // The Profiles file records the name under the profile's number. The next test relies on
        // this file to make a name taken.
        assertEquals("Main", settings.getSharedPreferences("Profiles", 0).getString("0", ""));
        assertEquals("Settings have been saved successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankOrTakenNameShowsErrorAndStoresNothing() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Profile 1 already uses "Other", which makes that name taken for profile 0.
        context.getSharedPreferences("Profiles", 0).edit().putString("1", "Other").commit();
        Settings settings = start();
        EditText name = settings.findViewById(R.id.profileName);
        // A name of only whitespace counts as empty.
        name.setText("  ");
        settings.findViewById(R.id.settingsGeneralSaveButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.error_empty_profile_name), shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog once the looper has run.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        name.setText("Other");
        settings.findViewById(R.id.settingsGeneralSaveButton).performClick();
        assertEquals(settings.getString(R.string.error_duplicate_profile_name), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A taken name is cleared from the field, and neither failed save writes profileName to
        // Profile0.
        assertEquals("", name.getText().toString());
        assertFalse(settings.getSharedPreferences("Profile0", 0).contains("profileName"));
    }
}
