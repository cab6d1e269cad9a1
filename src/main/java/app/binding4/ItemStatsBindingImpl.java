/*
 * Binds a row of three options, each a TextView with an icon. The integer in viewModel.statusLive
 * (0, 1 or 2) picks which icon is visible and which text is marked selected. The first element of
 * each of the first three pairs in viewModel.labels supplies the texts. Tapping a text calls
 * viewModel.setSelectedIndex with that option's index. Changes reach executeBindings through three
 * bits: 0x1 when statusLive fires, 0x2 when viewModel is set and 0x4 for a full rebind.
 */
package app.binding4;

import app.binding3.BindingAdapters;
import app.dialog2.StatsViewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.listeners2.ClickForwarder;
import kotlin.Pair;

import java.util.List;

public final class ItemStatsBindingImpl extends ItemStatsBinding implements ClickForwarder.ItemClickCallback {
  // views
  @NonNull
  public final ImageView firstIcon;
  @NonNull
  public final ImageView secondIcon;
  @NonNull
  public final ImageView thirdIcon;
  // variables
  @Nullable
  public final ClickForwarder thirdCallback;
  /**
   * Source ids 1, 2 and 3 stand for the first, second and third text and become indexes 0, 1 and 2
   * in onItemClick.
   */
  @Nullable
  public final ClickForwarder firstCallback;
  @Nullable
  public final ClickForwarder secondCallback;

  public long mDirtyFlags = -1L;
  public ItemStatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots with no includes or extra ids: the root is in 0, the texts in 1, 3 and 5, and
    // their icons in 2, 4 and 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
  }
  private ItemStatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
    final ConstraintLayout bindingLocal = (ConstraintLayout) bindings[0];
    // Clears the tags mapBindings used to locate these views.
    bindingLocal.setTag(null);
    this.firstIcon = (ImageView) bindings[2];
    this.firstIcon.setTag(null);
    this.secondIcon = (ImageView) bindings[4];
    this.secondIcon.setTag(null);
    this.thirdIcon = (ImageView) bindings[6];
    this.thirdIcon.setTag(null);
    this.firstText.setTag(null);
    this.secondText.setTag(null);
    this.thirdText.setTag(null);
    setRootTag(root);
    // listeners
    this.thirdCallback = new ClickForwarder(this, 3);
    this.firstCallback = new ClickForwarder(this, 1);
    this.secondCallback = new ClickForwarder(this, 2);
    // Starts with a full rebind, so labels, selection and click listeners are all applied on the
    // first pass.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x4 alone is enough because every mask in executeBindings (0x7, 0x6, 0x4) contains it.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than 18 returns false. Setting viewModel marks 0x2, so both status and labels
    // are read again.
    if (18 == variableId) {
      this.viewModel = (StatsViewModel) variable;
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(18);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the statusLive registration made in executeBindings; other slots are not handled.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStatusLive((MutableLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelStatusLive(MutableLiveData ViewModelStatusLive, int fieldId) {
    // Only a whole-value change (fieldId 0) marks status dirty, and that bit alone does not reload
    // the labels.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Snapshot and clear under the lock so a change during this pass triggers another one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    StatsViewModel viewModel = this.viewModel;
    String firstLabel = null;
    long statusDirty = dirtyFlags & 0x7L;
    boolean secondSelected;
    boolean firstSelected;
    boolean thirdSelected;
    String thirdLabel;
    String secondLabel;
    if (statusDirty != 0L) {
        // read viewModel.statusLive.value
        LiveData viewModelStatusLive = viewModel != null ? viewModel.statusLive : null;
        updateLiveDataRegistration(0, viewModelStatusLive);
        // safeUnbox turns a null or missing status into 0, so the first option then shows as
        // selected; a value outside 0 to 2 selects none.
        int status = ViewDataBinding.safeUnbox(viewModelStatusLive != null ? (Integer) viewModelStatusLive.getValue() : null);
        secondSelected = status == 1;
        firstSelected = status == 0;
        thirdSelected = status == 2;
        // Labels are re-read only when viewModel was set or everything was invalidated; a
        // statusLive change alone keeps the texts already shown.
        if ((dirtyFlags & 0x6L) != 0L) {
            // read viewModel.labels
            List<Pair<String, String>> viewModelLabels = viewModel != null ? viewModel.labels : null;
            Pair<String, String> viewModelLabelsGet2;
            Pair<String, String> viewModelLabelsGet1;
            Pair<String, String> viewModelLabelsGet0;
            if (viewModelLabels != null) {
                // A non-null labels list needs at least three pairs, or get(2) throws
                // IndexOutOfBoundsException.
                viewModelLabelsGet2 = viewModelLabels.get(2);
                viewModelLabelsGet1 = viewModelLabels.get(1);
                viewModelLabelsGet0 = viewModelLabels.get(0);
            } else {
                viewModelLabelsGet0 = null;
                viewModelLabelsGet1 = null;
                viewModelLabelsGet2 = null;
            }
            // Only the first element of each pair is displayed.
            thirdLabel = viewModelLabelsGet2 != null ? (String) viewModelLabelsGet2.getFirst() : null;
            secondLabel = viewModelLabelsGet1 != null ? (String) viewModelLabelsGet1.getFirst() : null;
            if (viewModelLabelsGet0 != null) {
                firstLabel = (String) viewModelLabelsGet0.getFirst();
            }
        } else {
            secondLabel = null;
            thirdLabel = null;
        }
    } else {
        secondLabel = null;
        thirdLabel = null;
        thirdSelected = false;
        secondSelected = false;
        firstSelected = false;
    }

    // For status 1, the second icon is visible and the second text selected, while the other two
    // are hidden and unselected.
    if (statusDirty != 0L) {
        BindingAdapters.bindVisible(this.firstIcon, firstSelected);
        BindingAdapters.bindVisible(this.secondIcon, secondSelected);
        BindingAdapters.bindVisible(this.thirdIcon, thirdSelected);
        BindingAdapters.bindSelected(this.firstText, firstSelected);
        BindingAdapters.bindSelected(this.secondText, secondSelected);
        BindingAdapters.bindSelected(this.thirdText, thirdSelected);
    }
    if ((dirtyFlags & 0x6L) != 0L) {
        TextViewBindingAdapter.setText(this.firstText, firstLabel);
        TextViewBindingAdapter.setText(this.secondText, secondLabel);
        TextViewBindingAdapter.setText(this.thirdText, thirdLabel);
    }
    // Click listeners are attached only on a full rebind.
    if ((dirtyFlags & 0x4L) != 0L) {
        BindingAdapters.bindClickInterval(this.firstText, 0, firstCallback);
        BindingAdapters.bindClickInterval(this.secondText, 0, secondCallback);
        BindingAdapters.bindClickInterval(this.thirdText, 0, thirdCallback);
    }
  }

  // callbacks
  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    // A click only reports the index to viewModel; the icons and selected text change only when
    // statusLive later delivers a new value.
    switch(sourceId) {
      case 1: {
        StatsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.setSelectedIndex(0);
        }
        break;
      }
      case 2: {
        StatsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.setSelectedIndex(1);
        }
        break;
      }
      case 3: {
        StatsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.setSelectedIndex(2);
        }
        break;
      }
    }
  }
}
