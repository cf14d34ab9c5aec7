package app.forms;

/**
 * The figures of one calculated paycheck, as text.
 */
public final class PaycheckResult
{
	public String netPay;
	public String federalTax;
	public String medicareTax;
	public String socialSecurityTax;
	public String stateTax;
	public String stateOtherTax;
	public String grossPay;
	/** The base of pre-tax percentages: the gross pay passed in from the screen. */
	public String preTaxTotal;
	/** The base of post-tax percentages, computed from the net pay. */
	public String postTaxTotal;
}
