/*
 * Abstract data binding for the ac_main layout: it exposes the layout's guideline, ad container
 * FrameLayout and com.tencent.smtt.sdk WebView as final fields, plus a bindable MainModel. Every
 * static inflate overload ends in ViewDataBinding.inflateInternal with R.layout.ac_main, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). bind attaches to a
 * view that is already inflated. AcMainBindingImpl supplies the views and setModel.
 */
package com.dravivio.cscf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;
import com.dravivio.cscf.R;
import com.dravivio.cscf.model.MainModel;

public abstract class AcMainBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout mExpressContainer;

  @NonNull
  public final WebView webView;

  /**
   * Only the subclass's setModel writes this; getModel returns it as stored, so it is null until a
   * model is set.
   */
  @Bindable
  protected MainModel mModel;

  /**
   * The subclass passes views it has already looked up in the inflated tree; AcMainBindingImpl
   * passes 0 for _localFieldCount because it observes no fields.
   */
  protected AcMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, FrameLayout mExpressContainer, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.mExpressContainer = mExpressContainer;
    this.webView = webView;
  }

  public abstract void setModel(@Nullable MainModel model);

  @Nullable
  public MainModel getModel() {
    return mModel;
  }

  @NonNull
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so adapters installed with
    // DataBindingUtil.setDefaultComponent take effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AcMainBinding>inflateInternal(inflater, R.layout.ac_main, root, attachToRoot, component);
  }

  @NonNull
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is returned detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<AcMainBinding>inflateInternal(inflater, R.layout.ac_main, null, false, component);
  }

  public static AcMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from ac_main, since the lookup is keyed by
    // that layout id.
    return (AcMainBinding)bind(component, view, R.layout.ac_main);
  }
}
