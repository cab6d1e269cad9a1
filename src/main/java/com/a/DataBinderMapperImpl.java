/*
 * Resolves this module's data-binding layouts to binding objects and back. A layout resource id is
 * first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 23. getDataBinder
 * switches on that number, requires the root view's tag to equal the expected "layout/<name>_0"
 * string and builds the matching binding. getLayoutId maps a tag back to its resource id,
 * convertBrIdToString names variable ids, and collectDependencies supplies three further mappers
 * for layouts outside this table.
 */
package com.a;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding2.ActivityActorBinding;
import app.binding2.ActivityOneBinding;
import app.binding2.ItemBigMovieABinding;
import app.binding2.ItemMovieABinding;
import app.binding2.ItemMovieHorizontalAdABinding;
import app.binding2.SingleViewBinding;
import app.binding2.SearchBarBinding;
import app.binding2.RefreshListBinding;
import app.binding2.VideoPlayerBinding;
import app.binding2.MovieDetailBinding;
import app.binding2.NativeAdBinding;
import app.binding2.NativeAdItemBindingImpl;
import app.binding2.HomeFragmentBindingImpl;
import app.binding2.ShowDetailBinding;
import app.binding2.HomeListBinding;
import app.binding2.CoverItemBinding;
import app.binding2.PosterItemBinding;
import app.binding2.MovieCardBinding;
import app.binding2.DetailInfoBinding;
import app.binding2.MovieItemBinding;
import app.binding2.ItemMovieBindingImpl;
import app.binding2.ItemImageTextBindingImpl;
import app.binding2.ItemPriceBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must mean
   * "not handled here"; every constant must stay positive and distinct, and each needs its own
   * switch case.
   */
  private static final int LAYOUT_ACTIVITYONE = 1;

  private static final int LAYOUT_ACTIVITYACTOR = 2;

  private static final int LAYOUT_ACTIVITYMOREACTORS = 3;

  private static final int LAYOUT_ACTIVITYSEARCHACTOR = 4;

  private static final int LAYOUT_ACTIVITYSEEALLACTOR = 5;

  private static final int LAYOUT_ACTIVITYTRAILER = 6;

  private static final int LAYOUT_ADITEMBIGMOVIEA = 7;

  private static final int LAYOUT_ADITEMMOVIEA = 8;

  private static final int LAYOUT_FRAGMENTHOMEA = 9;

  private static final int LAYOUT_FRAGMENTSHOWTRAILERDETAILA = 10;

  private static final int LAYOUT_FRAGMENTVIPA = 11;

  private static final int LAYOUT_ITEMACTORA = 12;

  private static final int LAYOUT_ITEMBANNERA = 13;

  private static final int LAYOUT_ITEMBIGMOVIEA = 14;

  private static final int LAYOUT_ITEMMOVIEA = 15;

  private static final int LAYOUT_ITEMMOVIEHORIZONTALADA = 16;

  private static final int LAYOUT_ITEMMOVIEVERTICALADA = 17;

  private static final int LAYOUT_ITEMRECOMMENDA = 18;

  private static final int LAYOUT_ITEMSEARCHHORIZONTALA = 19;

  private static final int LAYOUT_ITEMSEARCHVERTICALA = 20;

  private static final int LAYOUT_ITEMTRAILERA = 21;

  private static final int LAYOUT_ITEMTRAILERDETAILA = 22;

  private static final int LAYOUT_ITEMVIPSCHEMEA = 23;

  /**
   * Maps layout resource ids to local ids and is sized for its 23 entries. A new layout needs an
   * entry here, a constant, a switch case and a tag in InnerLayoutIdLookup, all kept in step.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_1, LAYOUT_ACTIVITYONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_a_actor, LAYOUT_ACTIVITYACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more, LAYOUT_ACTIVITYMOREACTORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCHACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_see_all, LAYOUT_ACTIVITYSEEALLACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trailer, LAYOUT_ACTIVITYTRAILER);
    // The horizontal native ad layout pairs with LAYOUT_ADITEMBIGMOVIEA and the vertical one below
    // with LAYOUT_ADITEMMOVIEA; the switch cases follow these pairings, not the constant names.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_movie_horizontal_native_a, LAYOUT_ADITEMBIGMOVIEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_movie_vertical_native_a, LAYOUT_ADITEMMOVIEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_a, LAYOUT_FRAGMENTHOMEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trailer_a, LAYOUT_FRAGMENTSHOWTRAILERDETAILA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vip_a, LAYOUT_FRAGMENTVIPA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_actor_a, LAYOUT_ITEMACTORA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner_a, LAYOUT_ITEMBANNERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_big_movie_a, LAYOUT_ITEMBIGMOVIEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_a, LAYOUT_ITEMMOVIEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_horizontal_ad_a, LAYOUT_ITEMMOVIEHORIZONTALADA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_vertical_ad_a, LAYOUT_ITEMMOVIEVERTICALADA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_a, LAYOUT_ITEMRECOMMENDA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_horizontal_a, LAYOUT_ITEMSEARCHHORIZONTALA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_vertical_a, LAYOUT_ITEMSEARCHVERTICALA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trailer_a, LAYOUT_ITEMTRAILERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trailer_detail_a, LAYOUT_ITEMTRAILERDETAILA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_scheme_a, LAYOUT_ITEMVIPSCHEMEA);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_movie_a gives 15, which selects LAYOUT_ITEMMOVIEA, checks the tag
    // "layout/item_movie_a_0" and returns an ItemMovieABinding; a layout not in the table gives 0
    // and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive value belongs to this module; anything else goes straight to null without
    // reading the view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with RuntimeException, before any
      // per-layout check.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 23 cases share one pattern: an exact tag match yields the binding, and anything else
      // throws IllegalArgumentException quoting the received tag. The binding class is picked case
      // by case and need not echo the layout name.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYONE: {
          // Only this exact string is accepted; it must equal the key for activity_1 in
          // InnerLayoutIdLookup so getLayoutId and this check agree.
          if ("layout/activity_1_0".equals(tag)) {
            return new ActivityOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACTOR: {
          if ("layout/activity_a_actor_0".equals(tag)) {
            return new ActivityActorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_a_actor is invalid. Received: " + tag);
        }
        // activity_more, local id 3, builds a MovieDetailBinding; renaming the layout means
        // changing this tag, the static table entry and the lookup key together.
        case  LAYOUT_ACTIVITYMOREACTORS: {
          if ("layout/activity_more_0".equals(tag)) {
            return new MovieDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHACTOR: {
          if ("layout/activity_search_0".equals(tag)) {
            return new SearchBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEEALLACTOR: {
          if ("layout/activity_see_all_0".equals(tag)) {
            return new RefreshListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_see_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAILER: {
          if ("layout/activity_trailer_0".equals(tag)) {
            return new VideoPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trailer is invalid. Received: " + tag);
        }
        // Local id 7 is the horizontal native ad layout, as set in the static table above.
        case  LAYOUT_ADITEMBIGMOVIEA: {
          if ("layout/ad_movie_horizontal_native_a_0".equals(tag)) {
            return new NativeAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_movie_horizontal_native_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ADITEMMOVIEA: {
          if ("layout/ad_movie_vertical_native_a_0".equals(tag)) {
            return new NativeAdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_movie_vertical_native_a is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEA: {
          if ("layout/fragment_home_a_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_a is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOWTRAILERDETAILA: {
          if ("layout/fragment_trailer_a_0".equals(tag)) {
            return new ShowDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trailer_a is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIPA: {
          if ("layout/fragment_vip_a_0".equals(tag)) {
            return new HomeListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTORA: {
          if ("layout/item_actor_a_0".equals(tag)) {
            return new CoverItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_actor_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNERA: {
          if ("layout/item_banner_a_0".equals(tag)) {
            return new PosterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBIGMOVIEA: {
          if ("layout/item_big_movie_a_0".equals(tag)) {
            return new ItemBigMovieABinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_big_movie_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVIEA: {
          if ("layout/item_movie_a_0".equals(tag)) {
            return new ItemMovieABinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_movie_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVIEHORIZONTALADA: {
          if ("layout/item_movie_horizontal_ad_a_0".equals(tag)) {
            return new ItemMovieHorizontalAdABinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_movie_horizontal_ad_a is invalid. Received: " + tag);
        }
        // item_movie_vertical_ad_a, local id 17, yields a SingleViewBinding.
        case  LAYOUT_ITEMMOVIEVERTICALADA: {
          if ("layout/item_movie_vertical_ad_a_0".equals(tag)) {
            return new SingleViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_movie_vertical_ad_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDA: {
          if ("layout/item_recommend_a_0".equals(tag)) {
            return new MovieCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHHORIZONTALA: {
          if ("layout/item_search_horizontal_a_0".equals(tag)) {
            return new DetailInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_horizontal_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHVERTICALA: {
          if ("layout/item_search_vertical_a_0".equals(tag)) {
            return new MovieItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_vertical_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRAILERA: {
          if ("layout/item_trailer_a_0".equals(tag)) {
            return new ItemMovieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trailer_a is invalid. Received: " + tag);
        }
        // Local id 22 pairs item_trailer_detail_a with ItemImageTextBindingImpl.
        case  LAYOUT_ITEMTRAILERDETAILA: {
          if ("layout/item_trailer_detail_a_0".equals(tag)) {
            return new ItemImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trailer_detail_a is invalid. Received: " + tag);
        }
        // Last local id, 23; a further layout would take 24 and need its own case after this one.
        case  LAYOUT_ITEMVIPSCHEMEA: {
          if ("layout/item_vip_scheme_a_0".equals(tag)) {
            return new ItemPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_scheme_a is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any id the table lacks; every value stored in the table has a case above, so a
    // known layout never falls through the switch.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root form: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout it only checks that the first view carries a tag, throwing if not; no
    // case builds a binding from several roots, so every path ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_banner_a_0" gives R.layout.item_banner_a; a tag not in the map gives
    // null, which becomes 0 instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 13, so callers get null rather than an
    // exception; 0 gives "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, holding the library's base-adapters mapper and two further
    // module mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norvonor.DataBinderMapperImpl());
    result.add(new com.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps variable ids to names for ids 0 to 13. After "_all" at 0 the names run in alphabetical
   * order, so each id is that name's position in the order.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      // Id 0, "_all", stands for every variable at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "actorAdapter");
      sKeys.put(2, "actorData");
      sKeys.put(3, "adapter");
      sKeys.put(4, "bean");
      sKeys.put(5, "gvm");
      sKeys.put(6, "handler");
      sKeys.put(7, "imgResId");
      sKeys.put(8, "isSelected");
      sKeys.put(9, "layoutManager");
      sKeys.put(10, "showLoadingImg");
      sKeys.put(11, "text");
      sKeys.put(12, "trailerAdapter");
      sKeys.put(13, "vm");
    }
  }

  public static final class InnerLayoutIdLookup {
    /**
     * Maps tags to layout resource ids, the reverse direction of INTERNAL_LAYOUT_ID_LOOKUP. Its
     * keys are the same strings getDataBinder accepts, one per layout, and it is sized for its 23
     * entries.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      sKeys.put("layout/activity_1_0", R.layout.activity_1);
      sKeys.put("layout/activity_a_actor_0", R.layout.activity_a_actor);
      sKeys.put("layout/activity_more_0", R.layout.activity_more);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_see_all_0", R.layout.activity_see_all);
      sKeys.put("layout/activity_trailer_0", R.layout.activity_trailer);
      sKeys.put("layout/ad_movie_horizontal_native_a_0", R.layout.ad_movie_horizontal_native_a);
      sKeys.put("layout/ad_movie_vertical_native_a_0", R.layout.ad_movie_vertical_native_a);
      sKeys.put("layout/fragment_home_a_0", R.layout.fragment_home_a);
      sKeys.put("layout/fragment_trailer_a_0", R.layout.fragment_trailer_a);
      sKeys.put("layout/fragment_vip_a_0", R.layout.fragment_vip_a);
      sKeys.put("layout/item_actor_a_0", R.layout.item_actor_a);
      sKeys.put("layout/item_banner_a_0", R.layout.item_banner_a);
      sKeys.put("layout/item_big_movie_a_0", R.layout.item_big_movie_a);
      sKeys.put("layout/item_movie_a_0", R.layout.item_movie_a);
      sKeys.put("layout/item_movie_horizontal_ad_a_0", R.layout.item_movie_horizontal_ad_a);
      sKeys.put("layout/item_movie_vertical_ad_a_0", R.layout.item_movie_vertical_ad_a);
      sKeys.put("layout/item_recommend_a_0", R.layout.item_recommend_a);
      sKeys.put("layout/item_search_horizontal_a_0", R.layout.item_search_horizontal_a);
      sKeys.put("layout/item_search_vertical_a_0", R.layout.item_search_vertical_a);
      sKeys.put("layout/item_trailer_a_0", R.layout.item_trailer_a);
      sKeys.put("layout/item_trailer_detail_a_0", R.layout.item_trailer_detail_a);
      sKeys.put("layout/item_vip_scheme_a_0", R.layout.item_vip_scheme_a);
    }
  }
}
