/*
 * Puts VideoPlayerActivity under localPlayer, then merges in every extra from the router
 * activity's intent.
 */
package app.campaign.flow

import android.os.Bundle
import app.main2.RouterActivity
import app.main2.VideoPlayerActivity

class PlayerBundleWithExtrasCopy(private val cvd: RouterActivity) :
    (Bundle) -> Unit {
    
    override fun invoke(bundle: Bundle) {
        bundle?.putString("localPlayer", VideoPlayerActivity::class.java.name)
        // Because the merge comes second, a same-named extra in the intent wins over localPlayer.
        cvd.intent?.extras?.let {
        bundle?.putAll(it)
        }
    }

}
