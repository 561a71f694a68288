/*
 * Connects HomeActivity's views and click handlers by resource id and later undoes that wiring.
 * The constructor fills the activity's three view fields and attaches click listeners that call
 * redirectDownloadActivity, clearEdittext, webViewBack, webViewForward and homeClick, keeping each
 * clicked view so unbind can detach its listener. unbind may be called once; a second call throws
 * IllegalStateException.
 */
package com.drasavik.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drasavik.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View downloadView;

  private View closeView;

  private View backwardView;

  private View forwardView;

  private View homeView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the activity's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field or method in the error Utils raises when the id is not found in
    // source.
    target.edt_pasteLink = Utils.findRequiredViewAsType(source, R.id.edt_pasteLink, "field 'edt_pasteLink'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.floatingbutton, "field 'actionButton'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'redirectDownloadActivity'");
    downloadView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the activity's
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redirectDownloadActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_close, "method 'clearEdittext'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdittext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_backward, "method 'webViewBack'");
    backwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webViewBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forward, "method 'webViewForward'");
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webViewForward();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'homeClick'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared right after this check, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_pasteLink = null;
    target.progressBar = null;
    target.actionButton = null;

    // Listeners are removed so the views no longer reference the activity through them.
    downloadView.setOnClickListener(null);
    downloadView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    backwardView.setOnClickListener(null);
    backwardView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    homeView.setOnClickListener(null);
    homeView = null;
  }
}
