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
	public final Payroll payroll;
	public final Payroll context;
	
	public PayrollTextWatcher(Payroll payroll, Payroll context, int index)
	{
		this.index = index;
		this.payroll = payroll;
		this.context = context;
	}
	
	@Override
	public final void afterTextChanged(Editable s)
	{
		switch(index)
		{
		case 0:
			// hourlyRateInput is read as a static on Payroll, unlike the other fields, which are
			// read from payroll.
			String hourlyRate = Payroll.hourlyRateInput.getText().toString();
			PayrollSettings.putStringPref(context, "hourlyRate", hourlyRate, "General");
			payroll.updateGrossPayLabelState();
			break;
		case 1:
			String hoursWorked = payroll.hoursWorkedInput.getText().toString();
			PayrollSettings.putStringPref(context, "hoursWorked", hoursWorked, "General");
			payroll.updateGrossPayLabelState();
			break;
		case 2:
			String hoursOvertime = payroll.hoursOvertimeInput.getText().toString();
			PayrollSettings.putStringPref(context, "hoursOvertime", hoursOvertime, "General");
			payroll.updateGrossPayLabelState();
			break;
		case 3:
			String hoursDoubletime = payroll.hoursDoubletimeInput.getText().toString();
			PayrollSettings.putStringPref(context, "hoursDoubletime", hoursDoubletime, "General");
			payroll.updateGrossPayLabelState();
			break;

		// Gross pay sets the calculate button directly from whether its text is blank, instead of
		// calling updateGrossPayLabelState.
		default:
			String grossPay = payroll.grossPayLabel.getText().toString();
			PayrollSettings.putStringPref(context, "grossPaySalary", grossPay, "General");
			
			// Enable the "calculate paycheck" button if the gross pay field is not empty
			if (!payroll.grossPayLabel.getText().toString().trim().equals(""))
				payroll.calculateButton.setEnabled(true);
			else
				payroll.calculateButton.setEnabled(false);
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
