/*
 * Turns a layout id plus the root view's tag into the matching binding, and a tag back into its
 * layout id; a lookup succeeds only when id and tag agree, and anything else yields null or 0.
 */
package com.main;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.LocalPlayerBinding;
import app.databinding.VideoPlayerBinding;

/**
 * The mapper of the two com.main layouts that the launcher and the local player bind through
 * DataBindingUtil (activity_main, activity_l_player); no module mapper lists them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // Each layout this mapper knows tags its root "layout/<name>_0", so an untagged view can't be
    // matched and throws instead of returning null.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Both must match: activity_main with "layout/activity_main_0" gives VideoPlayerBinding, and a
    // wrong tag falls through to null.
    if (layoutId == R.layout.activity_main && "layout/activity_main_0".equals(tag)) {
      return new VideoPlayerBinding(component, view);
    }
    if (layoutId == R.layout.activity_l_player && "layout/activity_l_player_0".equals(tag)) {
      return new LocalPlayerBinding(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_main_0".equals(tag)) {
      return R.layout.activity_main;
    }
    if ("layout/activity_l_player_0".equals(tag)) {
      return R.layout.activity_l_player;
    }
    // 0 means the tag is unknown, e.g. "layout/other_0".
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    // Lists the library's base-adapter mapper, so its bindings are looked up too.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
