/*
 * Builds a two-page publication from one Bundle entry and one added page. It then checks
 * completeness and lookup by number, including the out-of-range numbers 0 and 3.
 */
package it.jalvatia.android.data.model.publication

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Paging through a flyer: the viewer finds a publication's pages by their number, from 1. */
@RunWith(RobolectricTestRunner::class)
class PublicationTest {

    /**
     * Only the number and two image names vary; getPage(2) is matched on the standard url, which
     * is the fifth argument.
     */
    private fun page(number: Int) =
        PublicationPage(number, null, null, "zoom$number.jpg", "page$number.jpg", null)

    @Test
    fun pagesAreFoundByNumberAndThePublicationIsCompleteOnceAllAreIn() {
        val publication = Publication(baseUrl = "http://127.0.0.1/", size = 2)
        publication.addPages(Bundle().apply { putParcelable("1", page(1)) })
        assertFalse(publication.isComplete())

        publication.addPage("2", page(2))

        assertTrue(publication.isComplete())
        assertEquals("page2.jpg", publication.getPage(2)?.getStandardUrl())
        assertNull(publication.getPage(0))
        assertNull(publication.getPage(3))
    }
}
