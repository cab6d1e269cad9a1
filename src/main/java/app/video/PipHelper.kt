/*
 * Puts an activity into picture-in-picture mode with a width-to-height aspect ratio; it does
 * nothing when the activity is null.
 */
package app.video

import android.app.Activity
import android.app.PictureInPictureParams
import android.os.Build
import android.util.Rational
import com.apkfuns.logutils.LogUtils

object PipHelper {
    @JvmStatic
    fun enterPictureInPicture(activity: Activity?, width: Int, height: Int) {
        // PictureInPictureParams needs API 26, so older devices skip the call entirely.
        if (Build.VERSION.SDK_INT >= 26) {
            val builder = PictureInPictureParams.Builder()
            LogUtils.i("height:$height,width:$width", 2)
            builder.setAspectRatio(Rational(width, height)).build()
            activity?.enterPictureInPictureMode(builder.build())
        }
    }
}
