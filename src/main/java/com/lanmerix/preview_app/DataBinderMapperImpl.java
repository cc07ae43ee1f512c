/*
 * Resolves which generated binding class handles an inflated view of one of this app's seven
 * data-bound layouts. getDataBinder maps the resource layout id to a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one expected for that
 * layout before constructing the matching BindingImpl. getLayoutId goes the other way, from tag to
 * resource id, and convertBrIdToString turns BR ids back into names. collectDependencies hands on
 * the data-binding library's base adapters mapper as a dependency.
 */
package com.lanmerix.preview_app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.preview_app.databinding.ActivityProjectsBindingImpl;
import com.lanmerix.preview_app.databinding.ActivitySingleUserProjectBindingImpl;
import com.lanmerix.preview_app.databinding.DialogItemPreviewBindingImpl;
import com.lanmerix.preview_app.databinding.DialogLoginBindingImpl;
import com.lanmerix.preview_app.databinding.FragmentSiderbarDrawerViewerBindingImpl;
import com.lanmerix.preview_app.databinding.ItemBookmarkOverviewListBindingImpl;
import com.lanmerix.preview_app.databinding.ItemProjectListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's layout ids and root-view tags to their binding classes, like the codebase mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for an unknown key, and
   * getDataBinder treats 0 as a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYPROJECTS = 1;

  private static final int LAYOUT_ACTIVITYSINGLEUSERPROJECT = 2;

  private static final int LAYOUT_DIALOGITEMPREVIEW = 3;

  private static final int LAYOUT_DIALOGLOGIN = 4;

  private static final int LAYOUT_FRAGMENTSIDERBARDRAWERVIEWER = 5;

  private static final int LAYOUT_ITEMBOOKMARKOVERVIEWLIST = 6;

  private static final int LAYOUT_ITEMPROJECTLIST = 7;

  /**
   * The capacity of 7 matches the seven layouts put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_projects, LAYOUT_ACTIVITYPROJECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_user_project, LAYOUT_ACTIVITYSINGLEUSERPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_item_preview, LAYOUT_DIALOGITEMPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_siderbar_drawer_viewer, LAYOUT_FRAGMENTSIDERBARDRAWERVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark_overview_list, LAYOUT_ITEMBOOKMARKOVERVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_project_list, LAYOUT_ITEMPROJECTLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_login maps to 4 and reaches the LAYOUT_DIALOGLOGIN case. Any
    // layout id not put above maps to 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Every case below compares the tag, so a missing tag is an error rather than a null
        // result.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPROJECTS: {
          // The tag must equal the "_0" string exactly. A view of the same layout carrying any
          // other tag gets an IllegalArgumentException instead of a mismatched binding.
          if ("layout/activity_projects_0".equals(tag)) {
            return new ActivityProjectsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_projects is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGLEUSERPROJECT: {
          if ("layout/activity_single_user_project_0".equals(tag)) {
            return new ActivitySingleUserProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_user_project is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGITEMPREVIEW: {
          if ("layout/dialog_item_preview_0".equals(tag)) {
            return new DialogItemPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_item_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGIN: {
          if ("layout/dialog_login_0".equals(tag)) {
            return new DialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIDERBARDRAWERVIEWER: {
          if ("layout/fragment_siderbar_drawer_viewer_0".equals(tag)) {
            return new FragmentSiderbarDrawerViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_siderbar_drawer_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKMARKOVERVIEWLIST: {
          if ("layout/item_bookmark_overview_list_0".equals(tag)) {
            return new ItemBookmarkOverviewListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bookmark_overview_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROJECTLIST: {
          if ("layout/item_project_list_0".equals(tag)) {
            return new ItemProjectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_project_list is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null check is needed because unboxing a missing entry would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 11 are not in the table and yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that mapper has the same simple name as this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Twelve entries, one per BR constant; each id must stay equal to its value in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "advActivity");
      sKeys.put(3, "config");
      sKeys.put(4, "configOption");
      sKeys.put(5, "configProp");
      sKeys.put(6, "feature");
      sKeys.put(7, "featureLink");
      sKeys.put(8, "obj");
      sKeys.put(9, "page");
      sKeys.put(10, "shareItem");
      sKeys.put(11, "project");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares against, so a tag changed in
     * one place must be changed in the other.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_projects_0", R.layout.activity_projects);
      sKeys.put("layout/activity_single_user_project_0", R.layout.activity_single_user_project);
      sKeys.put("layout/dialog_item_preview_0", R.layout.dialog_item_preview);
      sKeys.put("layout/dialog_login_0", R.layout.dialog_login);
      sKeys.put("layout/fragment_siderbar_drawer_viewer_0", R.layout.fragment_siderbar_drawer_viewer);
      sKeys.put("layout/item_bookmark_overview_list_0", R.layout.item_bookmark_overview_list);
      sKeys.put("layout/item_project_list_0", R.layout.item_project_list);
    }
  }
}
