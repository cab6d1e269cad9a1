/*
 * Applies a LiveData value to one of several screens or view models, chosen by the integer kind
 * given at construction. Each branch casts the stored target and the value to the types that
 * branch expects, so a mismatched kind, target or value fails with a ClassCastException when a
 * value arrives. Kinds 0 to 4 each have their own branch, and every other kind is treated as the
 * episode list. Kind 3 ignores the value and only refreshes the VIP state.
 */
package app.observers

import adv.Banner2
import adv.Region
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.binding3.ImageLoader
import app.cast.SubjectActivity
import app.download.EpisodeListActivity
import app.movies.DownloadViewModel
import app.movies.MovieFilterViewModel
import app.search.SearchActivity
import app.settings2.UserViewModel
import app.ui.MainActivity
import app.ui.click.NoticeDialog
import app.util.ext.dpToPx
import com.fenvatra.R

class ChangeObserver(target: Any, kind: Int) : Observer<Any?> {

    private val kind: Int
    private val target: Any

    init {
        this.target = target
        this.kind = kind
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as SearchActivity).apply {
                val expanded = value as Boolean
                binding?.hotLayout?.container?.let { view ->
                    val params = view.layoutParams as ConstraintLayout.LayoutParams
                    // A true value lifts the cap, since a ConstraintLayout max of 0 means no
                    // maximum; false limits the hot list to 64 dp.
                    params.matchConstraintMaxHeight = if (expanded) 0 else dpToPx(64)
                    // Reassigning the layout params makes the view apply the new limit and request
                    // a new layout.
                    view.layoutParams = params
                }
            }
            1 -> (target as MainActivity).apply {
                with(value as Map<String, String>?) {
                    // A null map shows no dialog.
                    if (this != null) {
                        NoticeDialog.show(supportFragmentManager, this)
                    }
                }

            }

            2 -> (target as MovieFilterViewModel).apply {
                setSchemes(value as List<Region>?)
            }


            3 -> (target as UserViewModel).apply {
                updateVipState()
            }

            4 -> (target as SubjectActivity).apply {
                (value as Banner2?)?.also { b ->
                    binding?.apply {
                        ImageLoader.loadImageSimple(imgCover, b.imgUrl, R.drawable.img_default_topic_cover)

                        tvTitle.text = b.title
                        tvBarTitle.text = b.title
                        tvDescription.text = b.description
                        // Hides the description view when the banner has no description text.
                        tvDescription.isVisible = b.description.isNotEmpty()
                    }
                }
            }


            else -> (target as EpisodeListActivity).apply {
                if (value as Boolean) {
                    // True sets the error count to the number of loaded items, or to null if the
                    // list was never set; false resets it to 0.
                    viewModel.errorCount.value = viewModel.items.value?.size
                } else {
                    viewModel.errorCount.value = 0
                }
            }


        }
    }
}
