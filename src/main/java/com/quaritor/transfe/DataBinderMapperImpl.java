/*
 * Maps this module's five data-bound layouts to their binding classes. INTERNAL_LAYOUT_ID_LOOKUP
 * first turns a layout resource id into a local number from 1 to 5. getDataBinder then compares
 * the root view's tag with the expected "layout/<name>_0" string before it builds the binding.
 * getLayoutId works in the other direction, from tag to resource id, and convertBrIdToString gives
 * the name of a BR id. collectDependencies lists the mappers of three other modules, which are
 * consulted alongside this one.
 */
package com.quaritor.transfe;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaritor.transfe.databinding.TraActivityIntroduceBindingImpl;
import com.quaritor.transfe.databinding.TraActivityPlayVideoBindingImpl;
import com.quaritor.transfe.databinding.TraActivitySelectVideoBindingImpl;
import com.quaritor.transfe.databinding.TraFragmentLayoutBindingImpl;
import com.quaritor.transfe.databinding.TraNoVideoPlaceLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 always
   * means the layout does not belong to this module.
   */
  private static final int LAYOUT_TRAACTIVITYINTRODUCE = 1;

  private static final int LAYOUT_TRAACTIVITYPLAYVIDEO = 2;

  private static final int LAYOUT_TRAACTIVITYSELECTVIDEO = 3;

  private static final int LAYOUT_TRAFRAGMENTLAYOUT = 4;

  private static final int LAYOUT_TRANOVIDEOPLACELAYOUT = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tra_activity_introduce, LAYOUT_TRAACTIVITYINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tra_activity_play_video, LAYOUT_TRAACTIVITYPLAYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tra_activity_select_video, LAYOUT_TRAACTIVITYSELECTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tra_fragment_layout, LAYOUT_TRAFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tra_no_video_place_layout, LAYOUT_TRANOVIDEOPLACELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.tra_fragment_layout gives 4 and builds TraFragmentLayoutBindingImpl,
    // while a layout id from another module gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Once the layout id has matched, a missing tag is treated as an error rather than as a
      // miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own "_0" tag; any other tag for a known layout throws an
      // exception that includes the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_TRAACTIVITYINTRODUCE: {
          if ("layout/tra_activity_introduce_0".equals(tag)) {
            return new TraActivityIntroduceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tra_activity_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAACTIVITYPLAYVIDEO: {
          if ("layout/tra_activity_play_video_0".equals(tag)) {
            return new TraActivityPlayVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tra_activity_play_video is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAACTIVITYSELECTVIDEO: {
          if ("layout/tra_activity_select_video_0".equals(tag)) {
            return new TraActivitySelectVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tra_activity_select_video is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAFRAGMENTLAYOUT: {
          if ("layout/tra_fragment_layout_0".equals(tag)) {
            return new TraFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tra_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANOVIDEOPLACELAYOUT: {
          if ("layout/tra_no_video_place_layout_0".equals(tag)) {
            return new TraNoVideoPlaceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tra_no_video_place_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null is returned only for layout ids that are not in the lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This is the version for layouts with several root views. None of the five layouts has a case
    // here, so even a known id returns null once the tag check has passed.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same value that means no layout elsewhere in this class.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 5 give null, because SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly the three mappers added below; the capacity matches that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.quaritor.common.DataBinderMapperImpl());
    result.add(new com.quaritor.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * The names of this module's BR ids, as BR numbers them.
   */
  private static class InnerBrLookup {
    /**
     * The keys are the BR constant values, so this table must stay in step with BR whenever a
     * variable is added or renamed.
     */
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
    /**
     * The keys must match the tag strings tested in getDataBinder character for character;
     * otherwise getLayoutId returns 0 for that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/tra_activity_introduce_0", com.quaritor.transfe.R.layout.tra_activity_introduce);
      sKeys.put("layout/tra_activity_play_video_0", com.quaritor.transfe.R.layout.tra_activity_play_video);
      sKeys.put("layout/tra_activity_select_video_0", com.quaritor.transfe.R.layout.tra_activity_select_video);
      sKeys.put("layout/tra_fragment_layout_0", com.quaritor.transfe.R.layout.tra_fragment_layout);
      sKeys.put("layout/tra_no_video_place_layout_0", com.quaritor.transfe.R.layout.tra_no_video_place_layout);
    }
  }
}
