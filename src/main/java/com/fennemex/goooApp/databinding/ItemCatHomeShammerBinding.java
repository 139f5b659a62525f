/*
 * Exposes the views of item_cat_home_shammer with the same field names as ItemCatHomeBinding, but
 * category and icon are typed as plain View. Callers can therefore only size, show or hide them,
 * and cannot set text or images on them. Inflation and binding go through ViewDataBinding with
 * R.layout.item_cat_home_shammer. When the caller passes no component,
 * DataBindingUtil.getDefaultComponent() is used.
 */
package com.fennemex.goooApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennemex.goooApp.R;

public abstract class ItemCatHomeShammerBinding extends ViewDataBinding {
  @NonNull
  public final View category;

  @NonNull
  public final ConstraintLayout constrain;

  /**
   * Typed as View, not ImageView, so no image can be assigned through this field.
   */
  @NonNull
  public final View icon;

  @NonNull
  public final CardView imageCard;

  protected ItemCatHomeShammerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View category, ConstraintLayout constrain, View icon, CardView imageCard) {
    // The subclass passes 0 here, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.constrain = constrain;
    this.icon = icon;
    this.imageCard = imageCard;
  }

  @NonNull
  public static ItemCatHomeShammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload. Passing true for attachToRoot with a null root
    // leaves nothing to attach the view to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_cat_home_shammer, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCatHomeShammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCatHomeShammerBinding>inflateInternal(inflater, R.layout.item_cat_home_shammer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCatHomeShammerBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller adds binding.getRoot() to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_cat_home_shammer, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCatHomeShammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCatHomeShammerBinding>inflateInternal(inflater, R.layout.item_cat_home_shammer, null, false, component);
  }

  public static ItemCatHomeShammerBinding bind(@NonNull View view) {
    // The view must have come from item_cat_home_shammer, or no binding of this type is produced.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCatHomeShammerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the lookup by R.layout.item_cat_home_shammer yields this class.
    return (ItemCatHomeShammerBinding)bind(component, view, R.layout.item_cat_home_shammer);
  }
}
