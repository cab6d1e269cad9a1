/*
 * Shows a right-side list dialog whose content and click handling depend on vType: an option list
 * or the episode list. onBindingReady wires a click handler into each of the three lazily built
 * adapters, fills mixedListLive from the matching view-model list and scrolls to the current
 * choice. An option click acts on the listener, treated as a TvVideoPlayer, and then marks the
 * picked row checked in the matching view-model list. Every handler except a repeat episode tap
 * ends by dismissing the dialog.
 */
package app.dialog2

import adv.SubtitleItem
import adv.VideoTrack
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.binding4.FragmentListBinding
import app.cast.PlayerActivity
import app.cast.TvVideoPlayer
import app.media.PlayerSettingTags
import app.movies.VideoDetailViewModel
import app.settings2.AppPreferences
import app.video.adapter.VideoEpisodeAdapter
import app.video.adapter.VideoFunAdapter
import app.video.adapter.VideoMapObjAdapter
import app.video2.SeekOnStartTask
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.VariableBundle
import com.b.R
import ui.dialog.BindingDialogFragment

class VideoFunDialog(
    private val spanCount: Int,
    @JvmField val vType: String
) : BindingDialogFragment<FragmentListBinding>(
    R.layout.dialog_video_fun,
    -1,
    -1,
    gravity = Gravity.END
) {

    /**
     * The view model is obtained lazily from the host activity, so it must not be read before the
     * dialog has one.
     */
    val viewModel by lazy {
        getViewModel(VideoDetailViewModel::class.java, hostActivity!!)
    }

    @JvmField var listener: Listener? = null

    override fun getBindingExtras() = VariableBundle(41, this).apply {
        addVariable(42, viewModel)
        // The grid uses spanCount columns, e.g. 1 with the no-argument constructor.
        addVariable(28, GridLayoutManager(hostActivity, spanCount))
    }

    override fun getAnimationStyle() = com.norvonor.R.style.RightDialogAnimation

    override fun onBindingReady(savedInstanceState: Bundle?) {
        super.onBindingReady(savedInstanceState)

        // Touching all three adapters here builds each of them, whichever one is bound as adapter.
        defaultAdapter.onItemClick = optionClickListener
        choiceAdapter.onItemClick = ccClickListener
        episodesAdapter.onItemClick = onItemClick

        // The checks run in order, so a vType matching none of the tags or "dlgEpisodes" gets
        // episodeListLive.
        viewModel.mixedListLive.value = when {
            vType == PlayerSettingTags.tags[0] -> viewModel.speedListLive.value
            vType == PlayerSettingTags.tags[1] -> viewModel.videoTracks.value
            vType == PlayerSettingTags.tags[2] -> null
            vType == "dlgEpisodes" -> viewModel.episodes.value
            else -> viewModel.episodeListLive.value
        }

        if (vType == "dlgEpisodes") {
            viewModel.selectedEpisodeIndex.value?.let {
                // The scroll is posted to run 200 ms later on the list's queue instead of during
                // setup.
                binding?.recyclerView?.postDelayed({
                    binding?.recyclerView?.smoothScrollToPosition(it)
                }, 200)
            }
        }

        if (vType == PlayerSettingTags.tags[5]) {
            // As in VideoCcDialog, the last checked entry sets selectedIndex; with none checked,
            // it keeps its earlier value.
            viewModel.episodeListLive.value?.let { list ->
                list.forEachIndexed { i, s ->
                    if (s.isChecked) viewModel.selectedIndex = i
                }
            }
            if (viewModel.episodeListLive.value.isNullOrEmpty() == false) {
                binding?.recyclerView?.postDelayed({
                    binding?.recyclerView?.smoothScrollToPosition(viewModel.selectedIndex)
                }, 200)
            }
        }
    }

    /**
     * The player action matches vType against the literals "cc", "def" and "speed", while the
     * check update below matches tags[0] and tags[1]. With no listener, only the check update
     * runs.
     */
    private val optionClickListener = object : (View, VideoTrack?, Int) -> Unit {
        override fun invoke(v: View, data: VideoTrack?, position: Int) {
            listener?.let { l ->
                data!!
                val t = l as TvVideoPlayer
                when (vType) {
                    "cc" -> {
                        AppPreferences.setSubtitleLanguage(data.name)
                        t.setSubtitle(data.videoLanguage)
                    }
                    "def" -> {
                        // A definition switch happens only when the resolution differs and
                        // mCurrentState is 2 or 5; otherwise nothing changes, including the label.
                        if (t.resolution != data.videoDef) {
                            if (t.mCurrentState == 2 || t.mCurrentState == 5) {
                                t.onVideoPause()
                                // The position is read before the player is released and handed to
                                // SeekOnStartTask, which is posted 500 ms later with the new
                                // track.
                                val pos = t.mCurrentPosition
                                t.gsyVideoManager.releaseMediaPlayer()
                                t.cancelProgressTimer()
                                t.hideAllWidget()
                                Handler().postDelayed(SeekOnStartTask(t, data, pos), 500)
                                // The label drops spaces, e.g. "720 P" becomes "720P". It is set
                                // at once, before the delayed task runs.
                                t.definition = data.name.replace(" ", "")
                                t.definitionText.text = t.definition
                                t.resolution = data.videoDef
                            }
                        }
                    }
                    "speed" -> {
                        // E.g. "1.5X" stores "1.5" and shows "1.5X". A name that fails to parse,
                        // such as "Normal", plays at 1f while speed keeps the unparsed text.
                        t.speed = data.name.replace("X", "")
                        t.speedText.text = t.speed + "X"
                        try {
                            t.currentPlayer.setSpeed(t.speed.toFloat())
                        } catch (e: Exception) {
                            t.currentPlayer.setSpeed(1f)
                        }
                    }
                }
            }

            // Only the tapped row stays checked. The else branch also clears needReset and records
            // selectedIndex.
            if (vType == PlayerSettingTags.tags[0]) {
                viewModel.speedListLive.value?.forEach { it.isChecked = false }
                viewModel.speedListLive.value?.get(position)?.isChecked = true
            } else if (vType == PlayerSettingTags.tags[1]) {
                viewModel.videoTracks.value?.forEach { it.isChecked = false }
                viewModel.videoTracks.value?.get(position)?.isChecked = true
            } else {
                viewModel.needReset.value = false
                viewModel.episodeListLive.value?.forEach { it.isChecked = false }
                viewModel.episodeListLive.value?.get(position)?.isChecked = true
                viewModel.selectedIndex = position
            }

            dismiss()
        }
    }

    private val episodesAdapter by lazy(EpisodesAdapterFactory)
    private val defaultAdapter by lazy { VideoFunAdapter(vType) }
    private val choiceAdapter by lazy(ChoiceAdapterFactory)
    /**
     * "dlgEpisodes" binds episodesAdapter, tags[2] or tags[5] binds choiceAdapter, and any other
     * vType binds a VideoFunAdapter built for that vType.
     */
    @JvmField val adapter = lazy {
        when {
            vType == "dlgEpisodes" -> episodesAdapter
            vType == PlayerSettingTags.tags[2] || vType == PlayerSettingTags.tags[5] -> choiceAdapter
            else -> defaultAdapter
        }
    }

    private val onItemClick = object : (View, SubtitleItem, Int) -> Unit {
        override fun invoke(v: View, data: SubtitleItem, position: Int) {
            // Tapping the episode that is already checked only logs and leaves the dialog open.
            val firstChecked = viewModel.episodes.value?.get(position)?.isChecked
            if (firstChecked == true) {
                LogUtils.i("Can't choose yourself")
                return
            }
            viewModel.episodes.value?.forEach { it.isChecked = false }
            // The playback reset runs after unchecking and before checking the new row. All three
            // adapters are then refreshed so each episode list shows the same choice.
            viewModel.resetPlaybackState()
            viewModel.episodes.value?.get(position)?.isChecked = true
            episodesAdapter.notifyDataSetChanged()
            viewModel.selectedEpisodeIndex.value = position
            viewModel.mainEpisodesAdapter.notifyDataSetChanged()
            viewModel.fragmentEpisodesAdapter.notifyDataSetChanged()
            dismiss()
        }
    }

    /**
     * Same as the row click in VideoCcDialog: it clears needReset, plays the tapped position on
     * the host's player and dismisses.
     */
    private val ccClickListener = object : (View, SubtitleItem, Int) -> Unit {
        override fun invoke(v: View, data: SubtitleItem, position: Int) {
            viewModel.needReset.value = false
            val activity = hostActivity as PlayerActivity
            activity.binding?.player?.let { viewModel.playEpisode(it, position) }
            dismiss()
        }
    }

    /**
     * Defaults to a one-column list of tags[0].
     */
    constructor() : this(1, PlayerSettingTags.tags[0])

    object ChoiceAdapterFactory : Function0<VideoMapObjAdapter> {
        override fun invoke() = VideoMapObjAdapter()
    }

    object EpisodesAdapterFactory : Function0<VideoEpisodeAdapter> {
        override fun invoke() = VideoEpisodeAdapter("dlgEpisodes")
    }

    /**
     * optionClickListener casts whatever is set here to TvVideoPlayer.
     */
    interface Listener

    companion object
}
