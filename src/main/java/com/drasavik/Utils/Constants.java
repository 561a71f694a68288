/*
 * Static fields shared by every screen: the remote settings kept as strings, an ad counter, one
 * WebView, two download lists and the fixed download folders. Two helpers derive a stable download
 * id and check for the storage permission. Because the fields are static, a value written by one
 * screen is what every later screen reads, for as long as the process lives.
 */
package com.drasavik.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drasavik.Model.FileItem;

import ir.siaray.downloadmanagerplus.model.DownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state: the remote settings that SplashActivity writes and every screen reads, the ad
 * counter, the browser's WebView, the download lists and the folders downloads go to.
 */
public class Constants {

    // Remote settings. Until the splash has them, screens open with no ads and the first click
    // skips the ad schedule.
    public static String facebookAd = "";
    public static String dataDisplay = "0";
    public static String googleBanner = "";
    public static String googleNative = "";
    public static String googleAppOpen = "";
    public static String googleInter = "";
    public static String firsttime = "true";

    public static int adCounter = 0;
    public static WebView webView;
    /** Which page PrivacyPolicyActivity shows: "privacy", "licence" or "terms". */
    public static String varForPrivacy;

    /**
     * One list holds progress rows and the other holds the downloads themselves; nothing here ties
     * their orders together.
     */
    public static List<FileItem> fileItemList = new ArrayList<>();
    public static List<DownloadItem> downloadItemList = new ArrayList<>();

    /**
     * Keeps a download's system notification shown while it runs and after it completes.
     */
    public static final int NOTIFICATION_VISIBILITY = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;
    /** The public directory the browser's downloads go to. */
    public static final String DOWNLOAD_DIRECTORY = Environment.DIRECTORY_DOWNLOADS;
    /** Where saved WhatsApp statuses go. */
    public static final File RootDirectoryWhatsappShow = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status Saver");

    /** The same link, folder and file name always give the same id. */
    public static int getUniqueId(String uri, String dirPath, String fileName) {
        // The id depends only on the joined string, so uri "a", dir "b/c", name "d" and uri "a/b",
        // dir "c", name "d" both hash "a/b/c/d" and get the same id; like any hashCode, it can
        // also be negative.
        return (uri + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    /** True when storage permission is held; else asks for it and answers false. */
    public static boolean isStoragePermissionGranted(Activity activity) {
        // Below Android 6.0 permissions are granted at install, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The result arrives later in the activity's permission callback under request code 1.
        // This method answers false at once, so callers must try again after the grant.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }
}
