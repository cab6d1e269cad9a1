package app.localvideo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The player's start button (id start). The player sets its play or pause image from the player
 * state; the button itself only reports each visibility change to its listener, so the player can
 * show or hide the controls around it.
 */
public class PlayButtonView extends AppCompatImageView {

    @Nullable
    private PlayListener playListener;

    public PlayButtonView(Context context) {
        super(context);
    }

    public PlayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only one player listens at a time; null stops the reports. */
    public void setPlayLister(@Nullable PlayListener listener) {
        playListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (playListener != null) {
            playListener.updateControlsVisibility(visibility);
        }
    }

    public interface PlayListener {
        /** visibility is the button's new View visibility. */
        void updateControlsVisibility(int visibility);
    }
}
