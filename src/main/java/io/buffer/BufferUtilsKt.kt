package io.buffer

import d8.d_2
import d8.o_2
import d8.s_2

/**
 * ASCII bytes of the lowercase hex digits. The index equals the digit value, so byte 10 is 'a'.
 */
internal val HEX_DIGITS_BYTES = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Reads the line ending at index newline and consumes the terminator too. A '\r' just before it is
 * dropped. For "ab\r\n" with newline=3, it returns "ab" and skips 2 bytes.
 */
internal fun readUtf8Line(buffer: d_2, newline: Long): String =
    when {
        // The newline > 0 check keeps an empty line from reading index -1.
        newline > 0 && buffer.f(newline - 1) == '\r'.code.toByte() -> {
            buffer.k(newline - 1L, Charsets.UTF_8).also {
                buffer.skip(2L)
            }
        }
        else -> buffer.k(newline, Charsets.UTF_8).also {
            buffer.skip(1L)
        }
    }

/**
 * Matches the buffer's bytes against the options trie. Returns the index of the longest option
 * matched, or -1 for none. When selectTruncated is set and the data ends before a decision, it
 * returns -2.
 */
internal fun d_2.selectPrefix(options: o_2, selectTruncated: Boolean): Int {
    // An empty buffer has nothing to match.
    val head = d ?: return if (selectTruncated) -2 else -1

    var buffer: s_2? = head
    var data = head.a
    var pos = head.b
    var limit = head.c

    val trie = options.e
    var trieIndex = 0
    var result = -1

    navigateTrie@ while (true) {
        // Each node starts with two ints. The first is a negative scan length or a positive select
        // count. The second is the option index that ends here, or -1.
        val scanOrSelect = trie[trieIndex++]
        val nextStep = trie[trieIndex++]

        // Remember the longest match so far; a later mismatch falls back to it.
        if (nextStep != -1) {
            result = nextStep
        }

        if (buffer == null) {
            break@navigateTrie
        }

        if (scanOrSelect < 0) {
            // Scan
            val scanByteCount = -1 * scanOrSelect
            val trieLimit = trieIndex + scanByteCount
            while (true) {
                val byte = data[pos++].toInt() and 0xff

                if (byte != trie[trieIndex++]) {
                    // Mismatch: return the longest prefix matched so far
                    return result
                }

                val scanComplete = trieIndex == trieLimit

                // At the end of this segment, move on to the next one
                if (pos == limit) {
                    buffer = buffer!!.`f`

                    pos = buffer!!.b
                    data = buffer.a
                    limit = buffer.c

                    // Segments form a ring, so arriving back at head means every byte has been
                    // read.
                    if (buffer === head) {
                        if (!scanComplete) {
                            // The buffer ran out before the scan completed
                            break@navigateTrie
                        }
                        // The buffer ran out exactly at the end of the scan
                        buffer = null
                    }
                }

                if (scanComplete) {
                    val newTrieIndex = trie[trieIndex]

                    // A non-negative entry is a final option index. A negative entry is the
                    // negated offset of the next node.
                    if (newTrieIndex >= 0) {
                        return newTrieIndex
                    } else {
                        trieIndex = -1 * newTrieIndex
                        break
                    }
                }
            }
        } else {
            // Select
            val selectChoiceCount = scanOrSelect
            val byte = data[pos++].toInt() and 0xff
            val selectLimit = trieIndex + selectChoiceCount
            while (true) {
                if (trieIndex == selectLimit) {
                    // Fail to find a matching byte
                    return result
                }

                if (byte == trie[trieIndex]) {
                    // The child pointers sit selectChoiceCount entries after the select bytes.
                    val choiceIndex = trieIndex + selectChoiceCount

                    val newTrieIndex = trie[choiceIndex]

                    if (newTrieIndex >= 0) return newTrieIndex

                    trieIndex = -1 * newTrieIndex

                    // we did match against some bytes
                    // Prepare to read the next byte (if it exists)
                    if (pos == limit) {
                        buffer = buffer!!.`f`
                        pos = buffer!!.b
                        data = buffer.a
                        limit = buffer.c
                        if (buffer === head) {
                            buffer = null
                        }
                    }
                    break
                }

                trieIndex++
            }
        }
    }

    // The loop exits here only when the data ran out mid-trie.
    if (selectTruncated) {
        // The buffer ran out before a result was found
        return -2
    }
    return result
}
