/*
 * Holds typed references to the four views of the item_cat_home layout and gives static ways to
 * get them, either by inflating that layout or by attaching to a view already inflated from it.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.item_cat_home, and
 * every bind overload ends in ViewDataBinding.bind. The overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent(). The fields are final and set only in the
 * constructor, so a subclass must find the views before it calls super.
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

public abstract class ItemCatHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView category;

  @NonNull
  public final ConstraintLayout constrain;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView imageCard;

  protected ItemCatHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView category, ConstraintLayout constrain, ImageView icon, CardView imageCard) {
    // The local field count is handed to ViewDataBinding, which sizes its per-field observer slots
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.constrain = constrain;
    this.icon = icon;
    this.imageCard = imageCard;
  }

  @NonNull
  public static ItemCatHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root still supplies layout parameters to the inflated
    // root, but the caller must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_cat_home, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCatHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCatHomeBinding>inflateInternal(inflater, R.layout.item_cat_home, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCatHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no container layout parameters and is left
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_cat_home, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCatHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCatHomeBinding>inflateInternal(inflater, R.layout.item_cat_home, null, false, component);
  }

  public static ItemCatHomeBinding bind(@NonNull View view) {
    // Meant for a view already inflated from item_cat_home, such as one returned by a plain
    // LayoutInflater.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCatHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding found for this layout id is an ItemCatHomeBinding.
    return (ItemCatHomeBinding)bind(component, view, R.layout.item_cat_home);
  }
}
