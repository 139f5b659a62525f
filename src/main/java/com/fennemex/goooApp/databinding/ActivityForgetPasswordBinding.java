package com.fennemex.goooApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.fennemex.goooApp.R;
import com.fennemex.goooApp.viewmodel.ForgetPasswordViewModel;

/**
 * Binding for activity_forget_password, with the variable vm. mobileEt is two-way bound to
 * vm.mobile; back and sendBt call vm.onBackClick and vm.onSendClick(view, spinKit).
 */
public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final Button sendBt;

  @NonNull
  public final SpinKitView spinKit;

  @Bindable
  protected ForgetPasswordViewModel mVm;

  protected ActivityForgetPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, EditText mobileEt, Button sendBt, SpinKitView spinKit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.mobileEt = mobileEt;
    this.sendBt = sendBt;
    this.spinKit = spinKit;
  }

  public abstract void setVm(@Nullable ForgetPasswordViewModel vm);

  @Nullable
  public ForgetPasswordViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_forget_password, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_forget_password, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, null, false, component);
  }

  public static ActivityForgetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityForgetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityForgetPasswordBinding)bind(component, view, R.layout.activity_forget_password);
  }
}
