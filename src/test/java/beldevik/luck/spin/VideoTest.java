package beldevik.luck.spin;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.DownloadedVideoActivity;
import beldevik.luck.spin.Activity.LanguageVideoActivity;
import beldevik.luck.spin.Activity.SplashActivity;
import beldevik.luck.spin.Activity.VideoPlayActivity;
import beldevik.luck.spin.Activity.WatchVideoActivity;
import beldevik.luck.spin.Adapter.AllLaguageDataAdpater;
import beldevik.luck.spin.Adapter.CategoryWiseDataAdapter;
import beldevik.luck.spin.Adapter.DownlodedAdapter;
import beldevik.luck.spin.Model.CategoryData;
import beldevik.luck.spin.Model.LanguageData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10 watch video, J11 language videos, J12 video play and J13 downloaded videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private File saved;

    @Before
    public void start() throws Exception {
        App.start();
        saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus");
        Methods.editor("point", "100");
    }

    private static RecyclerView filled(View root, int id, int count) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        App.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        App.idleFor(100);
        return list;
    }

    /** Taps the tile at a position and returns the intent it sends. */
    private static Intent tap(RecyclerView list, int position, int id) throws InterruptedException {
        list.scrollToPosition(position);
        App.idleFor(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        return App.started((android.app.Activity) list.getContext());
    }

    @Test
    public void watchVideoListsACategoryReloadsOnTilesAndOpensTheRest() throws Exception {
        WatchVideoActivity activity = App.open(WatchVideoActivity.class);
        TextView points = activity.findViewById(R.id.tvPointToolbar);
        assertTrue(points.isShown());
        assertEquals("100", points.getText().toString());
        View root = activity.getWindow().getDecorView();
        RecyclerView list = filled(root, R.id.recyclarView, 24);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(CategoryWiseDataAdapter.ANOTHER_RECYCLARVIEW, adapter.getItemViewType(0));
        assertEquals(CategoryWiseDataAdapter.MENU_ITEM_VIEW_TYPE, adapter.getItemViewType(6));
        assertEquals(CategoryWiseDataAdapter.AD_ITEM_VIEW_TYPE, adapter.getItemViewType(7));
        assertEquals(CategoryWiseDataAdapter.AD_ITEM_VIEW_TYPE, adapter.getItemViewType(14));

        Intent play = tap(list, 5, R.id.ll_main_lay);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("categoryalltype", play.getStringExtra("justcheck"));
        assertEquals("Trending Video Status", play.getStringExtra("categoryname"));
        // twenty of the 24 from the tapped row on, wrapping to the start
        ArrayList<CategoryData> related = (ArrayList<CategoryData>) play.getSerializableExtra("objclass");
        HashSet<String> distinct = new HashSet<>();
        for (CategoryData video : related) {
            distinct.add(video.getVideourl());
        }
        assertEquals(20, distinct.size());
        assertEquals(play.getStringExtra("videourl"), related.get(0).getVideourl());

        activity.findViewById(R.id.llRomantic).performClick();
        filled(root, R.id.recyclarView, 9);

        activity.findViewById(R.id.imgHindi).performClick();
        Intent language = App.started(activity);
        assertEquals(LanguageVideoActivity.class.getName(), language.getComponent().getClassName());
        assertEquals("Hindi", language.getStringExtra("language"));

        activity.findViewById(R.id.imgDownloaded).performClick();
        assertEquals(DownloadedVideoActivity.class.getName(), App.started(activity).getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndGoToTopReturns() throws Exception {
        WatchVideoActivity activity = App.open(WatchVideoActivity.class);
        View root = activity.getWindow().getDecorView();
        RecyclerView list = filled(root, R.id.recyclarView, 24);
        list.scrollToPosition(23);
        App.idleFor(100);
        filled(root, R.id.recyclarView, 48);
        list.scrollToPosition(47);
        App.idleFor(100);
        assertTrue(list.findViewHolderForAdapterPosition(47) != null);

        View goToTop = activity.findViewById(R.id.ll_gototop);
        assertEquals(View.VISIBLE, goToTop.getVisibility());
        goToTop.performClick();
        App.idleFor(3000);
        assertEquals(View.GONE, goToTop.getVisibility());
    }

    @Test
    public void aServerErrorShowsTheNoInternetPanelAndRetryReloads() throws Exception {
        String url1 = SplashActivity.url1;
        SplashActivity.url1 = url1 + "-missing";
        WatchVideoActivity activity = App.open(WatchVideoActivity.class);
        View noInternet = activity.findViewById(R.id.ll_nointernet);
        App.until(() -> noInternet.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_mainlinear).getVisibility());

        SplashActivity.url1 = url1;
        activity.findViewById(R.id.retry).performClick();
        filled(activity.getWindow().getDecorView(), R.id.recyclarView, 24);
        assertEquals(View.GONE, noInternet.getVisibility());
    }

    @Test
    public void aLanguagesVideosAreListedAndOpenThePlayer() throws Exception {
        LanguageVideoActivity activity = App.open(new Intent(RuntimeEnvironment.getApplication(), LanguageVideoActivity.class).putExtra("language", "Hindi"));
        RecyclerView list = filled(activity.getWindow().getDecorView(), R.id.rvLanguageVideo, 8);
        assertEquals(AllLaguageDataAdpater.MENU_ITEM_VIEW_TYPE, list.getAdapter().getItemViewType(5));
        assertEquals(AllLaguageDataAdpater.AD_ITEM_VIEW_TYPE, list.getAdapter().getItemViewType(6));
        assertEquals(AllLaguageDataAdpater.AD_ITEM_VIEW_TYPE, list.getAdapter().getItemViewType(13));
        Intent play = tap(list, 1, R.id.ll_videoimg);
        assertEquals("languagealltype", play.getStringExtra("justcheck"));
        assertEquals("Hindi", play.getStringExtra("categoryname"));
        ArrayList<LanguageData> related = (ArrayList<LanguageData>) play.getSerializableExtra("objclass");
        assertEquals(8, related.size());
        assertTrue(play.getStringExtra("videourl").endsWith(".mp4"));

        LanguageVideoActivity unknown = App.open(new Intent(RuntimeEnvironment.getApplication(), LanguageVideoActivity.class).putExtra("language", "Latin"));
        TextView message = unknown.findViewById(R.id.tvMessage);
        App.until(() -> message.getVisibility() == View.VISIBLE);
    }

    /** The player as a tile of the Trending list opens it. */
    private static VideoPlayActivity player() throws Exception {
        WatchVideoActivity watch = App.open(WatchVideoActivity.class);
        RecyclerView list = filled(watch.getWindow().getDecorView(), R.id.recyclarView, 24);
        return App.open(tap(list, 1, R.id.ll_main_lay));
    }

    @Test
    public void fifteenSecondsOfPlayCreditTenPointsAndEarlierBackAsks() throws Exception {
        Methods.editor("mobile", "9000000305");
        VideoPlayActivity activity = player();
        View root = activity.getWindow().getDecorView();
        assertEquals(20, ((RecyclerView) root.findViewById(R.id.recyclarViewrelatedvideo)).getAdapter().getItemCount());
        VideoView videoView = activity.findViewById(R.id.video_view);
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertTrue(videoView.isPlaying());
        App.idleFor(5000);
        assertEquals("100", Methods.getPoints());

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnContinue).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        App.idleFor(10000);
        assertEquals("110", Methods.getPoints());
        assertEquals("1", Methods.getVideoCount());
        App.credited("9000000305", 10);
        assertEquals("Done!", ((TextView) activity.findViewById(R.id.tvTimeCount)).getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeBeforeFifteenSecondsCreditsNothing() throws Exception {
        VideoPlayActivity activity = player();
        shadowOf((VideoView) activity.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(null);
        App.idleFor(1000);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCloseVideo).performClick();
        assertTrue(activity.isFinishing());
        App.idleFor(15000);
        assertEquals("100", Methods.getPoints());
    }

    @Test
    public void downloadSavesTheVideoThenItIsShared() throws Exception {
        VideoPlayActivity activity = player();
        String url = activity.getIntent().getStringExtra("videourl");
        File file = new File(saved, url.substring(url.lastIndexOf('/') + 1));
        View fabMenu = activity.findViewById(R.id.fabMenu);
        assertEquals(View.GONE, fabMenu.getVisibility());

        activity.findViewById(R.id.llDownload).performClick();
        App.until(() -> fabMenu.getVisibility() == View.VISIBLE);
        assertEquals(new File("stubs/host/video.mp4").length(), file.length());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.fabWhatsapp).performClick();
        Intent share = App.started(activity);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(file.getName(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString().replaceAll(".*/", ""));

        activity.findViewById(R.id.fabMore).performClick();
        assertEquals(Intent.ACTION_CHOOSER, App.started(activity).getAction());
    }

    @Test
    public void downloadedVideosAreListedAndOpenThePlayer() throws Exception {
        saved.mkdirs();
        File video = new File(saved, "Saved_Sunrise.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0});
        }
        DownloadedVideoActivity activity = App.open(DownloadedVideoActivity.class);
        RecyclerView list = filled(activity.getWindow().getDecorView(), R.id.rvDownloaded, 1);
        assertEquals(DownlodedAdapter.AD_ITEM_VIEW_TYPE, list.getAdapter().getItemViewType(6));
        Intent play = tap(list, 0, R.id.ll_videoimg);
        assertEquals("Downloded", play.getStringExtra("categoryname"));
        assertEquals(video.getAbsolutePath(), play.getStringExtra("videourl"));
        App.open(play);
    }
}
