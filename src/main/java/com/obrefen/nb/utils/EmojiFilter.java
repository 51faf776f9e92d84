package com.obrefen.nb.utils;

/**
 * Removes emoji (characters outside the Basic Multilingual Plane and the
 * emoji/symbol blocks) from user input.
 */
public class EmojiFilter {

	public static String filterEmoji(String source) {
		if (source == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder(source.length());
		for (int i = 0; i < source.length(); i++) {
			char c = source.charAt(i);
			if (!isEmojiCharacter(c)) {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	private static boolean isEmojiCharacter(char c) {
		return Character.isSurrogate(c)
				|| (c >= 0x2600 && c <= 0x27BF)
				|| c == 0xFE0F || c == 0x200D;
	}
}
