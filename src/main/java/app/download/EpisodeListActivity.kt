/*
 * Shows the downloaded episodes of one video and season, taken from the intent extras, and lets
 * the user play an episode or pick several. initView sets the title and wires the adapter,
 * observers and click listener. It then collects episodes from the database into viewModel.items.
 * While viewModel.loaded is true, a click toggles an item's selected flag and moves errorCount by
 * one. Otherwise a click opens PlayerActivity. The back button first clears loaded before it
 * closes the screen.
 */
package app.download

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.binding4.ViewBindingBase
import app.cast.PlayerActivity
import app.listeners.EpisodeAdapter
import app.movies.DownloadViewModel
import app.movies.TrailerDownloadViewModel
import app.observers.ChangeObserver
import app.observers.ControlObserver
import app.observers.DelegatingObserver
import com.norvonor.base.BaseBindingActivity
import com.norvonor.base.VariableBundle
import com.b.R
import com.common.database.AppDatabase
import coroutine.util.CoroutineLauncher
import download.DownloadTask
import kotlinx.coroutines.flow.collectLatest

class EpisodeListActivity :
    BaseBindingActivity<ViewBindingBase, DownloadViewModel>(
        R.layout.activity_d_tv,
        DownloadViewModel::class.java
    ) {

    /**
     * Created on first read; the binding reads it for the storage info text.
     */
    val trailerViewModel: TrailerDownloadViewModel by lazy {
        createViewModel(TrailerDownloadViewModel::class.java)
    }

    var videoId = 0
    var season = 0
    val adapter = EpisodeAdapter()
    var videoName = ""
    override fun getBindingParams() =
        VariableBundle(18, this)
            .apply {
                addVariable(3, adapter)
                addVariable(42, viewModel)
            }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // If an extra is missing, it falls back to 0 or an empty string, and a null intent keeps
        // the field defaults.
        intent?.let { i ->
            videoId = i.getIntExtra("videoId", 0)
            season = i.getIntExtra("season", 0)
            videoName = i.getStringExtra("videoName") ?: ""
        }

        binding?.apply {
            rv.setAdapter(this@EpisodeListActivity.adapter)

            // Example: season 2 and name "X" give "X Season 2", while season 0 shows the name
            // alone.
            if (season > 0) {
                tv.text = "$videoName Season $season"
            } else {
                tv.text = videoName
            }
        }

        // itemClickListener is a property initialised at construction, so it is already non-null
        // when initView runs.
        adapter.onItemClick = itemClickListener
        viewModel.loaded.observe(this, ControlObserver(this, 6))
        viewModel.errorCount.observe(this, DelegatingObserver(this, 8))
        viewModel.canEdit.observe(this, ChangeObserver(this, 5))

        // Each emission of the episode flow for this videoId and season replaces viewModel.items,
        // and collectLatest drops work still pending for an older list.
        CoroutineLauncher.launch(this, null, {
            AppDatabase.instance.movieDao().observeEpisodes(videoId, season)
                .collectLatest {
                    viewModel.items.value = it
                }
        })
    }

    /**
     * A click with a null task does nothing.
     */
    val itemClickListener = { v: View, task: DownloadTask?, position: Int ->
        if (task != null) {
            // In selection mode toggle the item, else play it
            if (viewModel.loaded.value == true) {
                // Both items and errorCount must be non-null here, or !! throws. Example: with
                // errorCount 2, selecting an unselected item makes it 3.
                if (task.selected) {
                    viewModel.items.value?.get(position)!!.selected = false
                    viewModel.errorCount.value = viewModel.errorCount.value!! - 1
                } else {
                    viewModel.items.value?.get(position)!!.selected = true
                    viewModel.errorCount.value = viewModel.errorCount.value!! + 1
                }

                // The same list instance is resubmitted, so notifyDataSetChanged forces a rebind
                // that shows the changed selected flags.
                adapter.submitList(viewModel.items.value)
                adapter.notifyDataSetChanged()
            } else {
                PlayerActivity.start(this, this.videoId, task.season, task.episode, true)
            }
        }
    }


    override fun onBackPressed() {
        // A press while loaded is true only clears the flag, and a later press closes the
        // activity.
        if (viewModel.loaded.value == true) {
            viewModel.loaded.value = false
        } else {
            super.onBackPressed()
        }
    }

    companion object

}
