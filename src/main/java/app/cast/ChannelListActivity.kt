/*
 * Shows a list of channels in a bound dialog screen and opens the player in live mode for a tapped
 * channel. On setup it launches a ChannelListFetch request tied to this screen's lifecycle, with a
 * PlayerStatus built from this screen, and then attaches the click handler to the adapter that the
 * binding receives.
 */
package app.cast

import adv.MediaItem
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.binding4.ListBinding2
import app.ui.click.BindingDialog
import app.video.adapter.ChannelAdapter
import app.movies.ChannelListFetch
import app.video2.PlayerStatus
import com.norvonor.base.BaseViewModel
import com.norvonor.base.VariableBundle
import com.b.R
import request.launchRequestInLifecycle

class ChannelListActivity :
    BindingDialog<ListBinding2, BaseViewModel>(R.layout.activity_channel_list, BaseViewModel::class.java) {

    @JvmField
    val channels = MutableLiveData<List<MediaItem>?>()

    val adapter = ChannelAdapter()
    /**
     * A null item does nothing; otherwise the item's id is passed to the player with playType
     * "live", and the view and position are ignored.
     */
    private val itemClickListener: (View, MediaItem?, Int) -> Unit = { _: View, item: MediaItem?, _: Int ->
        item?.let { PlayerActivity.start(this@ChannelListActivity, it.itemId, playType = "live") }
    }

    /**
     * The layout binding receives this screen, the adapter and the view model.
     */
    override fun getBindingParams() = VariableBundle(18, this).apply {
        addVariable(3, adapter)
        addVariable(42, viewModel)
    }

    override fun initView(savedInstanceState: Bundle?) {
        launchRequestInLifecycle(ChannelListFetch(), null, null, PlayerStatus(this))
        adapter.onItemClick = itemClickListener
    }

    companion object
}
