/*
 * Holds typed references to the four views of item_offer_home: a ConstraintLayout, a CardView, a
 * RoundedImageView and a TextView. It provides inflate overloads that create the layout through
 * ViewDataBinding.inflateInternal with R.layout.item_offer_home. It also provides bind overloads
 * that wrap an existing view through ViewDataBinding.bind. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). In the concrete subclass, constraint is the layout's
 * root view, not a nested child.
 */
package com.fennemex.goooApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fennemex.goooApp.R;

public abstract class ItemOfferHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final RoundedImageView offerImage;

  @NonNull
  public final TextView offerName;

  protected ItemOfferHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraint, CardView imageCard, RoundedImageView offerImage,
      TextView offerName) {
    // The local field count reaches ViewDataCount handling in the base class, which sizes its
    // observer slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraint = constraint;
    this.imageCard = imageCard;
    this.offerImage = offerImage;
    this.offerName = offerName;
  }

  @NonNull
  public static ItemOfferHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_offer_home, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemOfferHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOfferHomeBinding>inflateInternal(inflater, R.layout.item_offer_home, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOfferHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is returned detached and without container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_offer_home, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemOfferHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOfferHomeBinding>inflateInternal(inflater, R.layout.item_offer_home, null, false, component);
  }

  public static ItemOfferHomeBinding bind(@NonNull View view) {
    // For a view already inflated from item_offer_home; the default component is supplied.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemOfferHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding found for R.layout.item_offer_home is an
    // ItemOfferHomeBinding.
    return (ItemOfferHomeBinding)bind(component, view, R.layout.item_offer_home);
  }
}
