/*
 * Binds InstagramActivity to its layout with ButterKnife. The paste-link field is looked up by id,
 * and the download and paste views get click listeners that call downloadClick and pasteClick.
 * unbind reverses this and may run only once; it clears the target's field and both listeners.
 */
package com.drasavik.Activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class InstagramActivity_ViewBinding implements Unbinder {
  private InstagramActivity target;

  private View downloadView;

  private View pasteView;

  @UiThread
  public InstagramActivity_ViewBinding(InstagramActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstagramActivity_ViewBinding(final InstagramActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not an EditText, throws with the quoted description, so
    // layout errors show up at bind time.
    target.edt_pasteLink = Utils.findRequiredViewAsType(source, R.id.edt_pasteLink, "field 'edt_pasteLink'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cv_download, "method 'downloadClick'");
    downloadView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, which limits duplicate starts of the ad
    // and download flow from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_paste, "method 'pasteClick'");
    pasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pasteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstagramActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_pasteLink = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
    pasteView.setOnClickListener(null);
    pasteView = null;
  }
}
