/*
 * Connects layout resources to their generated binding classes. When a binding is requested for an
 * inflated view, the layout resource id is translated through INTERNAL_LAYOUT_ID_LOOKUP into a
 * local constant from 1 to 9. The root view's tag is then checked against that layout's expected
 * string before the matching binding class is constructed. getLayoutId does the reverse, turning a
 * tag string into a resource id through InnerLayoutIdLookup, and convertBrIdToString turns BR ids
 * into the names in InnerBrLookup. collectDependencies adds the data binding library's base
 * adapter mapper as a further mapper.
 */
package com.fennemex.goooApp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fennemex.goooApp.databinding.ActivityForgetPasswordBindingImpl;
import com.fennemex.goooApp.databinding.ItemCatHomeBindingImpl;
import com.fennemex.goooApp.databinding.ItemCatHomeShammerBindingImpl;
import com.fennemex.goooApp.databinding.ItemCatListBindingImpl;
import com.fennemex.goooApp.databinding.ItemCatListShammerBindingImpl;
import com.fennemex.goooApp.databinding.ItemFeatureBindingImpl;
import com.fennemex.goooApp.databinding.ItemOfferHomeBindingImpl;
import com.fennemex.goooApp.databinding.ItemOfferHomeShammerBindingImpl;
import com.fennemex.goooApp.databinding.PanerShammerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 1;

  private static final int LAYOUT_ITEMCATHOME = 2;

  private static final int LAYOUT_ITEMCATHOMESHAMMER = 3;

  private static final int LAYOUT_ITEMCATLIST = 4;

  private static final int LAYOUT_ITEMCATLISTSHAMMER = 5;

  private static final int LAYOUT_ITEMFEATURE = 6;

  private static final int LAYOUT_ITEMOFFERHOME = 7;

  private static final int LAYOUT_ITEMOFFERHOMESHAMMER = 8;

  private static final int LAYOUT_PANERSHAMMER = 9;

  /**
   * SparseIntArray.get returns 0 for an absent key, so the local constants start at 1 and 0 stays
   * free to mean that this mapper does not own the layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cat_home, LAYOUT_ITEMCATHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cat_home_shammer, LAYOUT_ITEMCATHOMESHAMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cat_list, LAYOUT_ITEMCATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cat_list_shammer, LAYOUT_ITEMCATLISTSHAMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feature, LAYOUT_ITEMFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_offer_home, LAYOUT_ITEMOFFERHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_offer_home_shammer, LAYOUT_ITEMOFFERHOMESHAMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paner_shammer, LAYOUT_PANERSHAMMER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id not put in the static block, localizedLayoutId is 0, the switch is
    // skipped, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required for every owned layout; a null tag throws here, before the switch is
      // reached.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          // The tag must equal the exact string, including the _0 suffix; any other tag on an
          // owned layout throws IllegalArgumentException instead of returning null.
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATHOME: {
          if ("layout/item_cat_home_0".equals(tag)) {
            return new ItemCatHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cat_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATHOMESHAMMER: {
          if ("layout/item_cat_home_shammer_0".equals(tag)) {
            return new ItemCatHomeShammerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cat_home_shammer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATLIST: {
          if ("layout/item_cat_list_0".equals(tag)) {
            return new ItemCatListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATLISTSHAMMER: {
          if ("layout/item_cat_list_shammer_0".equals(tag)) {
            return new ItemCatListShammerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cat_list_shammer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEATURE: {
          if ("layout/item_feature_0".equals(tag)) {
            return new ItemFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFFERHOME: {
          if ("layout/item_offer_home_0".equals(tag)) {
            return new ItemOfferHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offer_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFFERHOMESHAMMER: {
          if ("layout/item_offer_home_shammer_0".equals(tag)) {
            return new ItemOfferHomeShammerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offer_home_shammer is invalid. Received: " + tag);
        }
        case  LAYOUT_PANERSHAMMER: {
          if ("layout/paner_shammer_0".equals(tag)) {
            return new PanerShammerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for paner_shammer is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No case here builds a binding from several root
      // views, so an owned layout with a tagged first view still ends at null; the only effect is
      // the exception for an untagged first view.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The null check before unboxing keeps an unknown tag from causing a NullPointerException; it
    // yields 0 instead.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1, so unknown BR ids come back as
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The keys and names mirror the constants in BR, for example 1 maps to "vm".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  /**
   * Keys are the exact tag strings that getDataBinder compares against, and values are the
   * R.layout ids. For example, "layout/item_feature_0" maps back to R.layout.item_feature. Being a
   * static nested class, it is initialized only when getLayoutId first reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_forget_password_0", com.fennemex.goooApp.R.layout.activity_forget_password);
      sKeys.put("layout/item_cat_home_0", com.fennemex.goooApp.R.layout.item_cat_home);
      sKeys.put("layout/item_cat_home_shammer_0", com.fennemex.goooApp.R.layout.item_cat_home_shammer);
      sKeys.put("layout/item_cat_list_0", com.fennemex.goooApp.R.layout.item_cat_list);
      sKeys.put("layout/item_cat_list_shammer_0", com.fennemex.goooApp.R.layout.item_cat_list_shammer);
      sKeys.put("layout/item_feature_0", com.fennemex.goooApp.R.layout.item_feature);
      sKeys.put("layout/item_offer_home_0", com.fennemex.goooApp.R.layout.item_offer_home);
      sKeys.put("layout/item_offer_home_shammer_0", com.fennemex.goooApp.R.layout.item_offer_home_shammer);
      sKeys.put("layout/paner_shammer_0", com.fennemex.goooApp.R.layout.paner_shammer);
    }
  }
}
