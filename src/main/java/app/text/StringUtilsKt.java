package app.text;

public abstract class StringUtilsKt extends StringSearchExt {
	// Returns the part after the last '.', or the whole string when there is none.
	public static String substringAfterLastDot(String str) {
		// Starting at length - 1 is a full backward search; an empty string gives -1 and is
		// returned as is.
		int lastIndexOf = str.lastIndexOf('.', str.length() - 1);
		if (lastIndexOf != -1) {
			str = str.substring(lastIndexOf + 1, str.length());
		}
		return str;
	}
}
