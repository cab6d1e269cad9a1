/*
 * Picks and builds the view binding for three layouts and serves the reverse and name lookups a
 * data-binding mapper must answer. LAYOUT_IDS turns a layout id into a local index from 1 to 3;
 * getDataBinder switches on that index, checks the root view's tag and constructs the matching
 * binding. getLayoutId maps a tag back to a layout id through LayoutTags, convertBrIdToString maps
 * an int to a property name through InnerBrLookup, and collectDependencies lists two further
 * mappers. The tables are filled once in static initializers and only read afterwards.
 */
package com.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.AdPauseVideoNativeBinding;
import databinding.Service;
import databinding.DeviceEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ADPAUSEVIDEONATIVE = 1;

  private static final int LAYOUT_DIALOGNOTICE = 2;

  private static final int LAYOUT_DIALOGPURCHASEERROR = 3;

  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(3);

  static {
    LAYOUT_IDS.put(R.layout.ad_pause_video_native, LAYOUT_ADPAUSEVIDEONATIVE);
    LAYOUT_IDS.put(R.layout.dialog_notice, LAYOUT_DIALOGNOTICE);
    LAYOUT_IDS.put(R.layout.dialog_purchase_error, LAYOUT_DIALOGPURCHASEERROR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norvonor.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout not in the table skips the block
    // and yields null; for example the id of dialog_notice gives 2, which selects the Service
    // binding.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails at once instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADPAUSEVIDEONATIVE: {
          // The tag must match exactly, including the _0 suffix; a known layout with any other tag
          // throws rather than falling through to null.
          if("layout/ad_pause_video_native_0".equals(tag)) {
            return new AdPauseVideoNativeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_pause_video_native is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTICE: {
          if("layout/dialog_notice_0".equals(tag)) {
            return new Service(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPURCHASEERROR: {
          if("layout/dialog_purchase_error_0".equals(tag)) {
            return new DeviceEntry(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_purchase_error is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag yields 0, the same value LAYOUT_IDS gives for a layout it does not
    // hold.
    Integer tmpVal = LayoutTags.TAGS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty input returns null; for a known layout only the first view's tag is checked,
    // and every path that does not throw returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
      sKeys.put(2, "imgResId");
      sKeys.put(3, "showLoadingImg");
      sKeys.put(4, "text");
    }
  }

  public static final class LayoutTags {
    /**
     * Keys are the same tag strings getDataBinder compares against, so a layout added here must
     * also have an entry in LAYOUT_IDS and a case in the switch.
     */
    public static final HashMap<String, Integer> TAGS = new HashMap<String, Integer>(3);

    static {
      TAGS.put("layout/ad_pause_video_native_0", R.layout.ad_pause_video_native);
      TAGS.put("layout/dialog_notice_0", R.layout.dialog_notice);
      TAGS.put("layout/dialog_purchase_error_0", R.layout.dialog_purchase_error);
    }
  }
}
