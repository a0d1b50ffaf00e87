/*
 * Plays a video passed in through intent extras, shows a shuffled grid of related items, and
 * credits the viewer with points when a 15-second countdown finishes; that countdown starts once
 * playback is prepared. The DownloadVideo background task calls downloadFile to save the video
 * into a VideoStatus folder under the public Downloads directory. Whether that file exists decides
 * if the download button or the share menu is shown. The share buttons send the saved file to a
 * chooser or to one named app package, checked first with isPackageExisted. A broadcast receiver,
 * registered at the end of onCreate and unregistered in onDestroy, reacts only to the download id
 * stored by downloadFile.
 */
package beldevik.luck.spin.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeBannerAd;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Adapter.AllCategoryDataAdapter;
import beldevik.luck.spin.Adapter.AllLaguageDataAdpater;
import beldevik.luck.spin.Adapter.DownlodedAdapter;
import beldevik.luck.spin.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Holds the player, the countdown, the download UI and the ad views as fields, because the
 * listeners created in onCreate and the download task all read and change them.
 */
public class VideoPlayActivity extends AppCompatActivity {

    /**
     * Used as the subject only by the three app-specific share intents; the chooser share uses the
     * file name as its subject instead.
     */
    public static final String subject = "Download Videos for WhatsApp status";
    /**
     * Attached as EXTRA_TEXT to all four share intents.
     */
    public static final String text = "Earn Money Online  (1 Video - RS.10) :- India's Number #01 Pay App  which gives you the highest amount of money, just watching video And get Rupee (1 Video - Rs.10). Download the app now from below link...\nhttps://play.google.com/store/apps/details?id=beldevik.luck.spin";

    VideoView videoView;
    private Activity activity;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabMore, fabWhatsapp, fabFacebook, fabInstagram;
    private LinearLayout adView, llDownload;
    TextView textViewrelated;
    RecyclerView recyclarViewrelatedvideo;

    AllCategoryDataAdapter allCategoryDataAdapter;
    AllLaguageDataAdpater allLaguageDataAdpater;
    DownlodedAdapter downloadedAdapter;
    /**
     * videourl is the playable URL with spaces encoded. videofilename and filename both hold the
     * last path segment of the raw extra. Each share handler copies videofilename into filename
     * before using it.
     */
    String videourl, thumburl, justcheck, filename, videofilename, categorynm;
    int dl_progress;
    private RelativeLayout relativeLayoutFBADMOB, relativedownloadprogress, rlTimeCount;
    LinearLayout ll_videoplay, ll_downloadprogress;
    DownloadManager manager;
    private NativeBannerAd nativeBannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Set from DownloadManager.enqueue inside downloadFile; it stays 0 until a download has been
     * requested.
     */
    long downloadID;
    private ProgressBar progressbar, pbCount;
    private TextView tvpercentage;
    TextView tvTimeCount;
    private CountDownTimer countDownTimer;
    /**
     * Becomes true on the first tick and is never reset. It guards the cancel() calls so that
     * countDownTimer is not used before a timer was created.
     */
    private boolean isRunning;


    ArrayList<Long> list = new ArrayList<>();

    /**
     * Completion broadcasts for other downloads carry other ids and are ignored. A broadcast
     * without the extra yields -1.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (downloadID == referenceId) {
                Toast.makeText(VideoPlayActivity.this, "Download Completed !!!", Toast.LENGTH_SHORT).show();
                ll_downloadprogress.setVisibility(View.GONE);
                fabMenu.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_FULLSCREEN only exists from Jelly Bean on, so older devices use the
        // window flag instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        setContentView(R.layout.activity_video_play);

        activity = VideoPlayActivity.this;
        try {
            // Ads are set up before the extras are read, and any exception is only printed so that
            // ad problems don't stop the screen from loading.
            setFacebookAds();
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
        Intent intent = getIntent();
        categorynm = intent.getStringExtra("categoryname");
        String videoExtra = intent.getStringExtra("videourl");
        // Spaces become %20 for playback and download, while the file name comes from the raw
        // extra. For example, ".../my clip.mp4" plays as ".../my%20clip.mp4" and is saved as "my
        // clip.mp4". The videourl, thumburl, justcheck and categoryname extras must all be
        // present, since they are dereferenced directly.
        videourl = videoExtra.replaceAll(" ", "%20");
        thumburl = intent.getStringExtra("thumburl").replaceAll(" ", "%20");
        justcheck = intent.getStringExtra("justcheck");
        videofilename = videoExtra.substring(videoExtra.lastIndexOf('/') + 1);

        ll_videoplay = findViewById(R.id.ll_videoplay);

        fabMenu = findViewById(R.id.fabMenu);
        fabWhatsapp = findViewById(R.id.fabWhatsapp);
        fabFacebook = findViewById(R.id.fabFacebook);
        fabInstagram = findViewById(R.id.fabInstagram);
        fabMore = findViewById(R.id.fabMore);

        llDownload = findViewById(R.id.llDownload);

        recyclarViewrelatedvideo = findViewById(R.id.recyclarViewrelatedvideo);
        // Drops the last extension for the toolbar title, so "my clip.mp4" gives "my clip". A name
        // with no dot makes lastIndexOf return -1, and substring then throws.
        String videoTitle = videofilename.substring(0, videofilename.lastIndexOf("."));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView textView = toolbar.findViewById(R.id.tvTitle);
        textView.setText(videoTitle);

        // Eight columns where most items span 4, which places two per row. Every seventh position
        // (6, 13, 20, ...) spans all 8 columns. So positions 0-5 fill three paired rows and
        // position 6 takes a full row.
        GridLayoutManager gridmanager = new GridLayoutManager(getApplicationContext(), 8);
        gridmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return i % 7 == 6 ? 8 : 4;
            }
        });
        recyclarViewrelatedvideo.setLayoutManager(gridmanager);
        recyclarViewrelatedvideo.setNestedScrollingEnabled(false);
        textViewrelated = findViewById(R.id.textViewrelated);
        // The related grid is only filled when a network connection exists; otherwise the
        // RecyclerView has no adapter.
        if (Methods.isNetworkConnected(getApplicationContext())) {
            if (justcheck.equals("categoryalltype")) {
                // The objclass extra must be a serializable ArrayList. A seed from nanoTime gives
                // a different order on each visit.
                ArrayList allcategory = (ArrayList) intent.getSerializableExtra("objclass");
                Collections.shuffle(allcategory, new Random(System.nanoTime()));
                allCategoryDataAdapter = new AllCategoryDataAdapter(activity, allcategory, categorynm);
                recyclarViewrelatedvideo.setAdapter(allCategoryDataAdapter);
            }
            if (justcheck.equals("languagealltype")) {
                ArrayList alllanguage = (ArrayList) intent.getSerializableExtra("objclass");
                Collections.shuffle(alllanguage, new Random(System.nanoTime()));
                allLaguageDataAdpater = new AllLaguageDataAdpater(activity, alllanguage, categorynm);
                recyclarViewrelatedvideo.setAdapter(allLaguageDataAdpater);
            }
            // Checked independently of justcheck, so for the "Downloded" category this adapter
            // replaces any adapter set above. This list is not shuffled.
            if (categorynm.equals("Downloded")) {
                ArrayList downlodedvideo = (ArrayList) intent.getSerializableExtra("objclass");
                downloadedAdapter = new DownlodedAdapter(activity, downlodedvideo);
                recyclarViewrelatedvideo.setAdapter(downloadedAdapter);
            }

        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Integer division happens before the multiply. A height of 1920 gives 320*5 = 1600, and a
        // height of 1000 gives 166*5 = 830 rather than 833.
        int finalheight = height / 6 * 5;

        ViewGroup.LayoutParams parms = ll_videoplay.getLayoutParams();

        parms.height = finalheight;
        parms.width = width;
        ll_videoplay.setLayoutParams(parms);
        videoView = findViewById(R.id.video_view);
        // Any earlier playback is paused before reset so the new URI starts from a clean player.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        rlTimeCount = findViewById(R.id.rlTimeCount);
        tvTimeCount = findViewById(R.id.tvTimeCount);
        videoView.reset();
        videoView.setScaleType(ScaleType.FIT_XY);
        videoView.setVideoURI(Uri.parse(videourl));
        videoView.setRepeatMode(2);
        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        // Each prepare starts playback and builds a new 15-second reward timer, replacing the
        // reference held in countDownTimer.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                try {
                    videoView.start();
                    videoView.setScaleType(ScaleType.FIT_XY);
                    rlTimeCount.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.download_progress);
                    pbCount = findViewById(R.id.pbCount);
                    pbCount.setProgress(0);
                    pbCount.setSecondaryProgress(100);
                    pbCount.setMax(20);
                    pbCount.setProgressDrawable(drawable);


                    // Counts 15000 ms in 1000 ms steps; onFinish runs once at the end unless
                    // cancel() is called first.
                    countDownTimer = new CountDownTimer(15000, 1000) {
                        @SuppressLint("SetTextI18n")
                        public void onTick(long millisUntilFinished) {
                            // Formats whole minutes and the remaining seconds as mm:ss. For
                            // example, 9500 ms shows "00:09", and 75000 ms would show "01:15".
                            @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                            tvTimeCount.setText(hms);

                            // Shows the remaining whole seconds against a maximum of 20, so 9500
                            // ms sets progress 9.
                            pbCount.setProgress((int) (millisUntilFinished / 1000));
                            isRunning = true;
                        }

                        public void onFinish() {
                            tvTimeCount.setText("Done!");
                            pbCount.setProgress(0);
                            // Points and the video count are stored as decimal strings, and
                            // parseInt needs them to be numeric. The local total rises by 10 and
                            // the same "10" is passed to creditPointsToServie.
                            int point = Integer.parseInt(Methods.getPoints());
                            point += 10;
                            int videoCount = Integer.parseInt(Methods.getVideoCount());
                            videoCount += 1;
                            Methods.sharedPreferences("UserData");
                            Methods.editor("point", String.valueOf(point));
                            Methods.creditPointsToServie("10");
                            Methods.editor("videoCount", String.valueOf(videoCount));
                            rlTimeCount.setVisibility(View.GONE);
                            Toast.makeText(activity, "10 points credited to your wallet.", Toast.LENGTH_SHORT).show();
                        }
                    }.start();
                } catch (Exception e) {

                }
            }
        });
        // Resets the player once playback completes.
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                videoView.reset();
            }
        });

        relativedownloadprogress = findViewById(R.id.relative_downloadprogress);
        progressbar = findViewById(R.id.progressbar);
        tvpercentage = findViewById(R.id.tvpercentage);
        ll_downloadprogress = findViewById(R.id.ll_downloadprogress);

        filename = videoExtra.substring(videoExtra.lastIndexOf('/') + 1);
        // mkdirs also creates missing parent folders; the folder must exist before the file check
        // below.
        File mediaStorage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus");
        if (!mediaStorage.exists())
            mediaStorage.mkdirs();
        File videoFile = new File(mediaStorage + "/" + filename);

        // A file already saved under this name counts as downloaded, so the share menu appears and
        // the download button is hidden.
        if (videoFile.exists()) {
            llDownload.setVisibility(View.GONE);
            fabMenu.setVisibility(View.VISIBLE);
        } else {
            llDownload.setVisibility(View.VISIBLE);
            fabMenu.setVisibility(View.GONE);
        }

        // Every click starts a new DownloadVideo task.
        llDownload.setOnClickListener(view -> {
            Toast.makeText(getApplicationContext(), "Downloading started.", Toast.LENGTH_LONG).show();
            new DownloadVideo().execute();
        });

        // Lists the save folder and shares whichever entry matches the name through a system
        // chooser. A folder holds at most one entry with a given name, so at most one chooser
        // opens.
        fabMore.setOnClickListener(view -> {
            Methods.bounceClick(fabMore);
            filename = videofilename;
            File mediaStorage1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus");
            if (!mediaStorage1.exists())
                mediaStorage1.mkdirs();
            File videoFile1 = new File(mediaStorage1.toString());
            File[] allFls = videoFile1.listFiles();
            for (int j = 0; j < allFls.length; j++) {
                if (filename.equals(allFls[j].getName())) {
                    Uri uri = Uri.fromFile(new File(allFls[j].getAbsolutePath()));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    share.putExtra(Intent.EXTRA_SUBJECT, allFls[j].getName());
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share Video"));
                }
            }
        });

        // When the file exists, it is sent straight to the named package. If that package is not
        // installed nothing happens. A missing file starts a download instead.
        fabWhatsapp.setOnClickListener(view -> {
            Methods.bounceClick(fabWhatsapp);
            filename = videofilename;
            File myFile = new File(mediaStorage + "/" + filename);
            if (myFile.exists()) {
                if (isPackageExisted("com.whatsapp")) {
                    String path = myFile.getAbsolutePath();
                    Uri uri = Uri.fromFile(new File(path));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    // Lets the receiving app read the attached file URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(share);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Video Download to Share Video", Toast.LENGTH_LONG).show();
                new DownloadVideo().execute();
            }

        });

        // Same flow as the button above, aimed at a different package.
        fabFacebook.setOnClickListener(view -> {
            Methods.bounceClick(fabFacebook);
            filename = videofilename;
            File myFile = new File(mediaStorage + "/" + filename);
            if (myFile.exists()) {
                if (isPackageExisted("com.facebook.katana")) {
                    String path = myFile.getAbsolutePath();
                    Uri uri = Uri.fromFile(new File(path));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    share.setPackage("com.facebook.katana");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(share);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Video Download to Share Video", Toast.LENGTH_LONG).show();
                new DownloadVideo().execute();
            }
        });

        // Same flow again, aimed at a third package.
        fabInstagram.setOnClickListener(view -> {
            Methods.bounceClick(fabInstagram);
            filename = videofilename;
            File myFile = new File(mediaStorage + "/" + filename);
            if (myFile.exists()) {
                if (isPackageExisted("com.instagram.android")) {
                    String path = myFile.getAbsolutePath();
                    Uri uri = Uri.fromFile(new File(path));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    share.setPackage("com.instagram.android");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(share);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Video Download to Share Video", Toast.LENGTH_LONG).show();
                new DownloadVideo().execute();
            }
        });

        // Registration comes last in onCreate and is matched by unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(onDownloadComplete, intentFilter);


    }

    /**
     * Runs on the DownloadVideo worker thread. One connection reads the content length, and a
     * second stream from openStream copies the bytes into the VideoStatus folder in 1024-byte
     * chunks. It also enqueues a DownloadManager request for the same URL, whose id goes into
     * downloadID for the completion receiver.
     */
    private void downloadFile(String  fileURL, String fileName, DownloadManager downloadManager) {
        try {
            URL url = new URL(fileURL);
            URLConnection ucon = url.openConnection();
            ucon.connect();
            // An unknown length of -1 makes the percentage negative. A length of 0 throws
            // ArithmeticException, which the inner catch absorbs so copying continues.
            int lengthOfFile = ucon.getContentLength();
            InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
            /* Output stream */
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus");
            if (!folder.exists()) {
                // mkdir creates only the last folder level.
                folder.mkdir();
            }
            OutputStream output = new FileOutputStream(new File(folder, fileName));
            Uri downloadUri = Uri.parse(fileURL);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            downloadID = downloadManager.enqueue(request);

            byte data[] = new byte[1024];

            long total = 0;

            int read;
            // read returns -1 at end of stream, which ends the loop.
            while ((read = inputStream.read(data)) > 0) {
                output.write(data, 0, read);
                total += read;
                /* Publishing the progress....*/
                try {
                    // total*100 is computed in long, so large files don't overflow. For example,
                    // 512000 of 1024000 bytes gives 50.
                    int p = (int) ((total * 100) / lengthOfFile);
                    progressbar.setProgress(p);
                    // The label text is posted to the UI thread because this loop runs on the
                    // background thread.
                    runOnUiThread(() -> tvpercentage.setText(p + "%"));
                } catch (Exception ex) {
                    System.out.println("HHH..." + ex.toString());
                }
            }
            /* Closing streams */
            output.flush();
            output.close();
            inputStream.close();
        } catch (Exception e) {
            System.out.println("HHH..." + e.toString());
            // A partial file would later count as downloaded.
            new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus"), fileName).delete();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false.
     */
    public boolean isPackageExisted(String targetPackage) {
        PackageManager pm = this.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Until the countdown has shown "Done!", leaving goes through the exit dialog. This also
     * applies before playback is prepared, while the label still has its layout text. After
     * "Done!", the timer is cancelled and the screen closes with a slide animation.
     */
    @Override
    public void onBackPressed() {
        videoView.pause();
        if (!tvTimeCount.getText().toString().equals("Done!")) {
            onExitDialog();
        } else {
            if (isRunning) {
                countDownTimer.cancel();
            }
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and cancels the timer so that onFinish can't credit points
        // after the activity is gone.
        super.onDestroy();
        unregisterReceiver(onDownloadComplete);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * onPreExecute swaps the buttons for the progress panel on the UI thread, doInBackground
     * performs the copy, and onPostExecute restores the UI on the UI thread.
     */
    private class DownloadVideo extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            fabMenu.setVisibility(View.GONE);
            llDownload.setVisibility(View.GONE);
            ll_downloadprogress.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.dprogress);
            progressbar.setProgress(0);
            // The secondary progress is set before the maximum is fixed at 100, so the bar reads
            // as a percentage.
            progressbar.setSecondaryProgress(100);
            progressbar.setMax(100);
            progressbar.setProgressDrawable(drawable);
        }

        @Override
        protected Integer doInBackground(String... params) {
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadFile(videourl, videofilename, manager);
            // Returns dl_progress, which nothing in this class assigns, so onPostExecute ignores
            // it.
            return dl_progress;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            progressbar.setProgress(dl_progress);
        }

        @Override
        protected void onPostExecute(Integer result) {

            ll_downloadprogress.setVisibility(View.GONE);

            // File existence is the only success test, which is why downloadFile deletes a partial
            // file when it fails.
            if (new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus"), videofilename).exists()) {
                fabMenu.setVisibility(View.VISIBLE);
            } else {
                llDownload.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Download failed.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The dialog can only be closed by its two buttons. Continue just dismisses it and leaves the
     * video paused by onBackPressed. Close releases the player, cancels the timer and finishes, so
     * no points are credited.
     */
    public void onExitDialog() {
        final Dialog dialog = new Dialog(VideoPlayActivity.this);
        dialog.setContentView(R.layout.layout_dialog_exit_video);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        Button btnContinue = dialog.findViewById(R.id.btnContinue);
        Button btnCloseVideo = dialog.findViewById(R.id.btnCloseVideo);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(btnContinue);
                dialog.dismiss();
            }
        });
        btnCloseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Methods.bounceClick(btnCloseVideo);
                // The player is released before finish so playback stops at once.
                videoView.release();
                dialog.dismiss();
                if (isRunning) {
                    countDownTimer.cancel();
                }
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Adds the banner first, then loads an interstitial from the com.facebook.ads library that
     * shows itself as soon as it loads. On error it builds a Google Mobile Ads interstitial that
     * also shows on load and requests it through startGame. Every exception here is swallowed.
     */
    private void setFacebookAds() {

        try {
            AdmobBanner();
            com.facebook.ads.InterstitialAd interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_Interstitial));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    // interstitialAd is assigned only here, so startGame must not run before this
                    // error path.
                    interstitialAd = new InterstitialAd(VideoPlayActivity.this);
                    interstitialAd.setAdUnitId(getResources().getString(R.string.Admob_Interstitial));
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Code to be executed when an ad request fails.
                        }

                        @Override
                        public void onAdLeftApplication() {
                            // Code to be executed when the user has left the app.
                        }

                        @Override
                        public void onAdOpened() {

                        }
                    });
                    startGame();
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    interstitialAdFB.show();
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            };
            interstitialAdFB.setAdListener(interstitialAdListener);
            interstitialAdFB.loadAd();
        } catch (Exception e) {

        }
    }

    /**
     * Skips the request while an ad is already loading or loaded, so repeated calls don't stack
     * requests; it needs interstitialAd to be non-null.
     */
    private void startGame() {
        // Request a new interstitial if the old one is closed or new one is needed
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Builds the banner in code and adds it to the container with id relativeLayoutFBADMOB, read
     * as a LinearLayout. Any exception, such as a missing container, is swallowed.
     */
    private void AdmobBanner() {
        try {
            AdView admobView = new AdView(this);
            admobView.setAdUnitId(getResources().getString(R.string.Admob_Banner));
            admobView.setAdSize(AdSize.BANNER);

            LinearLayout adContainer = findViewById(R.id.relativeLayoutFBADMOB);
            adContainer.addView(admobView);

            // Start loading the ad in the background.
            admobView.loadAd(new AdRequest.Builder().build());


        } catch (Exception e) {
        }
    }
}
