/*
 * Fills a launch bundle with VideoPlayerActivity as localPlayer, plus the router intent's extras.
 */
package app.campaign.flow

import android.os.Bundle
import app.main2.RouterActivity
import app.main2.VideoPlayerActivity

class PlayerBundleWithExtras(private val cvd: RouterActivity) :
    (Bundle) -> Unit {
    
    override fun invoke(bundle: Bundle) {
        bundle?.putString("localPlayer", VideoPlayerActivity::class.java.name)
        // This copy runs last, so an intent extra named localPlayer replaces that value.
        cvd.intent?.extras?.let {
        bundle?.putAll(it)
        }
    }

}
