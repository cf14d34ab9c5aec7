package app.ads;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorbezo.paycheckcalculator.free.Payroll;

import app.forms.PayrollSettings;

/**
 * Saves one input field to the "General" preferences after every edit. The index picks the field:
 * 0 hourly rate, 1 hours worked, 2 overtime, 3 doubletime, and any other value gross pay salary.
 */
public final class PayrollTextWatcher implements TextWatcher
{
	public final int index;
	public final Payroll model;
	public final Payroll lib;
	
	public PayrollTextWatcher(Payroll model, Payroll lib, int index)
	{
		this.index = index;
		this.model = model;
		this.lib = lib;
	}
	
	@Override
	public final void afterTextChanged(Editable s)
	{
		switch(index)
		{
		case 0:
			// hourlyRateInput is read as a static on Payroll, unlike the other fields, which are
			// read from model.
			String hourlyRate = Payroll.hourlyRateInput.getText().toString();
			PayrollSettings.putStringPref(lib, "hourlyRate", hourlyRate, "General");
			model.updateButtonState();
			break;
		case 1:
			String hoursWorked = model.hoursWorkedInput.getText().toString();
			PayrollSettings.putStringPref(lib, "hoursWorked", hoursWorked, "General");
			model.updateButtonState();
			break;
		case 2:
			String hoursOvertime = model.hoursOvertimeInput.getText().toString();
			PayrollSettings.putStringPref(lib, "hoursOvertime", hoursOvertime, "General");
			model.updateButtonState();
			break;
		case 3:
			String hoursDoubletime = model.hoursDoubletimeInput.getText().toString();
			PayrollSettings.putStringPref(lib, "hoursDoubletime", hoursDoubletime, "General");
			model.updateButtonState();
			break;

		// Gross pay sets the calculate button directly from whether its text is blank, instead of
		// calling updateButtonState.
		default:
			String grossPay = model.grossPayLabel.getText().toString();
			PayrollSettings.putStringPref(lib, "grossPaySalary", grossPay, "General");
			
			// Enable the "calculate paycheck" button if the gross pay field is not empty
			if (!model.grossPayLabel.getText().toString().trim().equals(""))
				model.calculateButton.setEnabled(true);
			else
				model.calculateButton.setEnabled(false);
		}
	}

	/**
	 * Only afterTextChanged does any work.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
