package com.fennemex.goooApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennemex.goooApp.R;

/**
 * Binding for paner_shammer, the banner placeholder. The layout has no ids, so there are no view
 * fields; getRoot returns the placeholder view.
 */
public abstract class PanerShammerBinding extends ViewDataBinding {
  protected PanerShammerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PanerShammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.paner_shammer, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static PanerShammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PanerShammerBinding>inflateInternal(inflater, R.layout.paner_shammer, root, attachToRoot, component);
  }

  @NonNull
  public static PanerShammerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.paner_shammer, null, false, component)
   */
  @NonNull
  @Deprecated
  public static PanerShammerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PanerShammerBinding>inflateInternal(inflater, R.layout.paner_shammer, null, false, component);
  }

  public static PanerShammerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static PanerShammerBinding bind(@NonNull View view, @Nullable Object component) {
    return (PanerShammerBinding)bind(component, view, R.layout.paner_shammer);
  }
}
