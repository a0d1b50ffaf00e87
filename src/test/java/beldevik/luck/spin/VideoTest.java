/*
 * Tests the video screens: the category list in WatchVideoActivity with its paging, ad rows and
 * error panel, the language list, the player with its 15-second reward, download and sharing, and
 * the list of downloaded files. Helpers do the repeated steps. filled waits until a list holds an
 * exact count, inserts records the insert ranges an adapter announces, and names collects the
 * labels of all tiles. tap clicks a view in a row and returns the intent it started, and tile,
 * player and video build on a tap in the Trending list. Saved videos live in the VideoStatus
 * folder under the public Downloads directory, kept in saved.
 */
package beldevik.luck.spin;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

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

/** Watch video, language videos, video play and downloaded videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Folder the player saves downloads to and the downloaded list reads from, set before each
     * test.
     */
    private File saved;

    @Before
    public void start() throws Exception {
        App.start();
        saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus");
        Methods.editor("point", "100");
    }

    /**
     * Waits for the exact count, not just an adapter, since lists fill in pages; the short idle
     * then lets rows lay out so view holders can be found.
     */
    private static RecyclerView filled(View root, int id, int count) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        App.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        App.idleFor(100);
        return list;
    }

    /** The inserts the adapter announces, as "start+count". */
    private static List<String> inserts(RecyclerView.Adapter adapter) {
        List<String> inserted = new ArrayList<>();
        // The observer is registered before the scroll that loads more, so only later inserts are
        // recorded; a second page of 24 after 24 rows reads "24+24".
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        return inserted;
    }

    /** The labels of all the list's video tiles. */
    private static HashSet<String> names(RecyclerView list) {
        HashSet<String> names = new HashSet<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Only laid-out rows have view holders, so each position is scrolled to and idled on
            // first; rows without a videoname, such as ad rows, are skipped by the null check.
            list.scrollToPosition(position);
            App.idleFor(100);
            TextView name = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.videoname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Taps a grid tile: the video it plays heads the related list it hands on, as the tile shows it. */
    private static Intent tapAgrees(RecyclerView list, int position) throws InterruptedException {
        Intent play = tap(list, position, R.id.ll_main_lay);
        ArrayList<CategoryData> related = (ArrayList<CategoryData>) play.getSerializableExtra("objclass");
        // The played URL must equal the first related entry, tying the tile the user tapped to the
        // head of the list handed to the player.
        assertEquals(play.getStringExtra("videourl"), related.get(0).getVideourl());
        return play;
    }

    /** Taps the tile at a position and returns the intent it sends. */
    private static Intent tap(RecyclerView list, int position, int id) throws InterruptedException {
        list.scrollToPosition(position);
        App.idleFor(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        // The list's context is the activity hosting it, whose started intent is read.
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
        // Row 0 holds the horizontal strip and rows 1 to 6 video tiles; ads follow every seven
        // rows, at 7 and 14.
        assertEquals(CategoryWiseDataAdapter.ANOTHER_RECYCLARVIEW, adapter.getItemViewType(0));
        assertEquals(CategoryWiseDataAdapter.MENU_ITEM_VIEW_TYPE, adapter.getItemViewType(6));
        assertEquals(CategoryWiseDataAdapter.AD_ITEM_VIEW_TYPE, adapter.getItemViewType(7));
        assertEquals(CategoryWiseDataAdapter.AD_ITEM_VIEW_TYPE, adapter.getItemViewType(14));

        // the strip's end loads the category again into the strip alone
        RecyclerView strip = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclarViewhorizontal);
        List<String> inserted = inserts(strip.getAdapter());
        // Scrolling the strip to its last item, 23, appends a second page of 24 in one insert,
        // without touching the outer list.
        strip.scrollToPosition(23);
        App.idleFor(100);
        assertEquals(48, strip.getAdapter().getItemCount());
        assertEquals(Collections.singletonList("24+24"), inserted);

        Intent play = tapAgrees(list, 1);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("categoryalltype", play.getStringExtra("justcheck"));
        assertEquals("Trending Video Status", play.getStringExtra("categoryname"));
        // twenty of the 24 from the tapped row on, wrapping to the start
        ArrayList<CategoryData> related = (ArrayList<CategoryData>) play.getSerializableExtra("objclass");
        // Counting distinct URLs checks for 20 different videos even if the related list repeats
        // entries.
        HashSet<String> distinct = new HashSet<>();
        for (CategoryData video : related) {
            distinct.add(video.getVideourl());
        }
        assertEquals(20, distinct.size());

        activity.findViewById(R.id.llRomantic).performClick();
        // Romantic replaces the list with 9 rows.
        filled(root, R.id.recyclarView, 9);

        // Each language button opens LanguageVideoActivity with the language as an extra.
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
        List<String> inserted = inserts(list.getAdapter());
        // Reaching row 23 loads the second page, announced as one insert at 24.
        list.scrollToPosition(23);
        App.idleFor(100);
        filled(root, R.id.recyclarView, 48);
        assertEquals(Collections.singletonList("24+24"), inserted);
        // A tile on the first page still plays its own video after the insert.
        tapAgrees(list, 22);
        list.scrollToPosition(47);
        App.idleFor(100);
        assertTrue(list.findViewHolderForAdapterPosition(47) != null);

        View goToTop = activity.findViewById(R.id.ll_gototop);
        assertEquals(View.VISIBLE, goToTop.getVisibility());
        // Go to top shows once the list is scrolled down and is hidden again within 3 s of idle
        // after the click.
        goToTop.performClick();
        App.idleFor(3000);
        assertEquals(View.GONE, goToTop.getVisibility());
    }

    @Test
    public void aServerErrorShowsTheNoInternetPanelAndRetryReloadsAFreshList() throws Exception {
        String url1 = SplashActivity.url1;
        // url1 is a static field the screen builds its requests from; the suffix makes them fail,
        // and the test puts the original back afterwards.
        SplashActivity.url1 = url1 + "-missing";
        WatchVideoActivity activity = App.open(WatchVideoActivity.class);
        View noInternet = activity.findViewById(R.id.ll_nointernet);
        App.until(() -> noInternet.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_mainlinear).getVisibility());

        SplashActivity.url1 = url1;
        activity.findViewById(R.id.retry).performClick();
        RecyclerView list = filled(activity.getWindow().getDecorView(), R.id.recyclarView, 24);
        assertEquals(View.GONE, noInternet.getVisibility());

        // the next page fails; Retry then loads the category afresh, not after the items shown
        SplashActivity.url1 = url1 + "-missing";
        list.scrollToPosition(23);
        App.until(() -> noInternet.getVisibility() == View.VISIBLE);
        SplashActivity.url1 = url1;
        activity.findViewById(R.id.retry).performClick();
        // Retry shows a progress dialog; once it closes the list holds 24 rows, the first page
        // again, not 48.
        Dialog loading = ShadowDialog.getLatestDialog();
        App.until(() -> !loading.isShowing());
        assertEquals(24, list.getAdapter().getItemCount());

        // a reply without the category's list closes the progress dialog and shows the panel too
        SplashActivity.url1 = SplashActivity.url2;
        activity.findViewById(R.id.llRomantic).performClick();
        Dialog romantic = ShadowDialog.getLatestDialog();
        App.until(() -> noInternet.getVisibility() == View.VISIBLE);
        assertFalse(romantic.isShowing());
        SplashActivity.url1 = url1;
    }

    @Test
    public void aLanguagesVideosAreListedAndOpenThePlayer() throws Exception {
        // The language arrives as an intent extra, as the Hindi button on the watch screen sends
        // it.
        LanguageVideoActivity activity = App.open(new Intent(RuntimeEnvironment.getApplication(), LanguageVideoActivity.class).putExtra("language", "Hindi"));
        // eight videos with an ad row after the sixth
        RecyclerView list = filled(activity.getWindow().getDecorView(), R.id.rvLanguageVideo, 9);
        // Ads sit at 6 and 13 here, every seven rows, with row 5 still a video; the category list
        // has the same pattern shifted by its strip row.
        assertEquals(AllLaguageDataAdpater.MENU_ITEM_VIEW_TYPE, list.getAdapter().getItemViewType(5));
        assertEquals(AllLaguageDataAdpater.AD_ITEM_VIEW_TYPE, list.getAdapter().getItemViewType(6));
        assertEquals(AllLaguageDataAdpater.AD_ITEM_VIEW_TYPE, list.getAdapter().getItemViewType(13));
        // Eight distinct labels: each video has its own tile.
        assertEquals(8, names(list).size());

        // an ad row bound again before its first ad answers takes only the latest one
        RecyclerView.ViewHolder ad = list.getAdapter().createViewHolder(list, AllLaguageDataAdpater.AD_ITEM_VIEW_TYPE);
        list.getAdapter().bindViewHolder(ad, 6);
        list.getAdapter().bindViewHolder(ad, 6);
        // A second of idle lets both ad requests answer before the container's children are
        // counted.
        App.idleFor(1000);
        assertEquals(1, ((LinearLayout) ad.itemView.findViewById(R.id.llFacebookNative)).getChildCount());

        Intent play = tap(list, 1, R.id.ll_videoimg);
        assertEquals("languagealltype", play.getStringExtra("justcheck"));
        assertEquals("Hindi", play.getStringExtra("categoryname"));
        ArrayList<LanguageData> related = (ArrayList<LanguageData>) play.getSerializableExtra("objclass");
        // The related list here is all eight videos of the language.
        assertEquals(8, related.size());
        assertTrue(play.getStringExtra("videourl").endsWith(".mp4"));

        LanguageVideoActivity unknown = App.open(new Intent(RuntimeEnvironment.getApplication(), LanguageVideoActivity.class).putExtra("language", "Latin"));
        TextView message = unknown.findViewById(R.id.tvMessage);
        // An unknown language shows the message view.
        App.until(() -> message.getVisibility() == View.VISIBLE);
    }

    /** What a tile of the Trending list sends to the player. */
    private static Intent tile() throws Exception {
        WatchVideoActivity watch = App.open(WatchVideoActivity.class);
        RecyclerView list = filled(watch.getWindow().getDecorView(), R.id.recyclarView, 24);
        return tap(list, 1, R.id.ll_main_lay);
    }

    /** The player as a tile of the Trending list opens it. */
    private static VideoPlayActivity player() throws Exception {
        return App.open(tile());
    }

    /** The tile's intent for another video on the same server. */
    private static Intent video(String path) throws Exception {
        Intent tile = tile();
        String url = tile.getStringExtra("videourl");
        // Keeps everything before "/files/" in the tile's URL, that is its server, and appends the
        // given path, e.g. "/files/Sunny Day.mp4".
        return tile.putExtra("videourl", url.substring(0, url.indexOf("/files/")) + path);
    }

    @Test
    public void fifteenSecondsOfPlayCreditTenPointsAndEarlierBackAsks() throws Exception {
        Methods.editor("mobile", "9000000305");
        VideoPlayActivity activity = player();
        View root = activity.getWindow().getDecorView();
        // twenty related videos with an ad row after every six
        assertEquals(23, ((RecyclerView) root.findViewById(R.id.recyclarViewrelatedvideo)).getAdapter().getItemCount());
        VideoView videoView = activity.findViewById(R.id.video_view);
        // onPrepared is called by hand through the shadow, which must start playback and the 15 s
        // count.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertTrue(videoView.isPlaying());
        // After 5 s nothing is credited yet.
        App.idleFor(5000);
        assertEquals("100", Methods.getPoints());

        // Back before 15 s asks through a dialog; Continue closes it and the player stays open.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnContinue).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // Ten more seconds reach 15 s of play: 10 points are added, the video count goes to 1 and
        // the label reads Done!, after which back finishes without asking.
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
        // Close video finishes at once, and 15 s later the points are still 100.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCloseVideo).performClick();
        assertTrue(activity.isFinishing());
        App.idleFor(15000);
        assertEquals("100", Methods.getPoints());
    }

    @Test
    public void downloadSavesTheVideoThenItIsShared() throws Exception {
        VideoPlayActivity activity = App.open(video("/files/Sunny Day.mp4"));
        File file = new File(saved, "Sunny Day.mp4");
        View fabMenu = activity.findViewById(R.id.fabMenu);
        // The share menu stays hidden until the file is saved.
        assertEquals(View.GONE, fabMenu.getVisibility());

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // This download is enqueued only to learn the id the player's own download will get next,
        // before + 1.
        long before = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/other.mp4")));
        activity.findViewById(R.id.llDownload).performClick();
        App.until(() -> fabMenu.getVisibility() == View.VISIBLE);
        // The saved file must be as long as stubs/host/video.mp4.
        assertEquals(new File("stubs/host/video.mp4").length(), file.length());
        // the system's download of it reports its completion
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, before + 1));
        App.idleFor(100);
        assertEquals("Download Completed !!!", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // With a package named com.whatsapp installed, its button must share the saved file
        // straight to that package as the stream.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.fabWhatsapp).performClick();
        Intent share = App.started(activity);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(file.getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        activity.findViewById(R.id.fabMore).performClick();
        // More opens the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, App.started(activity).getAction());
    }

    @Test
    public void aFailedDownloadKeepsNoFileAndOffersDownloadAgain() throws Exception {
        VideoPlayActivity activity = App.open(video("/gone/Lost.mp4"));
        View download = activity.findViewById(R.id.llDownload);
        // A path that fails brings the download button back, keeps the menu hidden, shows the
        // failure toast and leaves no file behind.
        download.performClick();
        App.until(() -> download.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.fabMenu).getVisibility());
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(saved, "Lost.mp4").exists());
    }

    @Test
    public void downloadedVideosAreListedAndOpenThePlayer() throws Exception {
        saved.mkdirs();
        // Seven one-byte files are enough, since the list shows what is in the folder.
        for (int i = 1; i <= 7; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(saved, "Saved_" + i + ".mp4"))) {
                out.write(new byte[]{0});
            }
        }
        // seven videos with an ad row after the sixth, each video with its own tile
        DownloadedVideoActivity activity = App.open(DownloadedVideoActivity.class);
        RecyclerView list = filled(activity.getWindow().getDecorView(), R.id.rvDownloaded, 8);
        assertEquals(DownlodedAdapter.AD_ITEM_VIEW_TYPE, list.getAdapter().getItemViewType(6));
        assertEquals(7, names(list).size());
        // Row 7 is the seventh video, after the ad at 6; its intent must carry the absolute path
        // of the file named on the tile.
        Intent play = tap(list, 7, R.id.ll_videoimg);
        assertEquals("Downloded", play.getStringExtra("categoryname"));
        String shown = ((TextView) list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.videoname)).getText().toString();
        assertEquals(new File(saved, shown).getAbsolutePath(), play.getStringExtra("videourl"));
        // Opening the player on the local path must not throw.
        App.open(play);
    }
}
