/*
 * Maps each video to its id for joining into ShortVideoViewModel's pagingKey.
 */
package app.home

import adv.VideoSummary

internal object ItemKeySelector : Function1<VideoSummary, CharSequence> {
    override fun invoke(item: VideoSummary): CharSequence {
        return item.id
    }
}
