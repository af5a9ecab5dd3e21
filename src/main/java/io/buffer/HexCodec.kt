/*
 * Holds hex-digit helpers: a lowercase digit table, a parser from one digit character to its
 * value, and a NO_DECISION marker object.
 */
package io.buffer

import g1.x

internal val HEX_DIGITS = charArrayOf(
    '0','1','2','3','4','5','6','7','8','9',
    'a','b',
    'c','d','e','f'
)

/**
 * Accepts either case, so 'C' gives 'C' - 'A' + 10 = 12; any other character throws.
 */
internal fun hexDigitValue(char: Char): Int = when(char) {
    in '0'..'9' -> char - '0'
    in 'a'..'f' -> char - 'a' + 0xa
    in 'A'..'F' -> char - 'A' + 0xa
    else -> throw IllegalArgumentException("Unexpected hex digit: $char")
}

internal val NO_DECISION = x("NO_DECISION")

open class HexCodec {
    open fun update(flag: Boolean) {}

    open fun updateUnsupported(flag: Boolean) {
        throw NullPointerException()
    }
}
