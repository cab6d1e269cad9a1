package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsActivity;
import app.settings2.UserViewModel;

/**
 * Base of the settings screen (activity_settings): the account, language, cache and version rows,
 * the cache size, logout and version texts, and the activity and user view model as variables.
 * The 1 passed to super is the one observed slot, the user LiveData.
 */
public abstract class SettingsBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clAccount;
    @NonNull
    public final ConstraintLayout clClearCache;
    @NonNull
    public final ConstraintLayout clLanguage;
    @NonNull
    public final ConstraintLayout clVersion;
    @NonNull
    public final TextView cacheSizeText;
    @NonNull
    public final TextView tvLogout;
    @NonNull
    public final TextView versionText;
    @Bindable
    @Nullable
    public SettingsActivity act;
    @Bindable
    @Nullable
    public UserViewModel viewModel;

    public SettingsBindingBase(Object bindingComponent, View root, ConstraintLayout clAccount,
            ConstraintLayout clClearCache, ConstraintLayout clLanguage, ConstraintLayout clVersion,
            TextView cacheSizeText, TextView tvLogout, TextView versionText) {
        super(bindingComponent, root, 1);
        this.clAccount = clAccount;
        this.clClearCache = clClearCache;
        this.clLanguage = clLanguage;
        this.clVersion = clVersion;
        this.cacheSizeText = cacheSizeText;
        this.tvLogout = tvLogout;
        this.versionText = versionText;
    }
}
