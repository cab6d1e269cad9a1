/*
 * Shows one caption on the subtitle view when run: the owner sets the caption field, then runs or
 * posts this object on the main thread, where null clears the text and anything else is rendered
 * from its HTML content.
 */
package subtitle;

import android.text.Html;

import java.util.Objects;

import model.Caption;
import subtitle2.SubtitleView;

public final class CaptionTextUpdater implements Runnable {
    public SubtitleListeners.CaptionView view;
    public Caption caption;

    @Override
    public final void run() {
        if (this.view != null) {
            Caption caption = this.caption;
            SubtitleView subtitleView = (SubtitleView) view;
            Objects.requireNonNull(subtitleView);
            if (caption == null) {
                subtitleView.setText("");
            } else {
                subtitleView.setText(Html.fromHtml(caption.content));
            }
        }
    }

    public CaptionTextUpdater(SubtitleListeners.CaptionView captionView) {
        this.view = captionView;
    }
}
