/*
 * Builds the binding objects for this module's four layouts: getDataBinder turns a layout resource
 * id into a small internal index, checks the root view's tag against the expected tag string, then
 * constructs the matching binding class. getLayoutId and convertBrIdToString do the reverse
 * lookups, from tag to layout id and from BR id to property name, and collectDependencies returns
 * the mappers of other modules.
 */
package com.quaritor.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaritor.user.R;
import com.quaritor.user.databinding.UserAboutLayoutBindingImpl;
import com.quaritor.user.databinding.UserLoginLayoutBindingImpl;
import com.quaritor.user.databinding.UserSettingFeedbackLayoutBindingImpl;
import com.quaritor.user.databinding.UserSettingLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_USERABOUTLAYOUT = 1;

  private static final int LAYOUT_USERLOGINLAYOUT = 2;

  private static final int LAYOUT_USERSETTINGFEEDBACKLAYOUT = 3;

  private static final int LAYOUT_USERSETTINGLAYOUT = 4;

  /**
   * Maps layout resource ids to indices 1 to 4; SparseIntArray.get returns 0 for a missing key, so
   * 0 means the layout does not belong to this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_about_layout, LAYOUT_USERABOUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_login_layout, LAYOUT_USERLOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_setting_feedback_layout, LAYOUT_USERSETTINGFEEDBACKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_setting_layout, LAYOUT_USERSETTINGLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A layout id not in the table gives 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched and throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_USERABOUTLAYOUT: {
          // Only the tag ending in _0 is accepted; any other tag, such as one from another layout,
          // throws IllegalArgumentException with the received tag in the message.
          if ("layout/user_about_layout_0".equals(tag)) {
            return new UserAboutLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_about_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLOGINLAYOUT: {
          if ("layout/user_login_layout_0".equals(tag)) {
            return new UserLoginLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_login_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSETTINGFEEDBACKLAYOUT: {
          if ("layout/user_setting_feedback_layout_0".equals(tag)) {
            return new UserSettingFeedbackLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_setting_feedback_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSETTINGLAYOUT: {
          if ("layout/user_setting_layout_0".equals(tag)) {
            return new UserSettingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_setting_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The multi-view form handles none of these layouts: the switch below has no cases, so after
    // the first view's tag check every path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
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
    if (tag == null) {
      return 0;
    }
    // The tag is looked up in InnerLayoutIdLookup; an unknown tag, like a null one, yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so any id outside 0 to 5 gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds the data binding base adapters' mapper, then the common and the core modules'
    // mappers, in that order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.quaritor.common.DataBinderMapperImpl());
    result.add(new com.quaritor.core.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Covers ids 0 to 5, as in BR.
      sKeys.put(1, "LoginAccess");
      sKeys.put(2, "LogoutVisible");
      sKeys.put(0, "_all");
      sKeys.put(3, "canSend");
      sKeys.put(4, "inEdit");
      sKeys.put(5, "isConnect");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must equal the tag strings checked in getDataBinder, or getLayoutId and getDataBinder
     * would disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/user_about_layout_0", com.quaritor.user.R.layout.user_about_layout);
      sKeys.put("layout/user_login_layout_0", com.quaritor.user.R.layout.user_login_layout);
      sKeys.put("layout/user_setting_feedback_layout_0", com.quaritor.user.R.layout.user_setting_feedback_layout);
      sKeys.put("layout/user_setting_layout_0", com.quaritor.user.R.layout.user_setting_layout);
    }
  }
}
