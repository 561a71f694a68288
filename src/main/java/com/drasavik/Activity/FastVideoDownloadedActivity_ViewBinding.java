/*
 * Connects the activity's two @BindView fields to their views. The constructors look up each
 * required id in the source view, which is the window's decor view by default, and store the
 * results in the target. unbind sets those fields to null and fails if it is called twice.
 */
package com.drasavik.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;

public class FastVideoDownloadedActivity_ViewBinding implements Unbinder {
  private FastVideoDownloadedActivity target;

  @UiThread
  public FastVideoDownloadedActivity_ViewBinding(FastVideoDownloadedActivity target) {
    // Searching the decor view covers the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastVideoDownloadedActivity_ViewBinding(FastVideoDownloadedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing from the
    // layout or the view has another type.
    target.rv_downloaded_video = Utils.findRequiredViewAsType(source, R.id.rv_downloaded_video, "field 'rv_downloaded_video'", RecyclerView.class);
    target.ll_nodata_found = Utils.findRequiredViewAsType(source, R.id.ll_nodata_found, "field 'll_nodata_found'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastVideoDownloadedActivity target = this.target;
    // target is set to null on the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_downloaded_video = null;
    target.ll_nodata_found = null;
  }
}
