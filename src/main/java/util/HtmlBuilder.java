package util;

/**
 * Builds the text keys and messages that the app joins from parts.
 */
public abstract class HtmlBuilder
{
	/** The key or view id of slot i, such as "deductionEnabled3". */
	public static String indexedKey(int i, String name)
	{
		return name + i;
	}

	/** The parts joined in order. */
	public static String concat(String... parts)
	{
		StringBuilder builder = new StringBuilder();
		for (String part : parts)
			builder.append(part);
		return builder.toString();
	}
}
