package app.forms;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Provides a static formatter for money amounts.
 */
public abstract class MoneyFormats
{
	/**
	 * Formatter for US decimal numbers.
	 */
	public static final DecimalFormat currencyFormat = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.US));
}
