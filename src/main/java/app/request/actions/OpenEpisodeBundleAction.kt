/*
 * Puts a video id and the season and episode indexes into a Bundle under videoId, seasonsIndex and
 * episodesIndex.
 */
package app.request.actions

import android.os.Bundle

class OpenEpisodeBundleAction(
    private val videoId: Int,
    private val seasonsIndex: Int,
    private val episodesIndex: Int
) :
    Function1<Bundle, Unit> {
    override fun invoke(b: Bundle) {
        b.putInt("videoId", videoId)
        b.putInt("seasonsIndex", seasonsIndex)
        b.putInt("episodesIndex", episodesIndex)
    }
}
