/*
 * Fills the settings screen with the active profile's saved values. onCreate reads actualProfile
 * from the General preferences and uses it to pick the Profile<n> preferences file. From that file
 * it loads the profile name, state, exemptions, year-to-date wages, filing status, pay period and
 * eight deduction rows. Four buttons each get a SettingsClickListener with its own index from 0 to
 * 3, and settingsSwitcher is looked up for the two settings pages. In each deduction row,
 * listeners keep the four tax checkboxes in step with the enable box and the deduction type.
 */
package com.dorbezo.paycheckcalculator.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import app.ads.SettingsClickListener;

import app.forms.DeductionToggleListener;
import app.forms.ExemptionSpinnerListener;

public class Settings extends Activity {
    /**
     * Set to this at the start of onCreate, so it is null only before onCreate runs.
     */
    public Settings activity;
    public ViewSwitcher settingsSwitcher;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // Assigned before the click listeners are made, so the field is already set whenever they
        // use it.
        activity = this;
        settingsSwitcher = (ViewSwitcher)findViewById(R.id.settingsSwitcher);
        ((Button)findViewById(R.id.settingsGeneralButton)).setOnClickListener(new SettingsClickListener(this,0));
        ((Button)findViewById(R.id.settingsDeductionButton)).setOnClickListener(new SettingsClickListener(this,1));
        ((Button)findViewById(R.id.settingsGeneralSaveButton)).setOnClickListener(new SettingsClickListener(this,2));
        ((Button)findViewById(R.id.settingsDeductionSaveButton)).setOnClickListener(new SettingsClickListener(this,3));

        // Kept as a string, default "0", and appended to "Profile" to name the preferences file,
        // for example Profile0. Every later read in onCreate uses that same file.
        String profile = this.getSharedPreferences("General", 0).getString("actualProfile","0");
        ((EditText)findViewById(R.id.profileName)).setText(this.getSharedPreferences("Profile" + profile, 0).getString("profileName","My Payroll"));


        Spinner stateSpinner = (Spinner) findViewById(R.id.stateSpinner);
        // Items come from the statesDescriptions array, so the saved int is a position in that
        // array.
        ArrayAdapter<CharSequence> stateAdapter = ArrayAdapter.createFromResource(this, R.array.statesDescriptions, android.R.layout.simple_spinner_item);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
        // Position 4 is used when no state is stored. A saved position is used as-is against the
        // array.
        stateSpinner.setSelection(this.getSharedPreferences("Profile" + profile, 0).getInt("state", 4), true);

        ((EditText)findViewById(R.id.federalExemptions)).setText(this.getSharedPreferences("Profile" + profile, 0).getString("federalExemptions","0"));
        ((EditText)findViewById(R.id.stateExemptions)).setText(this.getSharedPreferences("Profile" + profile, 0).getString("stateExemptions","0"));
        ((EditText)findViewById(R.id.y2DateWagesPaid)).setText(this.getSharedPreferences("Profile" + profile, 0).getString("ytdWagesPaid","0"));

        Spinner filingStatusSpinner = (Spinner) findViewById(R.id.filingStatusSpinner);
        ArrayAdapter<CharSequence> filingStatusAdapter = ArrayAdapter.createFromResource(this, R.array.filingStatusDescriptions, android.R.layout.simple_spinner_item);
        filingStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filingStatusSpinner.setAdapter(filingStatusAdapter);
        // Filing status defaults to position 0 and pay period defaults to position 1 below, both
        // positions in their own arrays.
        filingStatusSpinner.setSelection(this.getSharedPreferences("Profile" + profile, 0).getInt("filingStatus", 0), true);

        Spinner payPeriodSpinner = (Spinner) findViewById(R.id.payPeriodSpinner);
        ArrayAdapter<CharSequence> payPeriodAdapter = ArrayAdapter.createFromResource(this, R.array.payPeriodDescriptions, android.R.layout.simple_spinner_item);
        payPeriodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payPeriodSpinner.setAdapter(payPeriodAdapter);
        payPeriodSpinner.setSelection(this.getSharedPreferences("Profile" + profile, 0).getInt("payPeriod", 1), true);

        // Rows 1 to 8. Each view's resource id is found by name from a prefix plus the row index,
        // for example deductionName3, through getIdentifier. The layout must provide all nine ids
        // for every index, because the views are used without null checks.
        for (int index = 1; index < 9; index++) {
            int resID = getResources().getIdentifier("deduction_enabled" + index, "id", this.getPackageName());
            CheckBox deductionCheckBox = (CheckBox) findViewById(resID);
            resID = getResources().getIdentifier("deductionName" + index, "id", this.getPackageName());
            EditText deductionName = (EditText) findViewById(resID);
            resID = getResources().getIdentifier("deductionTypeSpinner" + index, "id", this.getPackageName());
            Spinner deductionTypeSpinner = (Spinner) findViewById(resID);
            resID = getResources().getIdentifier("deductionAmount" + index, "id", this.getPackageName());
            EditText deductionAmount = (EditText) findViewById(resID);
            resID = getResources().getIdentifier("deductionAmountTypeSpinner" + index, "id", this.getPackageName());
            Spinner deductionAmountTypeSpinner = (Spinner) findViewById(resID);
            resID = getResources().getIdentifier("deduction_federal" + index, "id", this.getPackageName());
            CheckBox deductionFederalCheckBox = (CheckBox) findViewById(resID);
            resID = getResources().getIdentifier("deduction_state" + index, "id", this.getPackageName());
            CheckBox deductionStateCheckBox = (CheckBox) findViewById(resID);
            resID = getResources().getIdentifier("deduction_fica" + index, "id", this.getPackageName());
            CheckBox deductionFicaCheckBox = (CheckBox) findViewById(resID);
            resID = getResources().getIdentifier("deduction_local" + index, "id", this.getPackageName());
            CheckBox deductionLocalCheckBox = (CheckBox) findViewById(resID);

            // The preference keys differ from the view id names (deductionEnabled versus
            // deduction_enabled, deductionIsFederal versus deduction_federal) but carry the same
            // row index.
            deductionCheckBox.setChecked(this.getSharedPreferences("Profile" + profile, 0).getBoolean("deductionEnabled" + index, false));
            deductionName.setText(this.getSharedPreferences("Profile" + profile, 0).getString("deductionName" + index, ""));

            // A new adapter over the deductionType array is built for each row's type spinner, and
            // likewise for the amount-type spinner below.
            ArrayAdapter<CharSequence> payDeductionAdapter = ArrayAdapter.createFromResource(this,R.array.deductionType, android.R.layout.simple_spinner_item);
            payDeductionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            deductionTypeSpinner.setAdapter(payDeductionAdapter);
            // The type is restored before isPostTax is read below, so the saved type decides
            // whether the tax checkboxes start enabled.
            deductionTypeSpinner.setSelection(this.getSharedPreferences("Profile" + profile, 0).getInt("deductionType" + index, 0), true);

            // An unsaved amount shows "0", while an unsaved name shows an empty string.
            deductionAmount.setText(this.getSharedPreferences("Profile" + profile, 0).getString("deductionAmount" + index, "0"));

            ArrayAdapter<CharSequence> payDeductionAmountTypeAdapter = ArrayAdapter.createFromResource(this,R.array.deductionAmountType, android.R.layout.simple_spinner_item);
            payDeductionAmountTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            deductionAmountTypeSpinner.setAdapter(payDeductionAmountTypeAdapter);
            deductionAmountTypeSpinner.setSelection(this.getSharedPreferences("Profile" + profile, 0).getInt("deductionAmountType" + index, 0), true);

            deductionFederalCheckBox.setChecked(this.getSharedPreferences("Profile" + profile, 0).getBoolean("deductionIsFederal" + index, false));
            deductionStateCheckBox.setChecked(this.getSharedPreferences("Profile" + profile, 0).getBoolean("deductionIsState" + index, false));
            deductionFicaCheckBox.setChecked(this.getSharedPreferences("Profile" + profile, 0).getBoolean("deductionIsFica" + index, false));
            deductionLocalCheckBox.setChecked(this.getSharedPreferences("Profile" + profile, 0).getBoolean("deductionIsLocal" + index, false));

            // Position 1 of the deductionType array marks a post-tax deduction.
            boolean isPostTax = deductionTypeSpinner.getSelectedItemPosition() == 1;

            // The four tax checkboxes can be changed only for an enabled, pre-tax
            // deduction. Their saved checked state is restored even while they are disabled.
            deductionFederalCheckBox.setEnabled(deductionCheckBox.isChecked() && !isPostTax);
            deductionStateCheckBox.setEnabled(deductionCheckBox.isChecked() && !isPostTax);
            deductionFicaCheckBox.setEnabled(deductionCheckBox.isChecked() && !isPostTax);
            deductionLocalCheckBox.setEnabled(deductionCheckBox.isChecked() && !isPostTax);

            // Listeners are attached only after every value in the row is restored, so the
            // setChecked calls above do not reach DeductionToggleListener. It gets the row's four
            // tax boxes, its name field and its index.
            deductionCheckBox.setOnCheckedChangeListener(new DeductionToggleListener(deductionFederalCheckBox, deductionStateCheckBox, deductionFicaCheckBox, deductionLocalCheckBox, deductionName, index));
            // Gets the enable checkbox as well as the four tax boxes, so a change of type can also
            // take the enable state into account.
            deductionTypeSpinner.setOnItemSelectedListener(new ExemptionSpinnerListener(deductionFederalCheckBox, deductionStateCheckBox, deductionFicaCheckBox, deductionLocalCheckBox, deductionCheckBox));
        }
        // Keeps the soft keyboard hidden when the screen opens, even though many fields are
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public final void onResume() {
        // Does no extra work, so values are loaded only in onCreate and are not reloaded on
        // resume.
        super.onResume();
    }
}
