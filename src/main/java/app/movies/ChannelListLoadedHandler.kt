/*
 * Success callback for the channel list: a non-null result replaces channelList, is saved as
 * AppPreferences.homeTabs and clears needsRefresh.
 */
package app.movies

import adv.MovieItem
import app.settings2.AppPreferences
import app.util.ext.setIfChanged

class ChannelListLoadedHandler(
    private val viewModel: ChannelListViewModel
) : (List<MovieItem>?) -> Unit {

    override fun invoke(source: List<MovieItem>?) {
        source?.let {
            viewModel.channelList.value = it
            AppPreferences.homeTabs = it
            viewModel.needsRefresh = false
        }
        // Also runs for a null result.
        viewModel.loadState.setIfChanged(0)
    }
}
