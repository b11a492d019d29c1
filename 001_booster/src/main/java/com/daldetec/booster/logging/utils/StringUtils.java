package com.daldetec.booster.logging.utils;

public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * @return true when the text is null, empty or whitespace only
	 */
	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	public static String defaultIfBlank(String text, String defaultText) {
		return isBlank(text) ? defaultText : text;
	}
}
