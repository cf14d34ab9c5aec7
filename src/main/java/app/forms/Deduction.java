package app.forms;

/**
 * One enabled deduction of the active profile, as PayrollSettings reads it from the profile file.
 */
public final class Deduction
{
	public String name;
	/** The amount as typed: a fixed sum, or a percent when amountType is 1. */
	public String amount;
	/** 0 pre-tax, 1 post-tax. */
	public int taxType;
	/** 0 fixed amount, 1 percent. */
	public int amountType;
	public boolean isPretaxFederal;
	public boolean isPretaxState;
	public boolean isPretaxFica;
	public boolean isPretaxLocal;
}
