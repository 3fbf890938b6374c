/*
 * Feeds ViewPager2 one StoryFragment per story, pairing each story with the segment at the same
 * position.
 */
package it.jalvatia.android.ui.stories.storyGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.addon.contract.model.storyGroup.Story
import it.jalvatia.android.ui.stories.segmentedprogressbar.Segment
import it.jalvatia.android.ui.stories.story.StoryFragment

class StoryPagerAdapter(
    fragment: Fragment,
    private val stories: List<Story>,
    private val tracker: TrackingOrigin,
    private val segments: List<Segment>,
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        val story = stories.getOrNull(position)
        // getOrNull hands a null segment to the fragment when segments is shorter than stories,
        // instead of throwing.
        val segment = segments.getOrNull(position)
        return StoryFragment.Factory.create(story, position, tracker, segment)
    }

    /**
     * The page count follows stories alone, so the length of segments does not limit it.
     */
    override fun getItemCount(): Int = stories.size
}
