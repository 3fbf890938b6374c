package com.quarador.cell

import com.quarador.cell.mcc.LteMccResolver
import com.quarador.cell.mnc.LteMncResolver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.CellIdentityLteBuilder

/** An LTE cell's MCC/MNC come out of the resolvers as reported, leading zeros kept. */
@RunWith(RobolectricTestRunner::class)
class CellResolverTest {

    @Test
    fun lteIdentityGivesItsMccAndMnc() {
        val cell = CellIdentityLteBuilder.newBuilder().setMcc("001").setMnc("01").build()

        assertEquals("001", LteMccResolver(cell)(cell))
        assertEquals("01", LteMncResolver(cell)(cell))
    }
}
