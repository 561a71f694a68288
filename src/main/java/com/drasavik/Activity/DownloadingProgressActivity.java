/*
 * Lists queued video downloads from a shared static list, runs each through a download-manager
 * wrapper, shows live progress per row, and opens a finished video in the player, often after an
 * interstitial ad. onCreate appends the video named in the intent to Constants.fileItemList, and
 * the inner adapter binds that same list object, so rows removed by the close button or by a
 * failed download are removed from the shared list itself. Each bind builds a Downloader keyed by
 * the item's token and starts the download when its status is not running, paused, pending or
 * successful. The bind also registers a per-row DownloadListener that writes status and percent
 * back into the FileItem and redraws the row. Tapping a finished row picks an ad network from
 * Constants.dataDisplay and Constants.adCounter, and the ad paths call callNextActivity, which
 * bumps the counter and starts the player. A banner ad is loaded into a container view.
 */
package com.drasavik.Activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.drasavik.Model.FileItem;
import com.drasavik.R;
import com.drasavik.Utils.Constants;
import com.drasavik.Utils.OnItemClickListener;

import ir.siaray.downloadmanagerplus.classes.Downloader;
import ir.siaray.downloadmanagerplus.enums.DownloadReason;
import ir.siaray.downloadmanagerplus.enums.DownloadStatus;
import ir.siaray.downloadmanagerplus.interfaces.DownloadListener;
import ir.siaray.downloadmanagerplus.model.DownloadItem;
import ir.siaray.downloadmanagerplus.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadingProgressActivity extends AppCompatActivity implements OnItemClickListener<FileItem> {

    /**
     * Exactly 23 characters long, the length limit older Android releases place on log tags.
     */
    private static final String TAG = "DownloadingProgressActi";
    @BindView(R.id.rv_download_progress)
    RecyclerView rv_download_progress;
    /**
     * Filled from the "link" and "filename" extras by addIntentVideo; a new entry is queued only
     * when both are non-null.
     */
    String videoName, videoLink;
    @BindView(R.id.ll_nodata_found)
    LinearLayout ll_nodata_found;
    /**
     * Bound to Constants.fileItemList itself, so its removals change the list every other screen
     * reads.
     */
    DownloadProgressAdapter adapter;

    // AdMob
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Set to 1 by each row tap; callNextActivity starts the player only while it equals 1. Until
     * the first tap it holds the default 0.
     */
    int pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading_progress);
        getSupportActionBar().setTitle("Progress");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Fills the @BindView fields, so it must run before rv_download_progress or
        // ll_nodata_found is used below.
        ButterKnife.bind(this);

        // Must run before the empty check and the adapter setup below, because it appends the
        // video passed in the intent to Constants.fileItemList. A screen recreated from its saved
        // state, e.g. after a rotation, already lists that video.
        if (savedInstanceState == null) {
            addIntentVideo();
        }

        adContainerView = findViewById(R.id.ad_view_container);
        // The banner load is posted to the container's message queue, so it runs on the main
        // thread after onCreate has returned rather than during setup.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                googleBannerAd();
            }
        });

        // The empty-state view is set once here from the shared list; later changes come from the
        // close and failure handlers in the adapter.
        if (Constants.fileItemList.size() == 0)
        {
            ll_nodata_found.setVisibility(View.VISIBLE);
        }else
            {
                ll_nodata_found.setVisibility(View.GONE);
            }

        // The adapter receives the shared list object, not a copy, so adapter removals and the
        // size checks in its handlers see the same contents.
        adapter = new DownloadProgressAdapter(Constants.fileItemList, R.layout.download_progress_list, this, rv_download_progress);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Reverse layout puts the last list element at the top, so the newest queued video, which
        // is appended last, is shown first. For example, the list [A, B, C] shows C at the top,
        // then B, then A.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);

        adapter.setOnItemClickListener(this);
        rv_download_progress.setLayoutManager(mLayoutManager);
        rv_download_progress.setAdapter(adapter);

    }

    /**
     * Queues one entry only when both the link and the filename extras are present.
     * downloadItemList is replaced by a new empty list first, so addIntoList's copy step appends
     * only this video to fileItemList and does not append earlier entries again.
     */
    private void addIntentVideo() {


        // intent data
        Intent intent = getIntent();
        if (intent != null){
            videoLink = intent.getStringExtra("link");
            videoName = intent.getStringExtra("filename");

            if (videoLink != null && videoName != null){
                Constants.downloadItemList = new ArrayList<>();
                addIntoList(Constants.downloadItemList, videoName,videoLink);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.download_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle action bar item clicks here.
        final int itemId = item.getItemId();
        // The download menu item opens DownloadVideosListActivity; any other item goes to the
        // default handling.
        if (itemId == R.id.menu_download) {
            startActivity(new Intent(getApplicationContext(), DownloadVideosListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen instead of navigating to a declared parent activity.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Row taps are handled by the click listeners the adapter sets on each row view, so this
     * callback does nothing.
     */
    @Override
    public void onItemClick(View view, int position, FileItem model) {


    }

    /**
     * Builds one DownloadItem from the URL and title, appends it to listContainer, then mirrors
     * the whole container into Constants.fileItemList as FileItem wrappers.
     */
    public void addIntoList(List<DownloadItem> listContainer, String fileName, String Uri){
        DownloadItem downloadItem;
        int tag = 0;


        final String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        final File absoluteFile = new File(absolutePath);

        // The tag is computed by Constants.getUniqueId from the URL, the public Downloads
        // directory path and the file name.
        tag = Constants.getUniqueId(Uri, absoluteFile.getAbsolutePath(), fileName);
        downloadItem = new DownloadItem();
        downloadItem.setUri(Uri);
        downloadItem.setTitle(fileName);

        // The int tag is added to the current epoch milliseconds as a long and written as a
        // decimal string, so the same link queued at a later moment gets a different token. For
        // example, tag 42 at millis 1000000 gives "1000042". This token identifies the download in
        // every later status query.
        downloadItem.setToken("" + (tag + System.currentTimeMillis()));

        listContainer.add(downloadItem);

        copyDownloadListToMyCustomList(listContainer,Constants.fileItemList);

    }

    /**
     * Appends a new FileItem for each element of listContainer without clearing normalList or
     * checking for duplicates, so passing the same container twice lists each download twice.
     */
    private void copyDownloadListToMyCustomList(List<DownloadItem> listContainer, List<FileItem> normalList){

        for (DownloadItem downloadItem : listContainer){
            normalList.add(new FileItem(downloadItem));
        }
    }

    /**
     * Binds each FileItem to a row, drives its download through Downloader, and opens the player
     * after the selected interstitial. The items field is the activity's shared list.
     */
    public class DownloadProgressAdapter extends RecyclerView.Adapter<DownloadProgressAdapter.ViewHolder>
    {

        private final int itemLayout;
        private final Activity activity;
        /**
         * The last Downloader built by getDownloader; each call overwrites it.
         */
        Downloader request;
        private final RecyclerView mRecyclerviewDownloads;
        private OnItemClickListener mListener;

        private final List<FileItem> items;
        /**
         * Replaced by each call to showFacebookAd; that call's load listener shows whatever this
         * field holds when the ad loads.
         */
        private InterstitialAd interstitialAd;


        public DownloadProgressAdapter(List<FileItem> items, int itemLayout, Activity activity, RecyclerView mRecyclerviewDownloads)
        {

            this.items = items;
            this.itemLayout = itemLayout;
            this.activity = activity;
            this.mRecyclerviewDownloads = mRecyclerviewDownloads;
            
        }


        @Override
        public int getItemViewType(final int position) {
            // Each position is its own view type. RecyclerView pools holders by type, so a holder
            // is only reused for the row at the same index, and a new index always creates a new
            // holder.
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            return new ViewHolder(v);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            FileItem item = items.get(position);
            // Runs on every bind. A row with no known download status starts its download the
            // first time it is bound. The holder may have shown a finished row before, so the
            // pause/resume button is shown again; a finished row's onComplete hides it.
            holder.iv_download.setVisibility(View.VISIBLE);
            // clickOnActionButton starts the download or draws its current state first.
            // showProgress then attaches a fresh listener that keeps the row updated.
            clickOnActionButton(holder,item,position );
            showProgress(holder,item,position);
            // The row view's tag holds the bound item.
            holder.itemView.setTag(item);
            holder.tv_videoName.setText(item.getTitle());

            RequestOptions requestOptions = new RequestOptions();


            requestOptions.isMemoryCacheable();
            // Glide loads the thumbnail from the item's download URL through the application
            // context and shows the placeholder drawable until the image arrives.
            Glide.with(getApplicationContext()).setDefaultRequestOptions(requestOptions).load(item.getUri()).placeholder(R.drawable.ic_videoplaceholder).into(holder.iv_thumbnail);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // callNextActivity starts the player only while pendingAction is 1, so it is
                    // set before any ad path runs.
                    pendingAction = 1;

                    // The status is queried through the Downloader by token rather than taken from
                    // the FileItem's cached status.
                    if (getDownloader(holder,item).getStatus(item.getToken()) == DownloadStatus.SUCCESSFUL){

                        Intent intent = new Intent(getApplicationContext(),VideoPlayerActivity.class);
                        // "path" carries item.getUri(), the URL the download was started from, and
                        // "name" carries the title.
                        intent.putExtra("path", item.getUri());
                        intent.putExtra("name",item.getTitle() );
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Constants.dataDisplay selects the ad strategy, and Constants.adCounter
                        // spaces ads out. "2" shows Google on even counts; "3" always shows
                        // Facebook; "5" shows Facebook on even counts; "6" shows Google on even
                        // counts and Facebook on odd ones; "7" shows Google when the count is a
                        // multiple of 3; "8" always shows Google; "9" uses AppLovin; "10" uses
                        // Appodeal. Any other value opens the player directly. For example, with
                        // "7" and counts starting at 0, ads appear on the first and fourth opens.
                        if (Constants.dataDisplay.equals("2")) {
                            if (Constants.adCounter % 2 == 0) {
                                googleInterAd(intent);
                            } else {
                                callNextActivity(intent);
                            }
                        } else if (Constants.dataDisplay.equals("3")) {
                            showFacebookAd(intent);
                        } else if (Constants.dataDisplay.equals("5")) {
                            if (Constants.adCounter % 2 == 0) {
                                showFacebookAd(intent);
                            } else {
                                callNextActivity(intent);
                            }
                        } else if (Constants.dataDisplay.equals("6")) {
                            if (Constants.adCounter % 2 == 0) {
                                googleInterAd(intent);
                            } else {
                                showFacebookAd(intent);
                            }
                        } else if (Constants.dataDisplay.equals("7")) {
                            if (Constants.adCounter % 3 == 0) {
                                googleInterAd(intent);
                            } else {
                                callNextActivity(intent);
                            }
                        } else if (Constants.dataDisplay.equals("8")) {
                            googleInterAd(intent);
                        } else if (Constants.dataDisplay.equals("9")) {
                            AppLovinInterAd(intent);
                        } else if (Constants.dataDisplay.equals("10")) {
                            AppodealInterAd(intent);
                        } else {
                            callNextActivity(intent);
                        }

                    }else
                        {
                            // A row whose status is not SUCCESSFUL does not open the player; only
                            // the toast is shown.
                            Toast.makeText(getApplicationContext(), "Please wait while downloading Complete", Toast.LENGTH_SHORT).show();
                        }


                }
            });

            holder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Built fresh for this tap, so the status query and the pause or resume act on
                    // this item's token.
                    Downloader downloader = getDownloader(holder,item);

                    // Only RUNNING and PAUSED toggle; any other status leaves the button
                    // unchanged. After a pause the icon switches to play, and after a resume it
                    // switches back to pause.
                    if (downloader.getStatus(item.getToken()) == DownloadStatus.RUNNING){

                        downloader.pause();
                        holder.iv_download.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_download_play));
                    }
                    else if (downloader.getStatus(item.getToken()) == DownloadStatus.PAUSED){

                        downloader.resume();
                        holder.iv_download.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_download_pause));
                    }
                }
            });


            holder.iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Downloader downloader = getDownloader(holder,item);

                    // Any of these five statuses lets the row be closed; any other status, such as
                    // CANCELED, makes the tap do nothing. The download is paused through the
                    // Downloader before the row is removed.
                    if (downloader.getStatus(item.getToken()) == DownloadStatus.RUNNING || downloader.getStatus(item.getToken()) == DownloadStatus.PAUSED || downloader.getStatus(item.getToken()) ==  DownloadStatus.PENDING || downloader.getStatus(item.getToken()) == DownloadStatus.FAILED || downloader.getStatus(item.getToken()) == DownloadStatus.SUCCESSFUL){

                        downloader.pause();
                        // position is the index captured when this row was bound. Removing from
                        // items also removes the entry from Constants.fileItemList, and
                        // notifyDataSetChanged rebinds every row, so each handler gets its new
                        // index.
                        items.remove(position);
                        notifyDataSetChanged();
                        if (items.size() == 0)
                        {
                            ll_nodata_found.setVisibility(View.VISIBLE);
                        }else
                            {
                                ll_nodata_found.setVisibility(View.GONE);
                            }
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Caches the row's views. listener is replaced by initListener on every bind and handed to
         * each Downloader built for the row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{

            ImageView iv_close;
            TextView  tv_videoName;
            ProgressBar progressBar;
            ImageView iv_thumbnail;
            ImageView iv_download;
            TextView tv_videoSize;
            TextView tv_downloadingVideoSize;
            TextView tv_downloadSpeed;
            private DownloadListener listener;


            public ViewHolder(View itemView) {
                super(itemView);

                iv_close = itemView.findViewById(R.id.iv_close);
                tv_videoName = itemView.findViewById(R.id.tv_videoName);
                progressBar = itemView.findViewById(R.id.progressbar);
                iv_thumbnail = itemView.findViewById(R.id.iv_thumbnail);
                iv_download = itemView.findViewById(R.id.iv_download);
                tv_videoSize = itemView.findViewById(R.id.tv_videoSize);
                tv_downloadingVideoSize = itemView.findViewById(R.id.tv_videoDownloadingSize);
                tv_downloadSpeed = itemView.findViewById(R.id.tv_downloadSpeed);

            }
        }

        /**
         * Called on every bind. When Constants.isStoragePermissionGranted returns false, it
         * returns before touching the Downloader, so nothing starts until a later bind finds the
         * permission granted.
         */
        private void clickOnActionButton(ViewHolder holder, FileItem item, int position){

            if (!Constants.isStoragePermissionGranted(activity)){
                return;
            }

            Downloader downloader = getDownloader(holder,item);

            if (downloader.getStatus(item.getToken()) == DownloadStatus.RUNNING || downloader.getStatus(item.getToken()) == DownloadStatus.PAUSED ||
                    downloader.getStatus(item.getToken()) == DownloadStatus.PENDING ){

                // The paused state is drawn only once bytes have arrived; for example, a paused
                // download with 0 downloaded bytes keeps the row's current texts.
                if (downloader.getStatus(item.getToken()) != DownloadStatus.PENDING && downloader.getDownloadedBytes() > 0) {

                    if (downloader.getStatus(item.getToken()) == DownloadStatus.PAUSED) {

                        holder.tv_downloadSpeed.setText("00 Kb/sec");
                        holder.iv_download.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_download_play));

                        Log.e(TAG, "clickOnActionButton: pause ma aayvi "+downloader.getDownloadPercent() );
                        // Math.toIntExact narrows the percent from getDownloadPercent to the int
                        // that setProgress takes.
                        holder.progressBar.setProgress(Math.toIntExact(downloader.getDownloadPercent()));

                        // Shows the downloaded and total sizes in readable form, separated by "/".
                        holder.tv_downloadingVideoSize.setText(Utils.readableFileSize(downloader.getDownloadedBytes()) + "/" + Utils.readableFileSize(downloader.getTotalBytes()));

                    } else if (downloader.getStatus(item.getToken()) == DownloadStatus.RUNNING) {

                        // a running download is left as it is
                    } else {
                        downloader.pause();
                    }
                }
                // A pending download, or a running or paused one with no bytes yet, is left as it
                // is.
        }else if (downloader.getStatus(item.getToken()) == DownloadStatus.SUCCESSFUL){

                // Completion is drawn from the queried status alone, so a finished row shows as
                // complete on bind without waiting for a listener call.
                holder.tv_downloadSpeed.setText("Download Complete");
                holder.tv_downloadingVideoSize.setText("");
                holder.progressBar.setProgress(100);
        }else {

               // Any status not handled above starts the download through the manager.
               downloader.start();
            }
        }

        /**
         * Configures the Downloader for this item. The token ties status queries, pause, resume
         * and progress to one download, so it must match the token set in addIntoList. The file is
         * saved in Constants.DOWNLOAD_DIRECTORY under a name derived from the title and may
         * download over Wi-Fi or mobile data, including while roaming. The result is also stored
         * in request.
         */
        private Downloader getDownloader(ViewHolder holder,FileItem item){

             request = Downloader.getInstance(activity)
                    .setListener(holder.listener)
                    .setUrl(item.getUri())
                    .setToken(item.getToken())
                    .setKeptAllDownload(false)
                    .setAllowedOverRoaming(true)
                    .setVisibleInDownloadsUi(true)
                    .setDescription(Utils.readableFileSize(item.getFileSize()))
                    .setScanningByMediaScanner(true)
                    .setNotificationVisibility(Constants.NOTIFICATION_VISIBILITY)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationDir(Constants.DOWNLOAD_DIRECTORY, Utils.getFileName(item.getTitle()))
                    .setNotificationTitle(item.getTitle());

            // DownloadManager.Request.setAllowedOverMetered exists only from API 16, hence the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                request.setAllowedOverMetered(true);
            }

            return request;
        }

        /**
         * Replaces the row's listener, then asks the Downloader for this token to report progress
         * to it. Updates then arrive in the DownloadListener methods set up by initListener.
         */
        private void showProgress(ViewHolder holder, FileItem item, int position){
            initListener(holder, item, position);
            Downloader.getInstance(activity)
                    .setUrl(item.getUri())
                    .setListener(holder.listener)
                    .setToken(item.getToken())
                    .setDestinationDir("Download", Utils.getFileName(item.getUri()))
                    .setNotificationTitle(Utils.getFileName(item.getUri()))
                    .showProgress();
        }

        /**
         * Each callback captures the holder, the item and the bind-time position; it records
         * status and percent in the FileItem and draws the row.
         */
        private void initListener(ViewHolder holder,FileItem item, int position){
            holder.listener = new DownloadListener() {
                @Override
                public void onComplete(int downloadId, DownloadItem downloadItem)
                {

                    item.setDownloadStatus(DownloadStatus.SUCCESSFUL);
                    item.setPercent(100);

                    // INVISIBLE keeps the button's space, so the row's other views do not shift.
                    holder.iv_download.setVisibility(View.INVISIBLE);

                    holder.tv_downloadSpeed.setText("Download Complete");
                    holder.tv_downloadingVideoSize.setText("");
                    holder.progressBar.setProgress(100);
                }

                @Override
                public void onRunning(int percent, int totalBytes, int downloadedBytes, float speed, DownloadItem downloadItem)
                {

                    item.setDownloadStatus(DownloadStatus.RUNNING);
                    item.setPercent(percent);

                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(percent);

                    // Negative sizes show "loading..." instead; for example, a totalBytes of -1
                    // gives that text.
                    if (totalBytes>=0 && downloadedBytes>=0){
                        holder.tv_downloadingVideoSize.setText(Utils.readableFileSize(downloadedBytes) + "/" + Utils.readableFileSize(totalBytes));
                    }else {
                        holder.tv_downloadingVideoSize.setText("loading...");
                    }

                    // Math.round on a float returns an int; for example, a speed of 12.6 shows "13
                    // KB/sec".
                    holder.tv_downloadSpeed.setText(Math.round(speed) + " KB/sec");

                    isCurrentListViewItemVisible(position);
                }

                @Override
                public void onPause(int percent, DownloadReason reason, int totalBytes, int downloadedBytes, DownloadItem downloadItem)
                {


                    // A pause only records the status; the row keeps its last drawn progress.
                    isCurrentListViewItemVisible(position);

                    item.setDownloadStatus(DownloadStatus.PAUSED);


                }

                @Override
                public void onPending(int percent, int totalBytes, int downloadedBytes, DownloadItem downloadItem)
                {

                    isCurrentListViewItemVisible(position);

                    item.setDownloadStatus(DownloadStatus.PENDING);
                }

                @Override
                public void onFail(int percent, DownloadReason reason, int totalBytes, int downloadedBytes, DownloadItem downloadItem)
                {

                    item.setDownloadStatus(DownloadStatus.FAILED);
                    item.setPercent(0);
                    holder.tv_downloadSpeed.setText("Download Failed");
                    holder.tv_downloadingVideoSize.setText("");

                    isCurrentListViewItemVisible(position);
                    // Removes the item from the shared list, which is the same object as items, so
                    // the size check below sees the shorter list and the row disappears after
                    // notifyDataSetChanged.
                    Constants.fileItemList.remove(item);

                    notifyDataSetChanged();

                    Toast.makeText(getApplicationContext(), "Download Failed Try again "+reason, Toast.LENGTH_SHORT).show();

                    if (items.size() == 0)
                    {
                        ll_nodata_found.setVisibility(View.VISIBLE);
                    }else
                    {
                        ll_nodata_found.setVisibility(View.GONE);
                    }
                }


                @Override
                public void onCancel(int totalBytes, int downloadedBytes, DownloadItem downloadItem)
                {


                    // A cancelled download keeps its row; only the status, the button and the
                    // texts change.
                    item.setDownloadStatus(DownloadStatus.CANCELED);
                    item.setPercent(0);

                    holder.iv_download.setVisibility(View.INVISIBLE);

                    holder.tv_downloadSpeed.setText("Download Failed");
                    holder.tv_downloadingVideoSize.setText("");

                    if (isCurrentListViewItemVisible(position)){
                        Log.e(TAG, "onCancel: visible");
                    }
                }
            };
        }

        /**
         * Returns true when position lies within the inclusive range of visible adapter positions.
         * For example, with rows 2 to 5 on screen, 5 gives true and 6 gives false. When nothing is
         * visible, both bounds are -1, so any non-negative position gives false. The cast relies
         * on the LinearLayoutManager set in onCreate.
         */
        private boolean isCurrentListViewItemVisible(int position){
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerviewDownloads.getLayoutManager();
            int firstVisibleListViewItem = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleListViewItem = mLayoutManager.findLastVisibleItemPosition();

            if (position < firstVisibleListViewItem || position > lastVisibleListViewItem) {
                return false;
            }else {
                return true;
            }
        }

        /**
         * Increments Constants.adCounter on every call, even when pendingAction blocks the start,
         * so the ad rotation in the row click advances once per call. startActivity is the
         * enclosing activity's method.
         */
        public void callNextActivity(Intent intent)
        {
            Constants.adCounter = Constants.adCounter + 1;
            if (pendingAction ==1)
            {
                startActivity(intent);
            }
        }

        /**
         * Shows a non-cancelable wait dialog while the AdMob interstitial for
         * Constants.googleInter loads. The dialog is dismissed on load or on load failure. The
         * player opens when the ad is dismissed, fails to show, or fails to load.
         */
        public void googleInterAd(Intent intent) {

            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, Constants.googleInter, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {

                    progressDialog.dismiss();

                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    } else {
                        callNextActivity(intent);
                    }

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            callNextActivity(intent);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            callNextActivity(intent);


                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    progressDialog.dismiss();
                    callNextActivity(intent);
                }
            });
        }

        /**
         * Shows an ad only when the AppLovin SDK reports it is initialized; otherwise the player
         * opens at once. Once shown, the player opens after the ad is hidden, and it also opens
         * when the ad fails to load or display.
         */
        public void AppLovinInterAd(Intent intent)
        {
            if (AppLovinSdk.getInstance(getApplicationContext()).isInitialized()) {
                final ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                // The ad unit id comes from the applovininterad string resource.
                MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(getApplicationContext().getString(R.string.applovininterad), activity);
                maxInterstitialAd.loadAd();
                maxInterstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        progressDialog.dismiss();
                        // The ad is shown only if isReady returns true when the load completes.
                        if (maxInterstitialAd.isReady()) {
                            maxInterstitialAd.showAd();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        progressDialog.dismiss();
                        callNextActivity(intent);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        callNextActivity(intent);

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        callNextActivity(intent);
                    }
                });

            } else {
                callNextActivity(intent);
            }

        }

        public void AppodealInterAd(Intent intent)
        {
            // When an interstitial can be shown, the player opens from onInterstitialClosed, or
            // onInterstitialShowFailed; otherwise it opens here.
            if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
                Appodeal.show(activity, Appodeal.INTERSTITIAL);
            }else {
                callNextActivity(intent);
            }

            // The callbacks are set after the show request and capture this call's intent. A
            // failed load only writes a log line and does not open the player.
            Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
                @Override
                public void onInterstitialLoaded(boolean isPrecache) {

                }

                @Override
                public void onInterstitialShown() {

                }

                @Override
                public void onInterstitialShowFailed() {
                    callNextActivity(intent);
                }

                @Override
                public void onInterstitialClicked() {

                }

                @Override
                public void onInterstitialClosed() {
                    Log.e("onInterstitialClosed","close");
                    callNextActivity(intent);

                }

                @Override
                public void onInterstitialExpired() {

                }

                @Override
                public void onInterstitialFailedToLoad() {
                    Log.e("FailedToLoad","close");
                }
            });

        }


        /**
         * Loads a Facebook interstitial for Constants.facebookAd behind a non-cancelable wait
         * dialog and shows it as soon as it loads. The player opens when the ad is dismissed or on
         * any error, and an error also dismisses the dialog.
         */
        public void showFacebookAd(Intent intent)
        {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            interstitialAd = new InterstitialAd(activity, Constants.facebookAd);

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {

                    callNextActivity(intent);
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {

                    progressDialog.dismiss();
                    callNextActivity(intent);

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    progressDialog.dismiss();
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            };

            // The listener is attached through the load config, so its callbacks can arrive only
            // once this load is under way.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build());


        }

    }


    // Admob
    private void googleBannerAd() {
        // Creates a new AdView for each call. removeAllViews leaves the container holding only
        // this banner, which uses the Constants.googleBanner unit id and the smart banner size.
        adView = new AdView(this);
        adView.setAdUnitId(Constants.googleBanner);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        adView.setAdSize(AdSize.SMART_BANNER);


        AdRequest adRequest =
                new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


}
