// Stand-in of the Bukkit API (stubs/, not shipped): only the members that OneShot calls, with real signatures.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	BOLD('l');

	public static final char COLOR_CHAR = '\u00A7';
	private static final Pattern CODE = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9a-fk-or]");
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	public static String stripColor(String input) {
		return input == null ? null : CODE.matcher(input).replaceAll("");
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll("(?i)" + Pattern.quote("" + altColorChar) + "([0-9a-fk-or])", COLOR_CHAR + "$1");
	}
}
