/*
 * Lists the absolute path of every file in Downloads/VideoStatus on external storage and hands the
 * paths to DownlodedAdapter in an eight-span grid.
 */
package beldevik.luck.spin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Adapter.DownlodedAdapter;
import beldevik.luck.spin.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The videos saved by VideoPlayActivity in Downloads/VideoStatus, two to a row.
 */
public class DownloadedVideoActivity extends AppCompatActivity {

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video);

        activity = this;

        Methods.toolbar(activity, "Downloaded Videos", false);

        ArrayList<String> downlodedlist = new ArrayList<>();
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus").listFiles();
        // listFiles returns null when the folder is missing or can't be read; the list then stays
        // empty and the grid shows nothing.
        if (files != null) {
            for (File file : files) {
                downlodedlist.add(file.getAbsolutePath());
            }
        }

        GridLayoutManager gridmanager = new GridLayoutManager(activity, 8);
        gridmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Positions 6, 13, 20 and so on take all eight spans and the rest take four, so
                // two items share a row. For example, items 0 to 5 fill three rows and item 6 has
                // a row to itself.
                return i % 7 == 6 ? 8 : 4;
            }
        });
        RecyclerView rvDownloaded = findViewById(R.id.rvDownloaded);
        rvDownloaded.setLayoutManager(gridmanager);
        rvDownloaded.setAdapter(new DownlodedAdapter(activity, downlodedlist));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
