/*
 * Dismisses a NoticeDialog target when type is 0, and for any other type hands a
 * StyledPlayerControlView target to its static a method; a target of the wrong class throws
 * ClassCastException on click.
 */
package app.ui.click;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NoticeDialog dialog = (NoticeDialog) this.target;
                NoticeDialog.Launcher launcher = NoticeDialog.launcher;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Allowing state loss lets the click dismiss the dialog even after the host has
                // saved its state.
                dialog.dismissAllowingStateLoss();
                return;
            default:
                StyledPlayerControlView.a((StyledPlayerControlView) this.target);
                return;
        }
    }
}
