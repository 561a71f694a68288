/*
 * Connects an AppFeedbackActivity to its layout. The constructor looks up the radio group and the
 * problem text field into the activity's fields, and sends debounced clicks on the send card to
 * sendFeedback. unbind reverses all of it and may run only once; a second call throws.
 */
package com.drasavik.Activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.drasavik.R;

public class AppFeedbackActivity_ViewBinding implements Unbinder {
  private AppFeedbackActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View sendFeedbackView;

  /**
   * Uses the window's decor view as the root, so the ids are looked up across the whole activity
   * layout.
   */
  public AppFeedbackActivity_ViewBinding(AppFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppFeedbackActivity_ViewBinding(final AppFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.edt_describe_problem = Utils.findRequiredViewAsType(source, R.id.edt_describe_problem, "field 'edt_describe_problem'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.cv_send_feedback, "method 'sendFeedback'");
    sendFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    AppFeedbackActivity target = this.target;
    // target doubles as the bound flag, and null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.edt_describe_problem = null;

    sendFeedbackView.setOnClickListener(null);
    sendFeedbackView = null;
  }
}
