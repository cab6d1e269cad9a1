/*
 * Opens CastActivity for the current video. It first leaves fullscreen if the player is in it,
 * then packs the view model's video id, name, URL, current title and subtitle into a Bundle
 * through PlayVideoAction and starts the activity with that Bundle as its extras.
 */
package app.video2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.cast.CastActivity
import app.cast.PlayVideoAction
import app.cast.PlayerActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.safedk.android.utils.Logger

class OpenVideoPlayerAction(private val owner: PlayerActivity) : () -> Unit {

    override fun invoke() {
        val player = owner.getPlayer()
        if (player != null && player.isIfCurrentIsFullscreen) {
            GSYVideoManager.backFromWindowFull(owner)
        }
        val action = PlayVideoAction(
            owner.viewModel.videoId,
            owner.viewModel.videoName,
            owner.viewModel.videoUrl,
            owner.viewModel.currentTitle,
            owner.viewModel.subtitle
        )
        val intent = Intent(owner, CastActivity::class.java)
        val bundle = Bundle()
        // PlayVideoAction fills the Bundle, so it must run before putExtras copies the Bundle's
        // contents onto the intent.
        action.invoke(bundle)
        intent.putExtras(bundle)
        startActivityLogged(owner, intent, null)
    }

    companion object {
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?, options: Bundle?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/core/content/ContextCompat;->startActivity(Landroid/content/Context;Landroid/content/Intent;Landroid/os/Bundle;)V")
            // A null intent returns after logging, so nothing is started.
            if (intent == null) {
                return
            }
            ContextCompat.startActivity(context, intent, options)
        }
    }
}
