/*
 * Serves as one click listener for several screens, with the branch fixed by an integer type at
 * construction and the stored target cast to match. The branches open a URL taken from dialog
 * data, go back, reload the startup config, or run a VIP-gated cast action before dismissing the
 * cast dialog.
 */
package app.ui.click;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.apkfuns.logutils.LogUtils;
import com.safedk.android.utils.Logger;

import app.main2.RouterActivity;

import app.main2.VideoPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import app.settings2.UserViewModel;

import app.dialog2.SecondaryAction;
import app.dialog2.SelectCastDialog;

import app.dialog.JoinVipDialog;

import app.binding3.ActivityStack;

/**
 * Type picks both the action and the target class it casts to: 0 NoticeDialog, 1 VideoPlayerActivity
 * (its back button), 2 RouterActivity, anything else SelectCastDialog. A mismatched target throws ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values other than 0, 1 and 2 all take the default branch.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NoticeDialog dialog = (NoticeDialog) this.target;
                NoticeDialog.Launcher launcher = NoticeDialog.Launcher;
                // Throws before any work is done if the target is null.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Map<String, String> data = dialog.getData();
                if (data != null) {
                    // Only the open_url entry is used; a null map or a missing key makes the click
                    // do nothing.
                    String str = data.get("open_url");
                    if (str != null) {
                        // Any exception from starting the view intent, such as no app being able
                        // to handle the URL, is logged as a warning and the click is dropped.
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            Uri parse = Uri.parse(str);
                            Intrinsics.checkNotNullExpressionValue(parse, "parse(this)");
                            intent.setData(parse);
                            safedkStartActivity(dialog, intent);
                        } catch (Exception e) {
                            LogUtils.w(e);
                        }
                    }
                }
                return;
            case 1:
                ((VideoPlayerActivity) this.target).onBackPressed();
                return;
            case 2:
                RouterActivity cvd = (RouterActivity) this.target;
                int startDelay = RouterActivity.startDelay;
                Intrinsics.checkNotNullParameter(cvd, "this$0");
                cvd.loadInitConfig();
                return;
            default:
                SelectCastDialog castDialog = (SelectCastDialog) this.target;
                int defaultValue = SelectCastDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(castDialog, "this$0");
                SecondaryAction secondaryAction = new SecondaryAction(castDialog);
                UserViewModel.Companion companion = UserViewModel.Companion;
                // areEqual against TRUE treats a null live value the same as false, so an unknown
                // VIP state takes the join path.
                if (Intrinsics.areEqual(UserViewModel.Companion.getSharedInstance().getVipLive().getValue(), Boolean.TRUE)) {
                    secondaryAction.invoke();
                } else {
                    Activity currentActivity = ActivityStack.INSTANCE.getCurrentActivity();
                    // Without a current FragmentActivity no join dialog is shown, yet the cast
                    // dialog is still dismissed below.
                    FragmentActivity fragmentActivity = currentActivity instanceof FragmentActivity ? (FragmentActivity) currentActivity : null;
                    if (fragmentActivity != null) {
                        // The second argument is true when the activity requested orientation 0,
                        // which is SCREEN_ORIENTATION_LANDSCAPE.
                        new JoinVipDialog(1, fragmentActivity.getRequestedOrientation() == 0, secondaryAction).showInActivity(fragmentActivity);
                        JoinVipDialog.isShowing = true;
                    }
                }
                // Runs on both VIP paths; allowing state loss keeps the dismissal from throwing
                // after the host has saved its state.
                castDialog.dismissAllowingStateLoss();
                return;
        }
    }

    /**
     * A null intent is skipped after the debug line is logged.
     */
    public static void safedkStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
