/*
 * Implements a() so that it always returns null. concat appends the decimal text of an int to a
 * string, so "id" and 7 give "id7".
 */
package app.util;

import w3.m0_2;

public final class NullResultProvider implements m0_2.b_2 {
    public static String concat(String s, int i) {
        return s + i;
    }

    @Override
    public final Object a() {
        return null;
    }
}
