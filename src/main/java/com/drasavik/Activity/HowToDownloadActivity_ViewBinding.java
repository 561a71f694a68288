/*
 * Wires HowToDownloadActivity to its layout through ButterKnife. The constructor looks up the
 * pager, the label and the two clickable views by id, and attaches click listeners that forward to
 * closeClick and nextClick; unbind later clears all of it. The one-argument constructor searches
 * the activity's decor view, so setContentView must already have run.
 */
package com.drasavik.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class HowToDownloadActivity_ViewBinding implements Unbinder {
  private HowToDownloadActivity target;

  private View closeView;

  private View nextView;

  @UiThread
  public HowToDownloadActivity_ViewBinding(HowToDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HowToDownloadActivity_ViewBinding(final HowToDownloadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description if the id is missing or the
    // view has another type, so a mismatch between layout and activity fails at bind time.
    target.vp_howtodownload = Utils.findRequiredViewAsType(source, R.id.vp_howtodownload, "field 'vp_howtodownload'", ViewPager.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_next, "method 'nextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HowToDownloadActivity target = this.target;
    // A second unbind is rejected here. The two click views are kept in fields only so that their
    // listeners can be removed below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_howtodownload = null;
    target.tv_text = null;

    closeView.setOnClickListener(null);
    closeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
