package com.dalvolor.teacher.util;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母（通讯录索引与搜索用）。
 * Level-1 GB2312 characters are ordered by pinyin, so the character's GB2312 code is compared
 * with the code of the first character of each initial letter. Other characters (ASCII letters,
 * digits, and characters outside that range) are passed through unchanged.
 */
public class CharacterParser {
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * GB2312 code of the first character of each initial in LETTERS, then the end of level 1.
     */
    private static final int[] BOUNDARIES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8,
            0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA
    };
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'
    };

    private static final CharacterParser INSTANCE = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * Converts each Chinese character of the text to its (lower-case) pinyin initial and keeps
     * every other character as it is. For example "张三a1" gives "zsa1".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder(chs.length());
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            char initial = getInitial(c);
            buffer.append(initial != 0 ? initial : c);
        }
        return buffer.toString();
    }

    /**
     * Returns the pinyin initial of a level-1 GB2312 character, or 0 for any other character.
     */
    private char getInitial(char c) {
        if (c < 0x80) {
            return 0;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < BOUNDARIES[0] || code >= BOUNDARIES[BOUNDARIES.length - 1]) {
            return 0;
        }
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= BOUNDARIES[i]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
