/*
 * Builds the explicit intent that opens AllStoriesActivity. The starting story id and tracking
 * origin go in as extras, and the category is put as a parcelable in a separate bundle that is
 * merged in afterwards.
 */
package it.jalvatia.android.utils.intent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.ui.stories.all.AllStoriesActivity

object StoriesIntentFactory {

    fun createAllStoriesIntent(
        category: Category,
        context: Context,
        initialStoryId: String,
        origin: TrackingOrigin
    ): Intent {
        val intent = Intent(context, AllStoriesActivity::class.java)
            .putExtra(".StoryGroupIdExtra", initialStoryId)
            .putExtra(".SourceExtra", origin)
        val bundle = Bundle().apply {
            putParcelable(".CategoryExtra", category)
        }
        intent.putExtras(bundle)
        return intent
    }

}
