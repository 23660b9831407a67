/*
 * Maps the layout resource ids and view tags of three layouts to their binding classes for the
 * data binding runtime. getDataBinder turns a resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId goes the other way, from
 * tag to resource id, through InnerLayoutIdLookup. collectDependencies lists the mappers of other
 * modules, which resolve the layouts this one doesn't know. All tables are filled once in static
 * initializers and only read afterwards.
 */
package com.huantansheng.easyphotos;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.databinding.GlActivityShareBindingImpl;
import com.huantansheng.easyphotos.databinding.GlActivityTrimVideoLayoutBindingImpl;
import com.huantansheng.easyphotos.databinding.GlActivityVideoPreviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of these three layouts".
   */
  private static final int LAYOUT_GLACTIVITYSHARE = 1;

  private static final int LAYOUT_GLACTIVITYTRIMVIDEOLAYOUT = 2;

  private static final int LAYOUT_GLACTIVITYVIDEOPREVIEW = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gl_activity_share, LAYOUT_GLACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gl_activity_trim_video_layout, LAYOUT_GLACTIVITYTRIMVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gl_activity_video_preview, LAYOUT_GLACTIVITYVIDEOPREVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module gives 0 here and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag written into the inflated root is the only way to tell which layout variant was
      // inflated, so an untagged view cannot be bound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GLACTIVITYSHARE: {
          // Each layout has only its "_0" tag; any other tag value throws IllegalArgumentException
          // naming what was received, instead of building a binding with mismatched view slots.
          if ("layout/gl_activity_share_0".equals(tag)) {
            return new GlActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gl_activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_GLACTIVITYTRIMVIDEOLAYOUT: {
          if ("layout/gl_activity_trim_video_layout_0".equals(tag)) {
            return new GlActivityTrimVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gl_activity_trim_video_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GLACTIVITYVIDEOPREVIEW: {
          if ("layout/gl_activity_video_preview_0".equals(tag)) {
            return new GlActivityVideoPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gl_activity_video_preview is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not handle layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts is bound from several root views, so the array form returns null for
    // every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated like an unknown one and yields 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, "_all", is registered; any other id gives null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the base adapters mapper plus the mappers of the two other modules
    // added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.quaritor.common.DataBinderMapperImpl());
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
    /**
     * The keys must be the same tag strings that getDataBinder compares against, or getLayoutId
     * and getDataBinder would disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/gl_activity_share_0", R.layout.gl_activity_share);
      sKeys.put("layout/gl_activity_trim_video_layout_0", R.layout.gl_activity_trim_video_layout);
      sKeys.put("layout/gl_activity_video_preview_0", R.layout.gl_activity_video_preview);
    }
  }
}
