/*
 * Lists the app's saved MP4 videos in a two-column grid. onCreate sets up the views and a screen
 * wake lock, then starts LoadVideosTask, which scans <external storage>/<app_name>/<my_video> in
 * the background behind a progress dialog. On the main thread the task reverses the found lists
 * and hands the paths to a VideoAdapter. The path and name lists are static and shared, so each
 * scan clears them first; the wake lock is held only between onResume and onPause.
 */
package tortelin.photovideoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class View_ImageActivity extends Activity {
    /**
     * Parallel to videoNames, so index i of both lists refers to the same file.
     */
    public static ArrayList<String> videoPaths = new ArrayList<>();
    public static ArrayList<String> videoNames = new ArrayList<>();
    /**
     * Assigned only when at least one video is found; otherwise the recycler is left without an
     * adapter.
     */
    static VideoAdapter imageAdapter;
    public static RecyclerView imageRecycler;
    ImageView backButton;
    GridLayoutManager gridLayoutManager;
    ProgressDialog progressDialog;

    PowerManager.WakeLock wakeLock;

    class LoadVideosTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            View_ImageActivity.this.progressDialog = new ProgressDialog(View_ImageActivity.this);
            View_ImageActivity.this.progressDialog.setMessage("Loading...");
            View_ImageActivity.this.progressDialog.setCancelable(false);
            View_ImageActivity.this.progressDialog.setCanceledOnTouchOutside(true);
            View_ImageActivity.this.progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // Fills the static lists on the background thread; the adapter is built from them only
            // afterwards, in onPostExecute.
            View_ImageActivity.this.loadVideoFiles();
            return true;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            if (!(View_ImageActivity.this.progressDialog == null || !View_ImageActivity.this.progressDialog.isShowing() || View_ImageActivity.this.progressDialog == null)) {
                View_ImageActivity.this.progressDialog.dismiss();
            }
            // Reversing flips the order listFiles returned. That order is not guaranteed, so the
            // result is not a sort by date or name.
            Collections.reverse(View_ImageActivity.videoPaths);
            Collections.reverse(View_ImageActivity.videoNames);
            // With no videos, no adapter is set and the grid stays empty.
            if (View_ImageActivity.videoPaths.size() != 0) {
                VideoAdapter videoAdapter = new VideoAdapter(View_ImageActivity.this, View_ImageActivity.videoPaths);
                View_ImageActivity.imageAdapter = videoAdapter;
                View_ImageActivity.imageRecycler.setAdapter(View_ImageActivity.imageAdapter);
            }
        }
    }

    /**
     * Clears both lists first so a repeated scan does not duplicate entries.
     */
    public void loadVideoFiles() {
        videoPaths.clear();
        videoNames.clear();
        File file = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/" + getResources().getString(R.string.my_video));
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            // listFiles returns null when the path cannot be listed as a directory.
            if (listFiles != null) {
                int length = listFiles.length;
                for (int i = 0; i < length; i++) {
                    File file2 = listFiles[i];
                    // Keeps names ending in "mp4" (case-sensitive, no dot needed) whose size in
                    // whole KB is over 10. For example, 11,263 bytes gives 10 and is skipped,
                    // while 11,264 bytes gives 11 and is kept.
                    if (file2.getName().endsWith("mp4") && file2.length() / 1024 > 10) {
                        videoPaths.add(file2.getAbsolutePath());
                        videoNames.add(file2.getName());
                    }
                }
            }
        }
    }

    public void layoutBackButton() {
        // Same 70-pixel scaling against 1080x1920.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 70) / 1080, (getResources().getDisplayMetrics().heightPixels * 70) / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.backButton.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_image);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        imageRecycler = findViewById(R.id.rcv_view_image);
        this.backButton = findViewById(R.id.img_back);
        layoutBackButton();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        // Span 2 with the default vertical orientation gives a two-column grid.
        this.gridLayoutManager = new GridLayoutManager(this, 2);
        imageRecycler.setHasFixedSize(true);
        imageRecycler.setLayoutManager(this.gridLayoutManager);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View_ImageActivity.this.onBackPressed();
            }
        });
        // The scan runs once per onCreate; onResume does not rescan.
        new LoadVideosTask().execute(new Void[0]);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Acquired on every resume and released on every pause.
        wakeLock.acquire();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
