/*
 * Computes gross pay from an hourly rate and straight, overtime and double-time hours. onCreate
 * registers this activity as a TextWatcher on the four inputs, then restores each field from the
 * General preferences and attaches a PayrollTextWatcher to it. Every input change reaches
 * afterTextChanged, which runs calculateGrossPay to write the formatted total into grossPayLabel
 * and set calculateButton to match. hourlyRateInput is static, so it is shared by every instance,
 * and onDestroy clears it.
 */
package com.dorbezo.paycheckcalculator.free;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import app.ads.AdInitListener;
import app.ads.NavigationClickListener;
import app.ads.PayrollTextWatcher;

import app.forms.MoneyFormats;

public class Payroll extends Activity implements TextWatcher {
    /**
     * Static, unlike the other views; onCreate reassigns it and onDestroy sets it back to null.
     */
    public static EditText hourlyRateInput;
    public EditText hoursWorkedInput;
    public EditText hoursOvertimeInput;
    public EditText hoursDoubletimeInput;
    public TextView grossPayLabel;
    public Button calculateButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        //layouts
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payroll);

        //ads
        MobileAds.initialize(this, new AdInitListener(2));

        //inputs
        hourlyRateInput = (EditText) findViewById(R.id.hourlyRate);
        hoursWorkedInput = (EditText) findViewById(R.id.hoursWorked);
        hoursOvertimeInput = (EditText) findViewById(R.id.hoursOvertime);
        hoursDoubletimeInput = (EditText) findViewById(R.id.hoursDoubletime);
        grossPayLabel = (TextView) findViewById(R.id.grossPaySalary);

        //watcher
        hoursWorkedInput.addTextChangedListener(this);
        hourlyRateInput.addTextChangedListener(this);
        hoursOvertimeInput.addTextChangedListener(this);
        hoursDoubletimeInput.addTextChangedListener(this);
        calculateButton = (Button) findViewById(R.id.calculateButton);

        calculateButton.setOnClickListener(new NavigationClickListener(this, 1));

        //state
        // Each setText here fires this activity's watcher, so a restored value runs
        // calculateGrossPay before the next field is filled.
        hourlyRateInput.setText(this.getSharedPreferences("General", 0).getString("hourlyRate", ""));
        // Attached after setText, so this watcher does not see the restored value and reacts only
        // to later edits. The same order holds for each field below.
        hourlyRateInput.addTextChangedListener(new PayrollTextWatcher(this, this, 0));

        hoursWorkedInput.setText(this.getSharedPreferences("General", 0).getString("hoursWorked", ""));
        hoursWorkedInput.addTextChangedListener(new PayrollTextWatcher(this, this, 1));

        hoursOvertimeInput.setText(this.getSharedPreferences("General", 0).getString("hoursOvertime", ""));
        hoursOvertimeInput.addTextChangedListener(new PayrollTextWatcher(this, this, 2));

        hoursDoubletimeInput.setText(this.getSharedPreferences("General", 0).getString("hoursDoubletime", ""));
        hoursDoubletimeInput.addTextChangedListener(new PayrollTextWatcher(this, this, 3));

        // The saved total is written last and overwrites whatever the recalculations above put in
        // the label. The label has no watcher from this activity, so this write starts no
        // recalculation.
        grossPayLabel.setText(this.getSharedPreferences("General", 0).getString("grossPaySalary", ""));
        grossPayLabel.addTextChangedListener(new PayrollTextWatcher(this, this, 4));

        // The button follows the restored total, not the computed one. A blank or whitespace-only
        // total disables it.
        if (!grossPayLabel.getText().toString().trim().equals("")) {
            calculateButton.setEnabled(true);
        } else {
            calculateButton.setEnabled(false);
        }

        // Locks or unlocks the label according to the restored inputs before the screen is shown.
        updateGrossPayLabelState();
        // Keeps the soft keyboard hidden when the screen opens, even though the input fields hold
        // values.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Needs a rate and at least one hours field, and counts a blank hours field as 0. Example: a
     * rate of 20 with 40 hours worked, 5 overtime and 2 double-time gives 800 + 150 + 80 = 1030.
     */
    public final void calculateGrossPay() {
        double grossPay = 0;
        double hourlyRate;
        double hoursWorked;
        double hoursOvertime;
        double hoursDoubletime;

        // Only an exactly empty string counts as blank. Text such as "abc" reaches Double.valueOf
        // and throws NumberFormatException, which afterTextChanged catches.
        if (!hourlyRateInput.getText().toString().equals("") && (!hoursWorkedInput.getText().toString().equals("") || !hoursOvertimeInput.getText().toString().equals("") || !hoursDoubletimeInput.getText().toString().equals(""))) {
            hourlyRate = Double.valueOf(hourlyRateInput.getText().toString());
            hoursWorked = hoursWorkedInput.getText().toString().equals("") ? 0 : Double.valueOf(hoursWorkedInput.getText().toString());
            hoursOvertime = hoursOvertimeInput.getText().toString().equals("") ? 0 : Double.valueOf(hoursOvertimeInput.getText().toString());
            hoursDoubletime = hoursDoubletimeInput.getText().toString().equals("") ? 0 : Double.valueOf(hoursDoubletimeInput.getText().toString());
            // Overtime hours are paid at 1.5 times the rate and double-time hours at 2 times the
            // rate.
            grossPay = hourlyRate * hoursWorked + (1.5 * hourlyRate * hoursOvertime) + (2 * hourlyRate * hoursDoubletime);
            grossPayLabel.setText(MoneyFormats.currencyFormat.format(grossPay));
            calculateButton.setEnabled(true);
        } else {
            // Without a rate, or without any hours at all, the label is blanked and the button
            // disabled instead of showing 0.
            grossPayLabel.setText("");
            calculateButton.setEnabled(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        // A failed parse is logged and blanks the label and disables the button.
        try {
            calculateGrossPay();
        } catch (Exception e) {
            Log.d("STATE", "error occured in calculate Gross Pay");
            grossPayLabel.setText("");
            calculateButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static reference before teardown; the next onCreate assigns it again.
        hourlyRateInput = null;
        super.onDestroy();
    }

    /**
     * Only afterTextChanged does work. This callback and onTextChanged are empty because
     * TextWatcher requires all three.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The label can be edited, focused and clicked only while all four inputs are empty, when no
     * computed total can fill it. Text in any input locks it.
     */
    public final void updateGrossPayLabelState() {
        if (hourlyRateInput.getText().toString().equals("") && hoursWorkedInput.getText().toString().equals("") && hoursOvertimeInput.getText().toString().equals("") && hoursDoubletimeInput.getText().toString().equals("")) {
            grossPayLabel.setEnabled(true);
            grossPayLabel.setFocusable(true);
            grossPayLabel.setFocusableInTouchMode(true);
            grossPayLabel.setClickable(true);
        } else {
            grossPayLabel.setEnabled(false);
            grossPayLabel.setFocusable(false);
            grossPayLabel.setFocusableInTouchMode(false);
            grossPayLabel.setClickable(false);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
