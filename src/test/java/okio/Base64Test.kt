/*
 * Checks that b pads its output and a accepts spaces, newlines, both alphabets and missing
 * padding, returning null for malformed input.
 */
package okio

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class Base64Test {

    @Test
    fun encodesWithPaddingAndDecodesBothAlphabets() {
        assertEquals("aGk=", b("hi".toByteArray()))
        assertArrayEquals("hi".toByteArray(), a("aG k=\n"))
        assertArrayEquals(byteArrayOf(-5, -1), a("-_8="))
        assertArrayEquals(byteArrayOf(-5, -1), a("+/8"))
        assertNull(a("a"))
        // A character outside both alphabets gives null.
        assertNull(a("a*bc"))
    }
}
