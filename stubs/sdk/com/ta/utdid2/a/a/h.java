package com.ta.utdid2.a.a;

/**
 * Stand-in for the utdid SDK's string helper (which no registry serves): only the empty-text check the app
 * calls.
 */
public class h {

    /** True for null or "" text. */
    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
