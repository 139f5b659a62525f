/*
 * Exposes the views of item_cat_list_shammer. It keeps the names and types of ItemCatListBinding:
 * a TextView category, an ImageView icon, a CardView and a ConstraintLayout. It also adds a fifth
 * field, view, typed as a plain View. Static inflate methods create the layout through
 * ViewDataBinding.inflateInternal with R.layout.item_cat_list_shammer. Static bind methods wrap an
 * existing view of that layout. When no component is passed, DataBindingUtil.getDefaultComponent()
 * is used.
 */
package com.fennemex.goooApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennemex.goooApp.R;

public abstract class ItemCatListShammerBinding extends ViewDataBinding {
  @NonNull
  public final TextView category;

  @NonNull
  public final ConstraintLayout constrain;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final View view;

  protected ItemCatListShammerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView category, ConstraintLayout constrain, ImageView icon, CardView imageCard, View view) {
    // The remaining five arguments are stored as given. The constructor does no null checks, so
    // the @NonNull fields depend on the subclass finding each view.
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.constrain = constrain;
    this.icon = icon;
    this.imageCard = imageCard;
    this.view = view;
  }

  @NonNull
  public static ItemCatListShammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_cat_list_shammer, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCatListShammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The created views come from R.layout.item_cat_list_shammer, and root affects only attachment
    // and layout parameters.
    return ViewDataBinding.<ItemCatListShammerBinding>inflateInternal(inflater, R.layout.item_cat_list_shammer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCatListShammerBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached; the caller places binding.getRoot() in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_cat_list_shammer, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCatListShammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCatListShammerBinding>inflateInternal(inflater, R.layout.item_cat_list_shammer, null, false, component);
  }

  public static ItemCatListShammerBinding bind(@NonNull View view) {
    // The view must have been inflated from item_cat_list_shammer.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCatListShammerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout-id lookup returning this type.
    return (ItemCatListShammerBinding)bind(component, view, R.layout.item_cat_list_shammer);
  }
}
