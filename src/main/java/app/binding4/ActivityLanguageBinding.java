package app.binding4;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import app.binding3.BindingAdapters;
import app.listeners2.ClickForwarder;
import app.settings.LanguageActivity;

/**
 * Binds activity_language: slot 1 the back image, slots 2 to 4 the choices for language index 0
 * (default), 1 (English) and 2 (Portuguese). The choice equal to the activity's languageLiveData is
 * checked; a click sets that index. Dirty bits: 1 languageLiveData, 2 itemModel, 4 full rebind.
 */
public final class ActivityLanguageBinding extends ItemBinding implements ClickForwarder.ItemClickCallback {

    public long dirtyFlags = -1L;

    @NonNull
    private final ImageView backImage;

    @NonNull
    private final RadioButton defaultChoice;

    @NonNull
    private final RadioButton englishChoice;

    @NonNull
    private final RadioButton portugueseChoice;

    // The number given to each forwarder is the onItemClick case: 1 back, 2 to 4 the choices.
    @Nullable
    public final ClickForwarder backClickListener;

    @Nullable
    public final ClickForwarder defaultClickListener;

    @Nullable
    public final ClickForwarder englishClickListener;

    @Nullable
    public final ClickForwarder portugueseClickListener;

    public ActivityLanguageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ActivityLanguageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.backImage = (ImageView) bindings[1];
        this.backImage.setTag(null);
        this.defaultChoice = (RadioButton) bindings[2];
        this.defaultChoice.setTag(null);
        this.englishChoice = (RadioButton) bindings[3];
        this.englishChoice.setTag(null);
        this.portugueseChoice = (RadioButton) bindings[4];
        this.portugueseChoice.setTag(null);
        setRootTag(root);
        this.backClickListener = new ClickForwarder(this, 1);
        this.defaultClickListener = new ClickForwarder(this, 2);
        this.englishClickListener = new ClickForwarder(this, 3);
        this.portugueseClickListener = new ClickForwarder(this, 4);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Clicks do nothing until itemModel is set.
        LanguageActivity activity = this.itemModel;
        if (activity == null) {
            return;
        }
        if (position == 1) {
            ((Activity) activity).finish();
        } else {
            activity.setLanguageIndex(position - 2);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LanguageActivity activity = this.itemModel;
        // 7 = index change, new itemModel or full rebind.
        if ((dirtyFlags & 7L) != 0L) {
            LiveData<Integer> languageData = activity != null ? activity.getLanguageLiveData() : null;
            // Slot 0 follows the current activity's index, matching case 0 in onFieldChange.
            updateLiveDataRegistration(0, languageData);
            // A missing activity or value unboxes to 0, the default choice.
            int index = ViewDataBinding.safeUnbox(languageData != null ? languageData.getValue() : null);
            CompoundButtonBindingAdapter.setChecked(this.defaultChoice, index == 0);
            CompoundButtonBindingAdapter.setChecked(this.englishChoice, index == 1);
            CompoundButtonBindingAdapter.setChecked(this.portugueseChoice, index == 2);
        }
        // The listeners never change, so they are set on a full rebind only.
        if ((dirtyFlags & 4L) != 0L) {
            BindingAdapters.bindClickInterval(this.backImage, 0, this.backClickListener);
            BindingAdapters.bindClickInterval(this.defaultChoice, 0, this.defaultClickListener);
            BindingAdapters.bindClickInterval(this.englishChoice, 0, this.englishClickListener);
            BindingAdapters.bindClickInterval(this.portugueseChoice, 0, this.portugueseClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, languageLiveData, is observed; fieldId 0 means its value changed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // 18 is the handler, kept in itemModel; other ids return false.
        if (18 == variableId) {
            this.itemModel = (LanguageActivity) variable;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
            return true;
        }
        return false;
    }
}
