/*
 * Connects each clickable row of SettingActivity's layout to its handler, and later disconnects
 * them. The constructor looks up eight required views under the source view, keeps each in a field
 * and gives it a debouncing listener that calls the matching activity method. unbind clears those
 * listeners and fields and may run only once. The one-argument constructor uses the window's decor
 * view as the source, so it must run after the activity has set its content view.
 */
package com.drasavik.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as already cleared.
   */
  private SettingActivity target;

  /**
   * Each row is kept so that unbind can remove its listener.
   */
  private View shareView;
  private View rateUsView;
  private View privacyView;
  private View appLicenceView;
  private View termsConditionView;
  private View clearCatchView;
  private View howToDownloadView;
  private View appFeedbackView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the string names the handler in
    // that error message.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'shareClick'");
    shareView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rateUs, "method 'rateUsClick'");
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'privacyClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_app_licence, "method 'appLicenceClick'");
    appLicenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appLicenceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_terms_condition, "method 'termsConditionClick'");
    termsConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termsConditionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clearCatch, "method 'clearCatch'");
    clearCatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_how_to_download, "method 'howToDownloadClick'");
    howToDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.howToDownloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appfeedback, "method 'appFeedback'");
    appFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it reachable.
    shareView.setOnClickListener(null);
    shareView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    appLicenceView.setOnClickListener(null);
    appLicenceView = null;
    termsConditionView.setOnClickListener(null);
    termsConditionView = null;
    clearCatchView.setOnClickListener(null);
    clearCatchView = null;
    howToDownloadView.setOnClickListener(null);
    howToDownloadView = null;
    appFeedbackView.setOnClickListener(null);
    appFeedbackView = null;
  }
}
