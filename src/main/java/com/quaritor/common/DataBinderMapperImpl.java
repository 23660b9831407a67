/*
 * Data-binding mapper for the common module's two bound layouts, the title bar and the web view
 * screen. getDataBinder turns a layout resource id into a small local id through a static table.
 * It then checks the root view's tag against the one expected tag for that layout and builds the
 * matching binding class. getLayoutId does the reverse, from tag to resource id. Layouts not
 * listed yield null or 0, so the dependency mappers from collectDependencies can handle them.
 */
package com.quaritor.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaritor.common.databinding.CommonTitleLayoutBindingImpl;
import com.quaritor.common.databinding.CommonWebViewActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these.
   */
  private static final int LAYOUT_COMMONTITLELAYOUT = 1;

  private static final int LAYOUT_COMMONWEBVIEWACTIVITY = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_title_layout, LAYOUT_COMMONTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_web_view_activity, LAYOUT_COMMONWEBVIEWACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.common_web_view_activity maps to 2; its root must be tagged
    // layout/common_web_view_activity_0, or the call throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only check that the view was inflated from this layout, so an untagged root
      // cannot be bound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONTITLELAYOUT: {
          if ("layout/common_title_layout_0".equals(tag)) {
            return new CommonTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONWEBVIEWACTIVITY: {
          if ("layout/common_web_view_activity_0".equals(tag)) {
            return new CommonWebViewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_web_view_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id outside this module, including 0.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has multiple root views, so the array form never produces a binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 (_all) is known; any other id returns null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.quaritor.core.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/common_title_layout_0", R.layout.common_title_layout);
      sKeys.put("layout/common_web_view_activity_0", R.layout.common_web_view_activity);
    }
  }
}
