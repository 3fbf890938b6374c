package it.jalvatia.android.ui.stories.all

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroup
import it.jalvatia.android.ui.stories.storyGroup.StoryGroupFragment

/**
 * An adapter backed by a list of [StoryGroup] which each one will be unique cell, represented by
 * an instance of [StoryGroupFragment].
 */
class StoryGroupPagerAdapter(
    activity: FragmentActivity,
    private val storyGroups: List<StoryGroup>,
    private val tracker: TrackingOrigin,
) : FragmentStateAdapter(activity) {
    /**
     * Each story group is one page. An empty list shows no pages.
     */
    override fun getItemCount(): Int = storyGroups.size

    override fun createFragment(position: Int): Fragment {
        // getOrNull passes null instead of throwing for a position outside the list. The position
        // itself is also handed to the fragment.
        return StoryGroupFragment.newInstance(storyGroups.getOrNull(position), position, tracker)
    }
}
