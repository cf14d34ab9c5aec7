/*
 * Fills a paycheck detail screen from the enabled deductions and the computed results, or opens
 * the options menu instead, depending on a fixed mode code. In mode 0 it first dismisses the
 * progress dialog held statically on PaycheckDetail. It then walks the enabled deductions, giving
 * each pre-tax or post-tax deduction the next free one of eight fixed layout rows for its kind.
 * Finally it writes currency-formatted totals from detail.results. Because it changes views, it
 * must run on the thread that owns them.
 */
package app.ads;

import android.widget.TableRow;
import android.widget.TextView;

import com.dorbezo.paycheckcalculator.free.PaycheckDetail;
import com.dorbezo.paycheckcalculator.free.R;

import app.forms.Deduction;
import app.forms.MoneyFormats;
import app.forms.PaycheckResult;
import app.forms.PayrollSettings;

import java.util.ArrayList;
import java.util.Iterator;

public final class PaycheckDetailRunner implements Runnable
{
	/**
	 * Selects the work done in run: 0 fills the table, and every other value only opens the
	 * options menu.
	 */
	public final int mode;
	/**
	 * Activity whose views are filled; it also supplies appContext for loading deductions and
	 * results for the totals and percentages.
	 */
	public final PaycheckDetail detail;
	
	public PaycheckDetailRunner(PaycheckDetail detail, int mode)
	{
		this.mode = mode;
		this.detail = detail;
	}

	@Override
	public final void run()
	{
		switch (mode)
		{
		case 0:
			// The dialog is read as a static on PaycheckDetail, not through detail, and is
			// dismissed before any row is filled.
			PaycheckDetail.progressDialog.dismiss();
			
			// Display the deductions in the table
			int preCount = 1;
			// Next free slot, starting at 1, for pre-tax rows (preCount) and post-tax rows
			// (postCount). Each counter advances only when a row of its kind is filled, so slots
			// fill in list order with no gaps.
			int postCount = 1;
			
			// Display the custom deductions
			ArrayList<Deduction> deductions = PayrollSettings.getEnabledDeductions(detail.appContext);
			// A null list yields a null iterator, which skips the loop so that only the totals are
			// shown.
			Iterator<Deduction> customDeductions = deductions != null ? deductions.iterator() : null;
			
			while (customDeductions != null && customDeductions.hasNext())
			{
				Deduction deduction = customDeductions.next();

				// A deduction with a blank or whitespace-only amount gets no row and uses no slot;
				// so does one whose taxType is neither 0 nor 1.
				if (!deduction.amount.trim().equalsIgnoreCase(""))
				{
					// Tax type 0 is pre-tax, 1 is post-tax
					if (deduction.taxType == 0)
					{
						((TableRow) detail.findViewById(R.id.preTaxTitle)).setVisibility(TableRow.VISIBLE);
						// The title and partition are made visible on every pre-tax match; doing
						// it again for later deductions changes nothing.
						detail.findViewById(R.id.preTaxTitlePartition).setVisibility(TableRow.VISIBLE);
						
						TableRow row = null;
						TextView deductionName = null, deductionAmount = null;
						
						// Maps the slot number to its fixed layout views: slot 3 picks preTaxRow3,
						// preTaxRowName3 and preTaxRowAmount3. Only slots 1 to 8 are laid out.
						switch (preCount)
						{
						case 1:
							row = (TableRow) detail.findViewById(R.id.preTaxRow1);
							deductionName = (TextView) detail.findViewById(R.id.preTaxRowName1);
							deductionAmount = (TextView) detail.findViewById(R.id.preTaxRowAmount1);
							break;
						case 2:
							row = (TableRow) detail.findViewById(R.id.preTaxRow2);
							deductionName = (TextView) detail.findViewById(R.id.preTaxRowName2);
							deductionAmount = (TextView) detail.findViewById(R.id.preTaxRowAmount2);
							break;
						case 3:
							row = (TableRow) detail.findViewById(R.id.preTaxRow3);
							deductionName = (TextView) detail.findViewById(R.id.preTaxRowName3);
							deductionAmount = (TextView) detail.findViewById(R.id.preTaxRowAmount3);
							break;
						case 4:
							row = (TableRow) detail.findViewById(R.id.preTaxRow4);
							deductionName = (TextView) detail.findViewById(R.id.preTaxRowName4);
							deductionAmount = (TextView) detail.findViewById(R.id.preTaxRowAmount4);
							break;
						case 5:
							row = (TableRow) detail.findViewById(R.id.preTaxRow5);
							deductionName = (TextView) detail.findViewById(R.id.preTaxRowName5);
							deductionAmount = (TextView) detail.findViewById(R.id.preTaxRowAmount5);
							break;
						case 6:
							row = (TableRow) detail.findViewById(R.id.preTaxRow6);
							deductionName = (TextView) detail.findViewById(R.id.preTaxRowName6);
							deductionAmount = (TextView) detail.findViewById(R.id.preTaxRowAmount6);
							break;
						case 7:
							row = (TableRow) detail.findViewById(R.id.preTaxRow7);
							deductionName = (TextView) detail.findViewById(R.id.preTaxRowName7);
							deductionAmount = (TextView) detail.findViewById(R.id.preTaxRowAmount7);
							break;
						case 8:
							row = (TableRow) detail.findViewById(R.id.preTaxRow8);
							deductionName = (TextView) detail.findViewById(R.id.preTaxRowName8);
							deductionAmount = (TextView) detail.findViewById(R.id.preTaxRowAmount8);
							break;
						}
						
						// The row is shown before its amount is parsed, so a row whose amount
						// fails to parse still appears, holding the fallback text.
						row.setVisibility(TableRow.VISIBLE);
						deductionName.setText(deduction.name);
						
						// For a percentage, the text shows the percent and that share of
						// preTaxTotal: an amount of "5" with a preTaxTotal of 1000 gives "(5%) "
						// followed by 50.0 in currency format.
						try
						{
							if (deduction.amount.trim().equalsIgnoreCase("") || deduction.amount == null)
								deduction.amount = "0.00";
							
							// Kind 0 is a fixed amount, 1 is a percentage
							if (deduction.amountType == 0)
								deductionAmount.setText(MoneyFormats.currencyFormat.format(Double.valueOf(deduction.amount)));
							else if (deduction.amountType == 1)
								deductionAmount.setText("(" + deduction.amount + "%) " +
										MoneyFormats.currencyFormat.format(Double.valueOf(detail.results.preTaxTotal)*Double.valueOf(deduction.amount)/100));
						}
						catch (Exception e)
						{
							e.printStackTrace();
							// A parse failure, such as Double.valueOf rejecting "abc", shows a
							// plain "0.00" with no currency formatting.
							deductionAmount.setText("0.00");
						}
					
						// The slot is used even when the amount fell back to "0.00", or when an
						// amountType other than 0 or 1 left the amount view's text unchanged.
						preCount++;
					}
					else if (deduction.taxType == 1)
					{
						((TableRow) detail.findViewById(R.id.postTaxTitle)).setVisibility(TableRow.VISIBLE);
						// Mirrors the pre-tax branch, but uses the post-tax views and its own
						// counter.
						detail.findViewById(R.id.postTaxTitlePartition).setVisibility(TableRow.VISIBLE);
						
						TableRow row = null;
						TextView deductionName = null, deductionAmount = null;
						
						// postCount runs independently of preCount, so deductions ordered pre,
						// post, pre fill preTaxRow1, postTaxRow1 and preTaxRow2.
						switch (postCount)
						{
						case 1:
							row = (TableRow) detail.findViewById(R.id.postTaxRow1);
							deductionName = (TextView) detail.findViewById(R.id.postTaxRowName1);
							deductionAmount = (TextView) detail.findViewById(R.id.postTaxRowAmount1);
							break;
						case 2:
							row = (TableRow) detail.findViewById(R.id.postTaxRow2);
							deductionName = (TextView) detail.findViewById(R.id.postTaxRowName2);
							deductionAmount = (TextView) detail.findViewById(R.id.postTaxRowAmount2);
							break;
						case 3:
							row = (TableRow) detail.findViewById(R.id.postTaxRow3);
							deductionName = (TextView) detail.findViewById(R.id.postTaxRowName3);
							deductionAmount = (TextView) detail.findViewById(R.id.postTaxRowAmount3);
							break;
						case 4:
							row = (TableRow) detail.findViewById(R.id.postTaxRow4);
							deductionName = (TextView) detail.findViewById(R.id.postTaxRowName4);
							deductionAmount = (TextView) detail.findViewById(R.id.postTaxRowAmount4);
							break;
						case 5:
							row = (TableRow) detail.findViewById(R.id.postTaxRow5);
							deductionName = (TextView) detail.findViewById(R.id.postTaxRowName5);
							deductionAmount = (TextView) detail.findViewById(R.id.postTaxRowAmount5);
							break;
						case 6:
							row = (TableRow) detail.findViewById(R.id.postTaxRow6);
							deductionName = (TextView) detail.findViewById(R.id.postTaxRowName6);
							deductionAmount = (TextView) detail.findViewById(R.id.postTaxRowAmount6);
							break;
						case 7:
							row = (TableRow) detail.findViewById(R.id.postTaxRow7);
							deductionName = (TextView) detail.findViewById(R.id.postTaxRowName7);
							deductionAmount = (TextView) detail.findViewById(R.id.postTaxRowAmount7);
							break;
						case 8:
							row = (TableRow) detail.findViewById(R.id.postTaxRow8);
							deductionName = (TextView) detail.findViewById(R.id.postTaxRowName8);
							deductionAmount = (TextView) detail.findViewById(R.id.postTaxRowAmount8);
							break;
						}
						
						row.setVisibility(TableRow.VISIBLE);
						deductionName.setText(deduction.name);
						
						try
						{
							if (deduction.amount.trim().equalsIgnoreCase("") || deduction.amount == null)
								deduction.amount = "0.00";
							
							// Percentages here are taken of postTaxTotal, not preTaxTotal: an
							// amount of "10" with a postTaxTotal of 800 shows "(10%) " followed by
							// 80.0 formatted.
							if (deduction.amountType == 0)
								deductionAmount.setText(MoneyFormats.currencyFormat.format(Double.valueOf(deduction.amount)));
							else if (deduction.amountType == 1)
								deductionAmount.setText("(" + deduction.amount + "%) " +
										MoneyFormats.currencyFormat.format(Double.valueOf(detail.results.postTaxTotal)*Double.valueOf(deduction.amount)/100));
						}
						catch (Exception e)
						{
							e.printStackTrace();
							// Same plain "0.00" fallback as in the pre-tax branch.
							deductionAmount.setText("0.00");
						}
					
						postCount++;
					}
				}
			}
			
			// Display the pay items in the table
			PaycheckResult results = detail.results;
			
			// With no results, the total fields keep whatever text they already had. If any of the
			// seven values fails to parse, the catch overwrites all seven with "0", including
			// those already set, and not with "0.00".
			if (results != null)
			{
				// Show the totals on the detail tab
				try
				{
					((TextView) detail.findViewById(R.id.detailNetPay)).setText(MoneyFormats.currencyFormat.format(Double.valueOf(results.netPay)));
					((TextView) detail.findViewById(R.id.detailFederalTax)).setText(MoneyFormats.currencyFormat.format(Double.valueOf(results.federalTax)));
					((TextView) detail.findViewById(R.id.detailSocialSecurity)).setText(MoneyFormats.currencyFormat.format(Double.valueOf(results.socialSecurityTax)));
					((TextView) detail.findViewById(R.id.detailMedicare)).setText(MoneyFormats.currencyFormat.format(Double.valueOf(results.medicareTax)));
					((TextView) detail.findViewById(R.id.detailStateTax)).setText(MoneyFormats.currencyFormat.format(Double.valueOf(results.stateTax)));
					((TextView) detail.findViewById(R.id.detailStateOther)).setText(MoneyFormats.currencyFormat.format(Double.valueOf(results.stateOtherTax)));
					((TextView) detail.findViewById(R.id.detailGrossPay)).setText(MoneyFormats.currencyFormat.format(Double.valueOf(results.grossPay)));
				}
				catch (Exception e)
				{
					((TextView) detail.findViewById(R.id.detailNetPay)).setText("0");
					((TextView) detail.findViewById(R.id.detailFederalTax)).setText("0");
					((TextView) detail.findViewById(R.id.detailSocialSecurity)).setText("0");
					((TextView) detail.findViewById(R.id.detailMedicare)).setText("0");
					((TextView) detail.findViewById(R.id.detailStateTax)).setText("0");
					((TextView) detail.findViewById(R.id.detailStateOther)).setText("0");
					((TextView) detail.findViewById(R.id.detailGrossPay)).setText("0");
				}
			}
			
			break;
		
		default:
			// Any mode other than 0 skips the table and the dialog and only opens the activity's
			// options menu.
			detail.openOptionsMenu();
		}
	}
}
