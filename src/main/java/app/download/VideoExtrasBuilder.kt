/*
 * Writes videoId, season and videoName into a Bundle under the same keys that EpisodeListActivity
 * reads from its intent.
 */
package app.download

import android.os.Bundle

class VideoExtrasBuilder(val videoId: Int, val season: Int, val videoName: String) :
    (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putInt("videoId", videoId)
        bundle.putInt("season", season)
        bundle.putString("videoName", videoName)
    }
}
