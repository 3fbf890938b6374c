/*
 * Checks that the serializer from l1 for a private object encodes to "{}", decodes to the very
 * same instance and carries the given serial name.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ObjectSerializerTest {

    private object Marker

    @Test
    fun writesAnEmptyObjectAndReadsBackTheHeldInstance() {
        val serializer = l1("Marker", Marker)

        assertEquals("{}", Json.encodeToString(serializer, Marker))
        assertSame(Marker, Json.decodeFromString(serializer, "{}"))
        assertEquals("Marker", serializer.descriptor.serialName)
    }
}
