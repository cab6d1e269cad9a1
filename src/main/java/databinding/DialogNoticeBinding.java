package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.click.NoticeDialog;

/**
 * Base binding of the notice dialog (dialog_notice). NoticeDialog fills the title, content and
 * button texts and sets the button clicks itself.
 */
public abstract class DialogNoticeBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final TextView tvCancel;

    @Bindable
    public NoticeDialog handler;

    public DialogNoticeBinding(Object bindingComponent, View root, TextView tvTitle, TextView tvContent,
            Button btnConfirm, TextView tvCancel) {
        // No observable fields.
        super(bindingComponent, root, 0);
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.btnConfirm = btnConfirm;
        this.tvCancel = tvCancel;
    }
}
