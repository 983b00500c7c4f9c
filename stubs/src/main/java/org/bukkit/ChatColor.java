// Stand-in for the Bukkit API: written from what this project calls, not the real library.
package org.bukkit;

/** Colours, each read as its section-sign code. */
public enum ChatColor {
	GOLD('6'), GRAY('7'), DARK_GRAY('8');

	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** Turns altChar followed by a colour or format code into the section-sign code. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i + 1 < chars.length; i++) {
			if (chars[i] == altChar && CODES.indexOf(chars[i + 1]) >= 0) {
				// Unlike Bukkit's, the code letter keeps its case.
				chars[i] = '\u00a7';
			}
		}
		return new String(chars);
	}
}
