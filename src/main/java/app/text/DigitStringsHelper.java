/*
 * Exposes the digit strings held by an ICU DecimalFormatSymbols instance.
 */
package app.text;

import android.icu.text.DecimalFormatSymbols;

public final class DigitStringsHelper {
    public static String[] getDigitStrings(DecimalFormatSymbols dfs) {
        return dfs.getDigitStrings();
    }
}
