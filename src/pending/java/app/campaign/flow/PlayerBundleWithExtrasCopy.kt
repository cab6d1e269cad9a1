package app.campaign.flow

import android.os.Bundle
import app.main2.CVD
import app.main2.FEB

class PlayerBundleWithExtrasCopy(private val cvd: CVD) :
    (Bundle) -> Unit {
    
    override fun invoke(bundle: Bundle) {
        bundle?.putString("localPlayer", FEB::class.java.name)
        // Extras go in last, so an incoming localPlayer extra wins over the one above.
        cvd.intent?.extras?.let {
        bundle?.putAll(it)
        }
    }

}
