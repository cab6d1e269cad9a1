/*
 * Stand-in for ENViews' ENDownloadView (moe.codeest.enviews, not served here): the animated
 * loading view GSYVideoPlayer layouts may use. It draws nothing; start() moves it from its idle
 * state (0) to the loading state (1).
 */
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    private int currentState;

    public ENDownloadView(Context context) { super(context); }
    public ENDownloadView(Context context, AttributeSet attrs) { super(context, attrs); }

    public int getCurrentState() { return currentState; }

    public void start() { currentState = 1; }
}
