/*
 * Completion callback: sets loadState back to 1 only while channelList is still null or empty.
 */
package app.movies

import app.util.ext.setIfChanged

class EmptyListAction(
    private val viewModel: ChannelListViewModel
) : () -> Unit {

    override fun invoke() {
        if (viewModel.channelList.value.isNullOrEmpty()) {
            viewModel.loadState.setIfChanged(1)
        }
    }
}
