/*
 * Looks up DownloadingProgressActivity's progress list and no-data layout in a view tree and
 * stores them in the activity's fields; unbind clears those fields and its own target. The
 * one-argument constructor searches the activity's decor view, so it only works after the content
 * view has been set.
 */
package com.drasavik.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;

/**
 * Binds DownloadingProgressActivity's list and its no-data view; unbind releases them.
 */
public class DownloadingProgressActivity_ViewBinding implements Unbinder {
  private DownloadingProgressActivity target;

  public DownloadingProgressActivity_ViewBinding(DownloadingProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadingProgressActivity_ViewBinding(DownloadingProgressActivity target, View source) {
    this.target = target;

    // A required lookup throws, naming the quoted field, when the id is absent or the view has a
    // different type.
    target.rv_download_progress = Utils.findRequiredViewAsType(source, R.id.rv_download_progress, "field 'rv_download_progress'", RecyclerView.class);
    target.ll_nodata_found = Utils.findRequiredViewAsType(source, R.id.ll_nodata_found, "field 'll_nodata_found'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DownloadingProgressActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_download_progress = null;
    target.ll_nodata_found = null;
  }
}
