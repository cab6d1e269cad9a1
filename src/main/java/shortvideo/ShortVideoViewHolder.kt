package shortvideo

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ShortVideoPlayer
import com.b.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder

/**
 * One page of the short-video pager (layout_pager_item): the looping player, the play icon that
 * opens the full video, the title, and the cover shown in the player until playback starts.
 */
class ShortVideoViewHolder(val context: Context, view: View) : RecyclerView.ViewHolder(view) {
    val player: ShortVideoPlayer? = view.findViewById(R.id.video_item_player)
    val clickView: View? = view.findViewById(R.id.ivPlay)
    val titleView: TextView? = view.findViewById(R.id.videoTitle1)
    val thumb: ImageView? = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    /**
     * The player's settings; the cover goes into the player's thumb area when they are built.
     */
    val config: GSYVideoOptionBuilder? = GSYVideoOptionBuilder().setThumbImageView(thumb)
}
