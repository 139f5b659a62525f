/*
 * Exposes the views of item_offer_home_shammer under the same names as ItemOfferHomeBinding. The
 * difference is offerName, which is typed as a plain View, while offerImage stays a
 * RoundedImageView and constraint and imageCard keep their types. The inflate overloads pass
 * R.layout.item_offer_home_shammer to ViewDataBinding.inflateInternal. The bind overloads pass the
 * same id to ViewDataBinding.bind. The default component from DataBindingUtil fills in when none
 * is given.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.fennemex.goooApp.R;

public abstract class ItemOfferHomeShammerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final RoundedImageView offerImage;

  @NonNull
  public final View offerName;

  protected ItemOfferHomeShammerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraint, CardView imageCard,
      RoundedImageView offerImage, View offerName) {
    // The subclass passes 0, so no observable fields are registered.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraint = constraint;
    this.imageCard = imageCard;
    this.offerImage = offerImage;
    this.offerName = offerName;
  }

  @NonNull
  public static ItemOfferHomeShammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. Passing true for attachToRoot needs a non-null root to
    // attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_offer_home_shammer, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemOfferHomeShammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOfferHomeShammerBinding>inflateInternal(inflater, R.layout.item_offer_home_shammer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOfferHomeShammerBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached, and the caller must add it to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_offer_home_shammer, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemOfferHomeShammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOfferHomeShammerBinding>inflateInternal(inflater, R.layout.item_offer_home_shammer, null, false, component);
  }

  public static ItemOfferHomeShammerBinding bind(@NonNull View view) {
    // Requires a view inflated from item_offer_home_shammer.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemOfferHomeShammerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup by this layout id returning an ItemOfferHomeShammerBinding.
    return (ItemOfferHomeShammerBinding)bind(component, view, R.layout.item_offer_home_shammer);
  }
}
