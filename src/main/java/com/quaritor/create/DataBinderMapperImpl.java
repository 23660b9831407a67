/*
 * Tells data binding which generated binding class to build for each of this module's three
 * layouts, and links the mappers of four other modules so that their layouts are found as well. A
 * layout resource id is first turned into a local number. The root view's tag is then checked
 * against the expected text before a binding is created. Tag text and layout ids can also be
 * looked up in reverse, and property ids can be turned back into names.
 */
package com.quaritor.create;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaritor.create.databinding.CreActivityHomeMainBindingImpl;
import com.quaritor.create.databinding.CreFragmentLayoutBindingImpl;
import com.quaritor.create.databinding.CreViedoPlayLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CREACTIVITYHOMEMAIN = 1;

  private static final int LAYOUT_CREFRAGMENTLAYOUT = 2;

  private static final int LAYOUT_CREVIEDOPLAYLAYOUT = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cre_activity_home_main, LAYOUT_CREACTIVITYHOMEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cre_fragment_layout, LAYOUT_CREFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cre_viedo_play_layout, LAYOUT_CREVIEDOPLAYLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an id that is not listed, so layouts from other modules skip
    // to the null at the end and another mapper can handle them.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root view must carry its layout tag; a missing tag throws here, and a wrong one throws
      // IllegalArgumentException below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CREACTIVITYHOMEMAIN: {
          if ("layout/cre_activity_home_main_0".equals(tag)) {
            return new CreActivityHomeMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cre_activity_home_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CREFRAGMENTLAYOUT: {
          // For example, R.layout.cre_fragment_layout maps to 2 and needs this exact tag to get a
          // CreFragmentLayoutBindingImpl.
          if ("layout/cre_fragment_layout_0".equals(tag)) {
            return new CreFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cre_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CREVIEDOPLAYLAYOUT: {
          if ("layout/cre_viedo_play_layout_0".equals(tag)) {
            return new CreViedoPlayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cre_viedo_play_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for the three layouts here this method ends in null
      // or an exception.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: a known tag gives its layout id, and a null or unknown tag gives
    // 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 5 of BR are present; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Supplies the mappers of the modules this one depends on, so their layouts are covered too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.huantansheng.easyphotos.DataBinderMapperImpl());
    result.add(new com.quaritor.common.DataBinderMapperImpl());
    result.add(new com.quaritor.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so the table is built only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "LoginAccess");
      sKeys.put(2, "LogoutVisible");
      sKeys.put(3, "canSend");
      sKeys.put(4, "inEdit");
      sKeys.put(5, "isConnect");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/cre_activity_home_main_0", R.layout.cre_activity_home_main);
      sKeys.put("layout/cre_fragment_layout_0", R.layout.cre_fragment_layout);
      sKeys.put("layout/cre_viedo_play_layout_0", R.layout.cre_viedo_play_layout);
    }
  }
}
