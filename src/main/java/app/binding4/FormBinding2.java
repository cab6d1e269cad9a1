/*
 * Abstract binding for a form with three EditTexts, their three labels and two constraint Groups.
 * Its bindable variables are formModel, a SetEmailActivity, and settingsModel, a
 * ResendCodeViewModel.
 */
package app.binding4;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.movies.ResendCodeViewModel;
import app.settings.SetEmailActivity;

public abstract class FormBinding2 extends ViewDataBinding {

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final Group firstGroup;

    @NonNull
    public final TextView firstLabel;

    @Bindable
    public SetEmailActivity formModel;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final Group secondGroup;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final EditText thirdInput;

    @NonNull
    public final TextView thirdLabel;

    @Bindable
    public ResendCodeViewModel settingsModel;

    /**
     * The arguments are grouped by type (three EditTexts, two Groups, three TextViews) and are
     * assigned in order to the first, second and third members of each kind.
     */
    public FormBinding2(Object obj, View view, EditText editText, EditText editText2, EditText editText3, Group group, Group group2, TextView textView, TextView textView2, TextView textView3) {
        // The super call reserves twelve local field slots for observed data.
        super(obj, view, 12);
        this.firstInput = editText;
        this.secondInput = editText2;
        this.thirdInput = editText3;
        this.firstGroup = group;
        this.secondGroup = group2;
        this.firstLabel = textView;
        this.secondLabel = textView2;
        this.thirdLabel = textView3;
    }
}
