/*
 * Declares the views and bindable variables for a layout with four Group views, an image and a
 * RecyclerView. The class is abstract and holds no binding logic; setVariable and executeBindings
 * come from concrete subclasses that assign liveState, viewModel and handler.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.cast.CastActivity;
import app.listeners.CastDeviceAdapter;

public abstract class ViewGroupsBinding extends ViewDataBinding {
    
        @NonNull
    public final Group firstGroup;
  
        @NonNull
    public final Group secondGroup;
  
        @NonNull
    public final Group thirdGroup;
  
        @NonNull
    public final Group fourthGroup;
  
        @NonNull
    public final ImageView iconImage;
  
        @NonNull
    public final RecyclerView itemList;
  
    /**
     * Public and non-final so a subclass's setVariable can assign it before requesting a rebind.
     */
    @Bindable
    public MutableLiveData<Integer> liveState;

    @Bindable
    public CastDeviceAdapter viewModel;

    @Bindable
    public CastActivity handler;

  /**
   * 2 is the number of observable local fields the framework reserves for subclasses to register,
   * for example through updateLiveDataRegistration.
   */
  public ViewGroupsBinding(Object _bindingComponent, View _root, Group firstGroup, Group secondGroup, Group thirdGroup, Group fourthGroup, ImageView iconImage, RecyclerView itemList) {
    super(_bindingComponent, _root, 2);
            this.firstGroup = firstGroup;
            this.secondGroup = secondGroup;
            this.thirdGroup = thirdGroup;
            this.fourthGroup = fourthGroup;
            this.iconImage = iconImage;
            this.itemList = itemList;
  }

    
}
