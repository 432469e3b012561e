/*
 * Counts character kinds in a string for password rules, each method in one pass; a null string
 * throws. Letters and digits are counted as ASCII only.
 */
package com.telbevik.loginlibrary.utils;

/**
 * Counts of the character kinds in a password: letters, digits, and symbols (anything else that
 * is not blank).
 */
public class SymbolCheckUtils {

    public static int getLetterNum(String s) {
        int n = 0;
        for (char c : s.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                n++;
            }
        }
        return n;
    }

    public static int getNumNum(String s) {
        int n = 0;
        for (char c : s.toCharArray()) {
            if (c >= '0' && c <= '9') {
                n++;
            }
        }
        return n;
    }

    public static int getSymbolNum(String s) {
        int n = 0;
        for (char c : s.toCharArray()) {
            // Symbols use Unicode classes, so a non-ASCII letter such as é counts as neither a
            // letter nor a symbol; "a1!" gives 1, 1 and 1.
            if (!Character.isWhitespace(c) && !Character.isLetterOrDigit(c)) {
                n++;
            }
        }
        return n;
    }
}
