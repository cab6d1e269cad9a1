package app.campaign.flow

import android.os.Bundle
import app.main2.CVD
import app.main2.FEB

class PlayerBundleWithExtras(private val cvd: CVD) :
    (Bundle) -> Unit {
    
    override fun invoke(bundle: Bundle) {
        bundle?.putString("localPlayer", FEB::class.java.name)
        // Extras are added afterwards, so an extra named localPlayer replaces the value above.
        cvd.intent?.extras?.let {
        bundle?.putAll(it)
        }
    }

}
