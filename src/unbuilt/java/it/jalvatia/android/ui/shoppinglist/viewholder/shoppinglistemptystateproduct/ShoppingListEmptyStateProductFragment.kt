/*
 * Shows one page of the shopping-list empty-state pager: an artwork image, a title and a message
 * from a SlidePage. newInstance stores the page as a Parcelable argument. onViewCreated reads it
 * back and passes it to the view model. The view model's stream then calls bindUi to fill the
 * views.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder.shoppinglistemptystateproduct

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import it.jalvatia.android.databinding.FragmentShoppingListEmptyStateProductBinding
import timber.log.Timber

class ShoppingListEmptyStateProductFragment : Fragment() {

    companion object {

        /**
         * Stores the page under the "slidePage" key, which onViewCreated reads back, so both keys
         * must change together.
         */
        fun newInstance(slidePage: SlidePage): ShoppingListEmptyStateProductFragment {
            return ShoppingListEmptyStateProductFragment()
                .apply {
                    this.arguments = Bundle().apply {
                        putParcelable("slidePage", slidePage)
                    }
                }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so the lazy view fields below, which
     * read it with !!, must only be used in that window.
     */
    private var binding: FragmentShoppingListEmptyStateProductBinding? = null
    private val viewModel: ShoppingListEmptyStateProductViewModel by viewModels()
    private val disposables = CompositeDisposable()

    private val artworkView: ImageView by lazy {
        binding!!.artwork
    }

    private val titleView: TextView by lazy {
        binding!!.title
    }

    private val messageView: TextView by lazy {
        binding!!.message
    }

    /**
     * Each emission rebinds the three views, and errors are only logged. The subscription lives
     * until onDestroy disposes the composite.
     */
    private fun observeViewModel() {
        viewModel.observeUI()
            .subscribe(
                { userInterface -> bindUi(userInterface) },
                { e -> Timber.e(e) })
            .addTo(disposables)
    }

    private fun bindUi(slidePage: SlidePage) {
        artworkView.setImageResource(slidePage.artwork)
        titleView.text = slidePage.title
        messageView.text = slidePage.message
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentShoppingListEmptyStateProductBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()

        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()

        // The class-typed getParcelable is only available from API 33, so older versions use the
        // untyped call. Either result is cast, so a missing or other value falls back to
        // SlidePage.Zero().
        val slidePage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("slidePage", SlidePage::class.java)
        } else {
            arguments?.getParcelable<Parcelable>("slidePage")
        } as? SlidePage ?: SlidePage.Zero()

        // The subject is a BehaviorSubject, so this page reaches the subscription made above and
        // is replayed to any later subscriber.
        viewModel.loadUI(slidePage)
    }
}
