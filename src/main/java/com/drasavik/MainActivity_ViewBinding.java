/*
 * Connects MainActivity to its layout. It stores the link field and the title view in the
 * activity's fields, and gives each clickable view a listener that calls the matching activity
 * method. It also keeps each clickable view in a field of its own, so that unbind can detach every
 * listener and drop every reference. The one-argument constructor searches the activity's decor
 * view, so binding must happen after the content view is set. After unbind the binding is spent:
 * target is null and a second call throws.
 */
package com.drasavik;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's link field and title, and the click handlers of its search button and its
 * thirteen entries; unbind releases them.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * One field per click target, held only so that unbind can reach the view again and remove its
   * listener.
   */
  private View googleClickView;
  private View facebookClickView;
  private View instagramClickView;
  private View vimeoClickView;
  private View dailymotionClickView;
  private View videvoClickView;
  private View clickHowToDownloadView;
  private View downloadClickView;
  private View settingClickView;
  private View searchClickView;
  private View whatsappClickView;
  private View instagramClickFastView;
  private View facebookClickFastView;
  private View downloadedVideosClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each lookup in turn before being copied into that target's own field.
    View view;
    // A required lookup throws, naming the quoted field or method, when the id is missing or the
    // view is of another type.
    target.edt_pasteLink = Utils.findRequiredViewAsType(source, R.id.edt_pasteLink, "field 'edt_pasteLink'", EditText.class);
    target.tv_appTitle = Utils.findRequiredViewAsType(source, R.id.tv_appTitle, "field 'tv_appTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_google_ad, "method 'googleClick'");
    googleClickView = view;
    // ButterKnife's debouncing listener ignores further clicks, on any view that uses one, until
    // the current click has been handled on the main thread, so a quick double tap starts one
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleClick();
      }
    });
    // Every entry below follows the same three steps: find the view by id, keep it for unbind, and
    // forward its click to the MainActivity method named in the lookup message.
    view = Utils.findRequiredView(source, R.id.tv_fb_ad, "method 'facebookClick'");
    facebookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_insta_ad, "method 'instagramClick'");
    instagramClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.instagramClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vimeo, "method 'vimeoClick'");
    vimeoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vimeoClick();
      }
    });
    // The tv_daly_motion id calls dailymotionClick; each handler comes from the quoted method
    // name, not from the id's spelling.
    view = Utils.findRequiredView(source, R.id.tv_daly_motion, "method 'dailymotionClick'");
    dailymotionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dailymotionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_videvo, "method 'videvoClick'");
    videvoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videvoClick();
      }
    });
    // clickHowToDownload is the only handler whose name puts the verb first; it is wired like the
    // others.
    view = Utils.findRequiredView(source, R.id.tv_how_to_download, "method 'clickHowToDownload'");
    clickHowToDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHowToDownload();
      }
    });
    // tv_downloaded_viedos calls downloadClick, while tv_downloaded_viedos_list further down calls
    // downloadedVideosClick: these are two separate views with two handlers.
    view = Utils.findRequiredView(source, R.id.tv_downloaded_viedos, "method 'downloadClick'");
    downloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_data, "method 'settingClick'");
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClick();
      }
    });
    // The search button is bound like the entries, so a quick second tap on it is dropped too.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'searchClick'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
    // The ll_ entries are layouts rather than text views; findRequiredView only needs a View, so
    // any type is accepted.
    view = Utils.findRequiredView(source, R.id.ll_whatsapp, "method 'whatsappClick'");
    whatsappClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whatsappClick();
      }
    });
    // instagramClickFast and facebookClickFast are separate handlers from instagramClick and
    // facebookClick, bound to other views.
    view = Utils.findRequiredView(source, R.id.ll_instagram_ft, "method 'instagramClickFast'");
    instagramClickFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.instagramClickFast();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_facebook_ft, "method 'facebookClickFast'");
    facebookClickFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookClickFast();
      }
    });
    // The last binding; once it is done, all thirteen entries and the search button have
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_downloaded_viedos_list, "method 'downloadedVideosClick'");
    downloadedVideosClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadedVideosClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Taken into a local before the field is nulled, so the code below can still clear the
    // activity's fields.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two injected fields live on the activity; the clickable views exist only in this
    // binding.
    target.edt_pasteLink = null;
    target.tv_appTitle = null;

    // Each listener is removed before the reference is dropped, so the view no longer calls into
    // the activity after unbind.
    googleClickView.setOnClickListener(null);
    googleClickView = null;
    facebookClickView.setOnClickListener(null);
    facebookClickView = null;
    instagramClickView.setOnClickListener(null);
    instagramClickView = null;
    vimeoClickView.setOnClickListener(null);
    vimeoClickView = null;
    dailymotionClickView.setOnClickListener(null);
    dailymotionClickView = null;
    videvoClickView.setOnClickListener(null);
    videvoClickView = null;
    clickHowToDownloadView.setOnClickListener(null);
    clickHowToDownloadView = null;
    downloadClickView.setOnClickListener(null);
    downloadClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    whatsappClickView.setOnClickListener(null);
    whatsappClickView = null;
    instagramClickFastView.setOnClickListener(null);
    instagramClickFastView = null;
    facebookClickFastView.setOnClickListener(null);
    facebookClickFastView = null;
    downloadedVideosClickView.setOnClickListener(null);
    downloadedVideosClickView = null;
  }
}
