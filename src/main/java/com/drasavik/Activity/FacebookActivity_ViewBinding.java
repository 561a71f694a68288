/*
 * Wires FacebookActivity's views in ButterKnife's pattern: the constructor finds the paste
 * EditText and the two click views in a root view, assigns the field and attaches debounced
 * listeners that call downloadClick and pasteClick. unbind reverses this, clearing the listeners
 * and references.
 */
package com.drasavik.Activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class FacebookActivity_ViewBinding implements Unbinder {
  private FacebookActivity target;
  private View downloadView;
  private View pasteView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public FacebookActivity_ViewBinding(FacebookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FacebookActivity_ViewBinding(final FacebookActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an EditText, naming the field in the message.
    target.edt_pasteLink = Utils.findRequiredViewAsType(source, R.id.edt_pasteLink, "field 'edt_pasteLink'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cv_download, "method 'downloadClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_paste, "method 'pasteClick'");
    pasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pasteClick();
      }
    });
  }

  @Override
  public void unbind() {
    FacebookActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_pasteLink = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
    pasteView.setOnClickListener(null);
    pasteView = null;
  }
}
