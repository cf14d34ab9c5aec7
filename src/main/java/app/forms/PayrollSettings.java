/*
 * Stores and reads per-profile payroll settings in SharedPreferences and works out paycheck
 * amounts from them. The active profile number is kept under "actualProfile" in the "General"
 * file, with "0" as the default. That number picks a preferences file named "Profile" plus the
 * number, and the "Profiles" file maps each number to its display name. saveSettings copies the
 * Settings screen's fields, including eight numbered deduction slots, into that file, and
 * getEnabledDeductions reads the enabled slots back as Deduction objects. computeNetPay and
 * computeTaxableWages subtract those stored deductions from a paycheck base, so a deduction counts
 * only after it has been saved for the active profile.
 */
package app.forms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorbezo.paycheckcalculator.free.PaycheckDetail;
import com.dorbezo.paycheckcalculator.free.R;
import com.dorbezo.paycheckcalculator.free.Settings;

import java.util.ArrayList;
import java.util.Iterator;

import util.HtmlBuilder;

public abstract class PayrollSettings
{
	/**
	 * Maps a stored spinner position to the matching entry of a values array, so the profile file
	 * keeps positions, not values. The stored position defaults to pref and must be a valid index
	 * into the array chosen by key; year, state, filingStatus and payPeriod each select their own
	 * array.
	 */
	public static String getSettingValue(Context context, String key, int pref, String profile)
	{
		int selectedItemPosition = context.getSharedPreferences(profile, Context.MODE_PRIVATE).getInt(key, pref);
		String[] settingsValues = null;

		if (key.equals("year")) {
			settingsValues = context.getResources().getStringArray(R.array.yearsValues);
		} else if (key.equals("state")) {
			settingsValues = context.getResources().getStringArray(R.array.statesValues);
		} else if (key.equals("filingStatus")) {
			settingsValues = context.getResources().getStringArray(R.array.filingStatusValues);
		} else if (key.equals("payPeriod")) {
			settingsValues = context.getResources().getStringArray(R.array.payPeriodValues);
		}

		return settingsValues[selectedItemPosition];
	}

	/**
	 * Same lookup as getSettingValue but returns the text shown to the user: state, filingStatus
	 * and payPeriod use description arrays, while year uses the same values array as
	 * getSettingValue.
	 */
	public static String getSettingDisplayValue(PaycheckDetail context, String key, int pref, String profile)
	{
		int selectedItemPosition = context.getSharedPreferences(profile, Context.MODE_PRIVATE).getInt(key, pref);
		String[] resource = null;

		if (key.equals("year")) {
			resource = context.getResources().getStringArray(R.array.yearsValues);
		} else if (key.equals("state")) {
			resource = context.getResources().getStringArray(R.array.statesDescriptions);
		} else if (key.equals("filingStatus")) {
			resource = context.getResources().getStringArray(R.array.filingStatusDescriptions);
		} else if (key.equals("payPeriod")) {
			resource = context.getResources().getStringArray(R.array.payPeriodDescriptions);
		}

		return resource[selectedItemPosition];
	}

	/**
	 * Checks the profile name, then writes every field of the Settings screen into the active
	 * profile's file; with a rejected name nothing is written and an error dialog is shown
	 * instead.
	 */
	public static void saveSettings(Settings context) {

		Context appContext = context.getApplicationContext();
		String currentProfileNumber = appContext.getSharedPreferences("General", Context.MODE_PRIVATE).getString("actualProfile", "0");
		String currentProfile = "Profile" + currentProfileNumber;

		String[] matchingStrings = appContext.getSharedPreferences("Profiles", Context.MODE_PRIVATE).getAll().values().toArray(new String[0]);

		String profileName = ((EditText) context.findViewById(R.id.profileName)).getText().toString();
		String defaultProfileName = appContext.getSharedPreferences(currentProfile, Context.MODE_PRIVATE).getString("profileName", "My Payroll");
		boolean duplicate = false;

		// Another saved profile already uses the entered name
		for(int i = 0; matchingStrings != null && !duplicate & i < matchingStrings.length; i++) {

			// Saving under the name the current profile already has is not a duplicate:
			// re-entering the current profile's own name passes, while taking another profile's
			// name fails.
			if(matchingStrings[i].equals(profileName) && !profileName.equals(defaultProfileName)) {

				duplicate = true;
			}
		}

		// A name that is blank after trimming is rejected like a duplicate, but gets its own
		// message.
		if(!duplicate && !profileName.trim().equals("")) {

			// The name is stored both in the shared Profiles map, keyed by the bare profile
			// number, and inside the profile's own file.
			putStringPref(appContext, "" + currentProfileNumber, profileName, "Profiles");
			putStringPref(appContext, "profileName", profileName, currentProfile);

			// Spinners are stored as selected positions, which getSettingValue and
			// getSettingDisplayValue later turn back into array entries.
			putIntPref(appContext, "state", ((Spinner) context.findViewById(R.id.stateSpinner)).getSelectedItemPosition(), currentProfile);

			// An empty exemptions field is saved as "0", so an empty string never reaches storage
			// for this field; the same rule applies to state exemptions and year-to-date wages
			// below.
			if( ((EditText) context.findViewById(R.id.federalExemptions)).getText().toString() != "" && !((EditText) context.findViewById(R.id.federalExemptions)).getText().toString().isEmpty() )
				putStringPref(appContext, "federalExemptions", ((EditText) context.findViewById(R.id.federalExemptions)).getText().toString(), currentProfile);
			else
				putStringPref(appContext, "federalExemptions", "0", currentProfile);

			if( ((EditText) context.findViewById(R.id.stateExemptions)).getText().toString() != "" && !((EditText) context.findViewById(R.id.stateExemptions)).getText().toString().isEmpty() )
				putStringPref(appContext, "stateExemptions", ((EditText) context.findViewById(R.id.stateExemptions)).getText().toString(), currentProfile);
			else
				putStringPref(appContext, "stateExemptions", "0", currentProfile);

			if( ((EditText) context.findViewById(R.id.y2DateWagesPaid)).getText().toString() != "" && !((EditText) context.findViewById(R.id.y2DateWagesPaid)).getText().toString().isEmpty() )
				putStringPref(appContext, "ytdWagesPaid", ((EditText) context.findViewById(R.id.y2DateWagesPaid)).getText().toString(), currentProfile);
			else
				putStringPref(appContext, "ytdWagesPaid", "0", currentProfile);

			putIntPref(appContext, "filingStatus", ((Spinner) context.findViewById(R.id.filingStatusSpinner)).getSelectedItemPosition(), currentProfile);

			putIntPref(appContext, "payPeriod", ((Spinner) context.findViewById(R.id.payPeriodSpinner)).getSelectedItemPosition(), currentProfile);

			// Slots 1 through 8, the same slots getEnabledDeductions reads; each view id and
			// preference key comes from HtmlBuilder.indexedKey with the slot number and a base
			// name, and view ids are looked up by name at run time.
			for(int i = 1; i < 9; i++) {
				CheckBox deduction_enabled = (CheckBox) context.findViewById(context.getResources().getIdentifier(HtmlBuilder.indexedKey(i, "deduction_enabled"), "id", context.getPackageName()));
				EditText deductionName = (EditText) context.findViewById(context.getResources().getIdentifier(HtmlBuilder.indexedKey(i, "deductionName"), "id", context.getPackageName()));
				Spinner deductionType = (Spinner) context.findViewById(context.getResources().getIdentifier(HtmlBuilder.indexedKey(i, "deductionTypeSpinner"), "id", context.getPackageName()));
				EditText deductionAmount = (EditText) context.findViewById(context.getResources().getIdentifier(HtmlBuilder.indexedKey(i, "deductionAmount"), "id", context.getPackageName()));
				Spinner deductionAmountType = (Spinner) context.findViewById(context.getResources().getIdentifier(HtmlBuilder.indexedKey(i, "deductionAmountTypeSpinner"), "id", context.getPackageName()));
				CheckBox deduction_federal = (CheckBox) context.findViewById(context.getResources().getIdentifier(HtmlBuilder.indexedKey(i, "deduction_federal"), "id", context.getPackageName()));
				CheckBox deduction_state = (CheckBox) context.findViewById(context.getResources().getIdentifier(HtmlBuilder.indexedKey(i, "deduction_state"), "id", context.getPackageName()));
				CheckBox deduction_fica = (CheckBox) context.findViewById(context.getResources().getIdentifier(HtmlBuilder.indexedKey(i, "deduction_fica"), "id", context.getPackageName()));
				CheckBox deduction_local = (CheckBox) context.findViewById(context.getResources().getIdentifier(HtmlBuilder.indexedKey(i, "deduction_local"), "id", context.getPackageName()));

				// Deduction amounts are stored exactly as typed, blank included; the compute
				// methods skip blank amounts instead.
				putBooleanPref(appContext, HtmlBuilder.indexedKey(i, "deductionEnabled"), deduction_enabled.isChecked(), currentProfile);
				putStringPref(appContext, HtmlBuilder.indexedKey(i, "deductionName"), deductionName.getText().toString(), currentProfile);
				putIntPref(appContext, HtmlBuilder.indexedKey(i, "deductionType"), deductionType.getSelectedItemPosition(), currentProfile);
				putStringPref(appContext, HtmlBuilder.indexedKey(i, "deductionAmount"), deductionAmount.getText().toString(), currentProfile);
				putIntPref(appContext, HtmlBuilder.indexedKey(i, "deductionAmountType"), deductionAmountType.getSelectedItemPosition(), currentProfile);
				putBooleanPref(appContext, HtmlBuilder.indexedKey(i, "deductionIsFederal"), deduction_federal.isChecked(), currentProfile);
				putBooleanPref(appContext, HtmlBuilder.indexedKey(i, "deductionIsState"), deduction_state.isChecked(), currentProfile);
				putBooleanPref(appContext, HtmlBuilder.indexedKey(i, "deductionIsFica"), deduction_fica.isChecked(), currentProfile);
				putBooleanPref(appContext, HtmlBuilder.indexedKey(i, "deductionIsLocal"), deduction_local.isChecked(), currentProfile);
			}

			Toast.makeText(appContext, "Settings have been saved successfully!", Toast.LENGTH_LONG).show();
		} else {

			((EditText) context.findViewById(R.id.profileName)).setText("");
			// The rejected name was cleared just above and focus goes back to the field so the
			// user can type a new one.
			context.findViewById(R.id.profileName).requestFocus();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// The message depends on which check failed; with setCancelable(false) the dialog is
			// not dismissed by the back button, only by its OK button.
			builder.setMessage((duplicate) ? context.getString(R.string.error_duplicate_profile_name) : context.getString(R.string.error_empty_profile_name) )
					.setCancelable(false)
					.setNegativeButton("OK", new com.google.android.gms.ads.internal.util.h_2(1));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	/**
	 *
	 * PAYROLL COMPUTATION AND UTILITY FUNCTIONS
	 *
	 */
	public static void putMyPrefsInt(Context context, int value, String key)
	{
		// Writes one int to the fixed "MyPrefs" file; mode 0 is Context.MODE_PRIVATE, and commit
		// writes synchronously before returning.
		SharedPreferences.Editor preferenceEditor = context.getSharedPreferences("MyPrefs", 0).edit();
		preferenceEditor.putInt(key, value);
		preferenceEditor.commit();
	}

	/**
	 * Like putMyPrefsInt but into the preferences file named by pref_key, with pref as the entry
	 * key; saveSettings stores every profile field through this and its string and boolean
	 * siblings.
	 */
	public static void putIntPref(Context context, String pref, int value, String pref_key)
	{
		SharedPreferences.Editor preferenceEditor = context.getSharedPreferences(pref_key, 0).edit();
		preferenceEditor.putInt(pref, value);
		preferenceEditor.commit();
	}

	/**
	 * String variant of putMyPrefsInt; here the key comes before the value, the reverse of
	 * putMyPrefsInt's parameter order.
	 */
	public static void putMyPrefsString(Context context, String pref, String value)
	{
		SharedPreferences.Editor preferenceEditor = context.getSharedPreferences("MyPrefs", 0).edit();
		preferenceEditor.putString(pref, value);
		preferenceEditor.commit();
	}

	public static void putStringPref(Context context, String pref, String value, String pref_key)
	{
		SharedPreferences.Editor preferenceEditor = context.getSharedPreferences(pref_key, 0).edit();
		preferenceEditor.putString(pref, value);
		preferenceEditor.commit();
	}

	public static void putBooleanPref(Context context, String pref, boolean value, String pref_key)
	{
		SharedPreferences.Editor preferenceEditor = context.getSharedPreferences(pref_key, 0).edit();
		preferenceEditor.putBoolean(pref, value);
		preferenceEditor.commit();
	}

	/**
	 * Builds a Deduction for each enabled slot 1 to 8 of the active profile, in slot order, and
	 * returns null rather than an empty list when no slot is enabled, so callers must check for
	 * null.
	 */
	public static ArrayList getEnabledDeductions(Context context) {
		ArrayList<Deduction> deductionsList = new ArrayList<Deduction>();
		String prefsKey = "Profile" + context.getSharedPreferences("General", Context.MODE_PRIVATE).getString("actualProfile", "0");

		for(int i = 1; i <= 8; i++) {
			if(context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getBoolean(HtmlBuilder.indexedKey(i, "deductionEnabled"), false)) {
				Deduction deduction = new Deduction();
				deduction.name = "";
				deduction.amount = "";
				deduction.taxType = 0;
				deduction.amountType = 0;
				deduction.isPretaxFederal = false;
				deduction.isPretaxState = false;
				deduction.isPretaxFica = false;
				deduction.isPretaxLocal = false;
				deduction.name = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getString(HtmlBuilder.indexedKey(i, "deductionName"), "");
				deduction.taxType = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getInt(HtmlBuilder.indexedKey(i, "deductionType"), 0);

				deduction.amount = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getString(HtmlBuilder.indexedKey(i, "deductionAmount"), "0");

				deduction.amountType = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getInt(HtmlBuilder.indexedKey(i, "deductionAmountType"), 0);

				deduction.isPretaxFederal = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getBoolean(HtmlBuilder.indexedKey(i, "deductionIsFederal"), false);
				deduction.isPretaxState = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getBoolean(HtmlBuilder.indexedKey(i, "deductionIsState"), false);
				deduction.isPretaxFica = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getBoolean(HtmlBuilder.indexedKey(i, "deductionIsFica"), false);
				deduction.isPretaxLocal = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE).getBoolean(HtmlBuilder.indexedKey(i, "deductionIsLocal"), false);

				deductionsList.add(deduction);
			}
		}

		if(deductionsList.size() > 0)
			return deductionsList;

		return null;
	}

	/**
	 * Subtracts every enabled deduction from the base. A fixed amount (amountType 0) is used as
	 * is; otherwise it is a percentage, taken of payPeriodType when taxType is 0 and of the base
	 * otherwise. Example: base "1000" with one deduction of "5", amountType 1 and taxType 1, gives
	 * 1000 * 5 / 100 = 50, so 950 is returned.
	 */
	public static double computeNetPay(Context context, String paycheckBase, String payPeriodType)
	{
		// Amount strings must parse as doubles; Double.valueOf throws NumberFormatException
		// otherwise. A deduction saved with a blank amount is skipped.
		double paycheckBaseDouble = Double.valueOf(paycheckBase);
		double grossPaycheck = paycheckBaseDouble;
		Double paycheckDeduction = 0.0;

		ArrayList deductions = PayrollSettings.getEnabledDeductions(context);
		Iterator<Deduction> enumListDeductions = null;

		// A null list means no enabled deductions; the iterator then stays null, the loop is
		// skipped and the base is returned unchanged.
		if(deductions != null)
			enumListDeductions = deductions.iterator();

		while (enumListDeductions != null && enumListDeductions.hasNext())
		{
			Deduction deduction = enumListDeductions.next();
			if (deduction.amount.trim().equals(""))
				continue;
			Double deductionAmount = 0.0;

			if(deduction.amountType == 0)
				deductionAmount = Double.valueOf(deduction.amount);
			else
			{
				double deductionAmountDouble;
				// For taxType 0 the percentage applies to payPeriodType: payPeriodType "40" with
				// amount "10" gives 40 * 10 / 100 = 4.
				if(deduction.taxType == 0)
					deductionAmountDouble = Double.valueOf(payPeriodType) * Double.valueOf(deduction.amount);
				else
					deductionAmountDouble = paycheckBaseDouble * Double.valueOf(deduction.amount);
				deductionAmount = deductionAmountDouble / 100;
			}

			paycheckDeduction = paycheckDeduction + deductionAmount;
		}

		return grossPaycheck - paycheckDeduction;
	}

	/**
	 * Returns the base minus only those enabled deductions flagged pre-tax for the requested
	 * taxType: 101 selects the federal flag, 102 the state flag, 103 the Fica flag and 104 the
	 * local flag; any other value subtracts nothing. Unlike computeNetPay, a percentage here is
	 * always taken of the base.
	 */
	public static double computeTaxableWages(Context context, String paycheckBase, byte taxType) {
		double paycheckBaseDouble = Double.valueOf(paycheckBase);
		double grossPaycheck = paycheckBaseDouble;
		double taxable_difference = 0;

		ArrayList deductions = PayrollSettings.getEnabledDeductions(context);
		Iterator<Deduction> enumListDeductions = null;

		if(deductions != null)
			enumListDeductions = deductions.iterator();

		while (enumListDeductions != null && enumListDeductions.hasNext())
		{
			Deduction deduction = enumListDeductions.next();
			if (deduction.amount.trim().equals(""))
				continue;
			Double deductionAmount = 0.0;

			// amountType 0 is a fixed amount and 1 a percentage of the base; any other type leaves
			// the amount at 0.
			if(deduction.amountType == 0)
				deductionAmount = Double.valueOf(deduction.amount);
			else if(deduction.amountType == 1) {
				double deductionAmountDouble = paycheckBaseDouble * Double.valueOf(deduction.amount);
				deductionAmount = deductionAmountDouble / 100;
			}

			// Example: base "2000", a fixed "100" flagged federal and a "10" percent flagged
			// state; taxType 101 subtracts 100 giving 1900, taxType 102 subtracts 200 giving 1800,
			// taxType 103 gives 2000.
			if( (deduction.isPretaxFederal && taxType == 101) || (deduction.isPretaxState && taxType == 102) || (deduction.isPretaxFica && taxType == 103) || (deduction.isPretaxLocal && taxType == 104) )
				taxable_difference = taxable_difference + deductionAmount;
		}

		return (grossPaycheck - taxable_difference);
	}
}
