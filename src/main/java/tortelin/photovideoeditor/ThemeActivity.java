/*
 * Lets the user pick a theme from bundled assets, copies that theme's two asset files into a
 * hidden folder on external storage and loops the copied video in a VideoView. loadAssetLists
 * fills three parallel static lists that feed a single-row RecyclerView. A selection arrives
 * through prepareMedia, applyAssetTheme or applyDownloadedTheme, whose copy tasks or direct calls
 * set musicPath and videoPath and then, through setVideoPath or scheduleVideoPlay, start playback
 * one second later. musicPath, videoPath, position and flagBool are the shared state the done
 * button sends to PreviewActivity, and an OK result from it closes this screen as well. An
 * interstitial ad is created in onCreate, loaded again after each dismissal and shown right after
 * the preview starts; the MusicDownloadTask-then-VideoDownloadTask chain needs prepareMedia to
 * have created videoDownloadTask first.
 */
package tortelin.photovideoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ThemeActivity extends Activity {
    /**
     * Created in onCreate. VideoDownloadTask calls resetLoadingState on it once a downloaded video
     * file exists.
     */
    ThemeAdapter adapter;
    /**
     * Sent to PreviewActivity as the "flagbool" extra. Each prepare or apply call resets it from
     * its boolean argument.
     */
    public static  boolean flagBool = false;
    /**
     * Absolute path of the file MusicDownloadTask wrote, set only when that file exists after the
     * task ends.
     */
    String downloadedMusicPath;
    /**
     * Absolute path of the file VideoDownloadTask wrote, set only when that file exists after the
     * task ends.
     */
    String downloadedVideoPath;
    /**
     * False from MusicDownloadTask's onPreExecute until VideoDownloadTask's onPostExecute, so it
     * spans both downloads. onCreate sets it back to true.
     */
    public static boolean downloadIdle = true;
    DisplayMetrics displayMetrics;
    /**
     * Both are sized and centred by layoutControls.
     */
    ImageView backButton, doneButton;

    /**
     * Null until loadInterstitialAd runs. loadInterstitialAdIfNeeded and showInterstitialAd both
     * test for null before using it.
     */
    private InterstitialAd interstitialAd;

    /**
     * Element 0 is always 0 and element 1 is contentLength(). It is published once, before any
     * bytes are written.
     */
    private Long[] progressValues;
    /**
     * Results of splitting the latest music and video sources on "/". Only the last element of
     * each is read, to name the local copy.
     */
    String[] musicSegments;
    String[] videoSegments;
    /**
     * The paths the done button hands to PreviewActivity. They are written by prepareMedia,
     * scheduleVideoPlay, setMusicPath and setVideoPath, and a null musicPath blocks the button.
     */
    String musicPath;
    String videoPath;
    /**
     * Static, so the latest prepareMedia or applyAssetTheme call decides the target that
     * MusicDownloadTask passes to the video download.
     */
    public static String localMusicFile;
    /**
     * Local copy of the video asset, whose file name carries a "thumb_" prefix. It is also the
     * target file of the chained video download.
     */
    public static String localThumbFile;
    /**
     * Given each played URI in playVideo before the VideoView is touched. If it throws, the
     * VideoView setup in the same try block is skipped as well.
     */
    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
    /**
     * Asset names from the video, thumbs and videothumb folders, each prefixed with its folder by
     * loadAssetLists and read with a shared index.
     */
    String videoAssetNames[];
    String thumbAssetNames[];
    String videoThumbAssetNames[];

    /**
     * Filled in step by loadAssetLists, so index i of each list describes the same theme. They are
     * static, so onCreate clears them before refilling.
     */
    public static RecyclerView themeRecyclerView;
    public static ArrayList<VideoItem> videoThumbItems = new ArrayList<>();
    public static ArrayList<VideoItem> thumbItems = new ArrayList<>();
    public static ArrayList<VideoItem> videoItems = new ArrayList<>();
    /**
     * Index of the current theme. It is static, so a later selection overwrites it for any pending
     * Runnable, and it is sent as the "position" extra.
     */
    public static int position = 0;
    /**
     * The last videoSource passed to prepareMedia. MusicDownloadTask downloads from this URL once
     * the music file exists.
     */
    public static String videoUrl;
    VideoView videoView;

    PowerManager.WakeLock wakeLock;


    /**
     * Only dismissal and error do anything. Dismissal starts loading the next ad so one can be
     * ready for the next preview, and errors are just logged.
     */
    class InterstitialListener implements InterstitialAdListener {
        InterstitialListener() {
        }

        @Override
        public void onAdLoaded(Ad ad) {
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

        @Override
        public void onInterstitialDismissed(Ad ad) {
            ThemeActivity.this.loadInterstitialAdIfNeeded();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.d("TAG", adError.getErrorMessage());
        }
    }

    /**
     * Second step of the download chain, executed only from MusicDownloadTask's onPostExecute.
     * When it ends it sets downloadIdle back to true and, if a file exists, tells the adapter.
     */
    class VideoDownloadTask extends AsyncTask<String, Long, Boolean> {
        private File outputFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        // Downloads strArr[0] into the file strArr[1]
        @Override
        public Boolean doInBackground(String... strArr) {
            Response response;
            InputStream inputStream;
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(strArr[0]);
                requestBuilder.get();
                response = client.newCall(requestBuilder.build()).execute();
                // Only 200 and 201 count as success. Any other status returns false before
                // outputFile is assigned, so onPostExecute sees null and records nothing.
                if (response.code() != 200 && response.code() != 201) {
                    return false;
                }
                for (int i = 0; i < response.headers().size(); i++) {
                }
                inputStream = response.body().byteStream();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            try {
                byte[] bArr = new byte[4096];
                // OkHttp reports -1 when the server sends no length, and that value is published
                // unchanged.
                long m = response.body().contentLength();
                this.outputFile = new File(strArr[1]);
                FileOutputStream fileOutputStream = new FileOutputStream(this.outputFile);
                ThemeActivity.this.progressValues = new Long[2];
                ThemeActivity.this.progressValues[0] = 0L;
                ThemeActivity.this.progressValues[1] = m;
                publishProgress(ThemeActivity.this.progressValues);
                // Copies 4 KB at a time until the stream ends or the task is cancelled. Both exits
                // return null, and onPostExecute ignores the Boolean in any case.
                do {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        return null;
                    }
                    fileOutputStream.write(bArr, 0, read);
                } while (!isCancelled());
                return null;
            } catch (IOException e) {
                // A failure while copying returns false. Any bytes already written stay in the
                // file, and onPostExecute checks only whether it exists.
                return false;
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // Cleared before the file check, so a failed download also frees the flag.
            ThemeActivity.downloadIdle = true;
            // Success is judged only by the output file existing, not by the returned Boolean.
            if (this.outputFile != null && this.outputFile.exists()) {
                ThemeActivity.this.downloadedVideoPath = this.outputFile.getAbsolutePath();
                ThemeActivity.this.adapter.resetLoadingState();
            }
        }
    }

    /**
     * First step of the download chain. It downloads the music to strArr[1], then starts
     * videoDownloadTask with videoUrl into the static localThumbFile.
     */
    class MusicDownloadTask extends AsyncTask<String, Long, Boolean> {
        private File outputFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Only VideoDownloadTask sets this back to true. If the music download leaves no file,
            // the video task never runs and the flag stays false until the next onCreate.
            ThemeActivity.downloadIdle = false;
        }

        // Downloads strArr[0] into the file strArr[1]
        @Override
        public Boolean doInBackground(String... strArr) {
            Response response;
            InputStream inputStream;
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(strArr[0]);
                requestBuilder.get();
                response = client.newCall(requestBuilder.build()).execute();
                if (response.code() != 200 && response.code() != 201) {
                    return false;
                }
                for (int i = 0; i < response.headers().size(); i++) {
                }
                inputStream = response.body().byteStream();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            try {
                byte[] bArr = new byte[4096];
                long m = response.body().contentLength();
                this.outputFile = new File(strArr[1]);
                FileOutputStream fileOutputStream = new FileOutputStream(this.outputFile);
                ThemeActivity.this.progressValues = new Long[2];
                ThemeActivity.this.progressValues[0] = 0L;
                ThemeActivity.this.progressValues[1] = m;
                publishProgress(ThemeActivity.this.progressValues);
                do {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        return null;
                    }
                    fileOutputStream.write(bArr, 0, read);
                } while (!isCancelled());
                return null;
            } catch (IOException e) {
                return false;
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            if (this.outputFile != null && this.outputFile.exists()) {
                ThemeActivity.this.downloadedMusicPath = this.outputFile.getAbsolutePath();
                // Needs prepareMedia to have run first, or this field is null. An AsyncTask
                // executes only once, so a second MusicDownloadTask finishing after the same
                // prepareMedia call gets an IllegalStateException.
                ThemeActivity.this.videoDownloadTask.execute(new String[]{ThemeActivity.videoUrl, localThumbFile});
            }
        }
    }

    /**
     * A fresh instance is created by each prepareMedia call, so the chained execute gets a task
     * that has not yet run.
     */
    private VideoDownloadTask videoDownloadTask;

    /**
     * Copies 1 KB chunks until read returns -1. Neither stream is closed here; both callers close
     * them afterwards.
     */
    private void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] bArr = new byte[1024];
        while (true) {
            int read = inputStream.read(bArr);
            if (read != -1) {
                outputStream.write(bArr, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * Lists the three asset folders and prefixes each name with its folder. For example, "a.mp4"
     * in "video" becomes "video/a.mp4", the form AssetManager.open takes.
     */
    public void loadAssetLists() {
        try {
            this.videoAssetNames = getAssets().list("video");
            this.thumbAssetNames = getAssets().list("thumbs");
            this.videoThumbAssetNames = getAssets().list("videothumb");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The loop runs to the video folder's length and indexes the other two arrays with the
        // same counter. So thumbs and videothumb need at least as many entries, and files pair up
        // by their listed order.
        int i2 = 0;
        while (true) {
            String[] strArr = this.videoAssetNames;
            if (i2 < strArr.length) {
                strArr[i2] = "video/" + this.videoAssetNames[i2];
                this.thumbAssetNames[i2] = "thumbs/" + this.thumbAssetNames[i2];
                this.videoThumbAssetNames[i2] = "videothumb/" + this.videoThumbAssetNames[i2];
                // The three lists grow together, keeping one index per theme.
                videoItems.add(new VideoItem(this.videoAssetNames[i2], false));
                videoThumbItems.add(new VideoItem(this.videoThumbAssetNames[i2], false));
                thumbItems.add(new VideoItem(this.thumbAssetNames[i2], false));
                i2++;
            } else {
                return;
            }
        }
    }

    /**
     * themePosition is not read. Errors while setting the source are swallowed; the listeners below
     * are installed either way.
     */
    public void playVideo(int themePosition, String videoPath) {
        try {
            this.metadataRetriever.setDataSource(getApplication(), Uri.parse(videoPath));
            this.videoView.setVideoURI(Uri.parse(videoPath));
            this.videoView.setBackgroundResource(R.drawable.theme);
            this.videoView.start();
        } catch (Exception unused) {
        }
        // Each call replaces the listeners set by the previous call on the same VideoView.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Once prepared, jumps 100 ms into the clip; start was already requested above.
                ThemeActivity.this.videoView.seekTo(100);

            }
        });
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Toast.makeText(ThemeActivity.this.getApplicationContext(), "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and does not call the completion listener.
                return true;
            }
        });


        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                // Loops the clip by seeking back to 100 ms and starting again, so playback never
                // stops by itself.
                ThemeActivity.this.videoView.seekTo(100);
                ThemeActivity.this.videoView.start();
            }
        });


    }

    /**
     * musicSource and videoSource are asset paths. Only their last "/" segment names the local
     * copy. For example, "video/x.mp4" becomes ".../<app_name>/.downloadvideo1/x.mp4", and
     * videoSource's copy gets a "thumb_" prefix.
     */
    public void prepareMedia(int themePosition, String musicSource, String videoSource, boolean selected) {
        flagBool = selected;
        videoUrl = videoSource;
        this.musicSegments = musicSource.split("/");
        this.videoSegments = videoSource.split("/");
        position = themePosition;
        // The folder under external storage is <app_name>/.downloadvideo1, and its leading dot
        // hides it. mkdirs does nothing when the folder already exists.
        File file = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append(File.separator).append(getResources().getString(R.string.app_name)).append("/.downloadvideo1").toString());
        file.mkdirs();
        localMusicFile = new StringBuilder(String.valueOf(file.getAbsolutePath())).append(File.separator).append(this.musicSegments[this.musicSegments.length - 1]).toString();
        localThumbFile = new StringBuilder(String.valueOf(file.getAbsolutePath())).append(File.separator).append("thumb_").append(this.videoSegments[this.videoSegments.length - 1]).toString();
        this.musicPath = localMusicFile;
        this.videoPath = localThumbFile;

        // Made before the existence check so that a later MusicDownloadTask always finds an
        // unstarted video task.
        this.videoDownloadTask = new VideoDownloadTask();
        // Only the music copy is tested; the video copy is assumed to exist with it. When the
        // music copy is missing and selected is true, nothing is copied or played.
        if (!new File(localMusicFile).exists()) {
            if (!selected) {
                new MusicAssetCopyTask().execute(new String[]{musicSource, localMusicFile});
                new ThumbAssetCopyTask().execute(new String[]{videoSource, localThumbFile});
            }
        } else {
            flagBool = true;
            // Rebuilds the same two local paths from the sources and plays the video copy after
            // one second.
            scheduleVideoPlay(musicSource, videoSource, selected);

        }
    }

    /**
     * Names the local copies the same way prepareMedia does, without checking that they exist, and
     * stores them as musicPath and videoPath. It then plays videoPath one second later.
     */
    public void scheduleVideoPlay(String musicSource, String videoSource, boolean selected) {
        flagBool = selected;
        this.musicSegments = musicSource.split("/");
        this.videoSegments = videoSource.split("/");
        File file = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append(File.separator).append(getResources().getString(R.string.app_name)).append("/.downloadvideo1").toString());
        file.mkdirs();
        if (!file.exists()) {
            file.mkdirs();
        }
        String absolutePath = file.getAbsolutePath();
        String str3 = File.separator;
        String[] strArr = this.musicSegments;
        String stringBuilder = new StringBuilder(String.valueOf(absolutePath)).append(str3).append(strArr[strArr.length - 1]).toString();
        String absolutePath2 = file.getAbsolutePath();
        String str4 = File.separator;
        String[] strArr2 = this.videoSegments;
        String stringBuilder2 = new StringBuilder(String.valueOf(absolutePath2)).append(str4).append("thumb_").append(strArr2[strArr2.length - 1]).toString();
        this.musicPath = stringBuilder;
        this.videoPath = stringBuilder2;

        // Posts to the calling thread's Looper. position and videoPath are read when the Runnable
        // runs, so a newer selection made within that second is the one played.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ThemeActivity.this.playVideo(position, ThemeActivity.this.videoPath);
            }
        }, 1000);
    }

    /**
     * Creates the ad and its listener without loading it. onCreate calls
     * loadInterstitialAdIfNeeded right after to start the load.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, AdPlacementIds.interstitialPlacementId);
        this.interstitialAd.setAdListener(new InterstitialListener());
    }

    /**
     * Copies the video asset to its local file. If that file exists afterwards, it is handed to
     * setVideoPath, which schedules playback.
     */
    class ThumbAssetCopyTask extends AsyncTask<String, Long, Boolean> {
        String outputPath = "";
        OutputStream outputStream = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        // Copies the asset strArr[0] to the file strArr[1]
        @Override
        public Boolean doInBackground(String... strArr) {
            try {
                InputStream open = getAssets().open(strArr[0]);
                this.outputStream = new FileOutputStream(strArr[1]);
                this.outputPath = strArr[1];
                copyStream(open, this.outputStream);
                open.close();
                this.outputStream.flush();
                this.outputStream.close();
                this.outputStream = null;
                return true;
            } catch (Exception e) {
                // onPostExecute ignores this result and looks only at whether the output file
                // exists.
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            if (new File(this.outputPath).exists()) {
                // Passes position as it stands when the copy ends, which may differ from the
                // position at the time the copy started.
                ThemeActivity.this.setVideoPath(ThemeActivity.position, this.outputPath);
            }
        }
    }

    /**
     * The same copy as ThumbAssetCopyTask, for the music asset, but on completion it only records
     * the path. AsyncTask.execute runs tasks one after another, so when both are queued in this
     * order the music path is set before the video copy finishes.
     */
    class MusicAssetCopyTask extends AsyncTask<String, Long, Boolean> {
        String outputPath = "";
        OutputStream outputStream = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        // Copies the asset strArr[0] to the file strArr[1]
        @Override
        public Boolean doInBackground(String... strArr) {
            try {
                InputStream open = getAssets().open(strArr[0]);
                this.outputStream = new FileOutputStream(strArr[1]);
                this.outputPath = strArr[1];
                copyStream(open, this.outputStream);
                open.close();
                this.outputStream.flush();
                this.outputStream.close();
                this.outputStream = null;
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            if (new File(this.outputPath).exists()) {
                ThemeActivity.this.setMusicPath(ThemeActivity.position, this.outputPath);
            }
        }
    }

    /**
     * Records the path the done button sends. Unlike setVideoPath, it schedules no playback.
     */
    public void setMusicPath(int themePosition, String musicPath) {
        this.musicPath = musicPath;
        position = themePosition;

    }

    /**
     * Unlike prepareMedia, this copies whatever selected is. When the music copy already
     * exists, it sets both paths directly and schedules playback. Only the music file's existence
     * is checked.
     */
    public void applyAssetTheme(int themePosition, String musicSource, String videoSource, boolean selected) {

            flagBool = selected;
            this.musicSegments = musicSource.split("/");
            this.videoSegments = videoSource.split("/");
            position = themePosition;
            File file = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append(File.separator).append(getResources().getString(R.string.app_name)).append("/.downloadvideo1").toString());
            file.mkdirs();
            this.localMusicFile = null;
            this.localThumbFile = null;
            this.localMusicFile = new StringBuilder(String.valueOf(file.getAbsolutePath())).append(File.separator).append(this.musicSegments[this.musicSegments.length - 1]).toString();
            this.localThumbFile = new StringBuilder(String.valueOf(file.getAbsolutePath())).append(File.separator).append("thumb_").append(this.videoSegments[this.videoSegments.length - 1]).toString();
            // When the music copy is missing, both copies are queued and the method returns. Their
            // onPostExecute calls then set the paths and start playback.
            if (!new File(this.localMusicFile).exists()) {

                new MusicAssetCopyTask().execute(new String[]{musicSource, this.localMusicFile});
                new ThumbAssetCopyTask().execute(new String[]{videoSource, this.localThumbFile});
                return;

            }
            // Both copies are taken to exist here, so the paths are set at once, and setVideoPath
            // schedules playback.
            setMusicPath(position, this.localMusicFile);
            setVideoPath(position, this.localThumbFile);
    }

    /**
     * Loads only when an ad object exists and holds no loaded ad, so calls from onCreate and from
     * dismissal never reload an ad that is ready.
     */
    public void loadInterstitialAdIfNeeded() {
        if (this.interstitialAd != null && !this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.loadAd();
        }
    }

    /**
     * Stores the path and plays it one second later. The Runnable passes the captured
     * themePosition but reads this.videoPath when it runs, so the newest path is played.
     */
    public void setVideoPath(int themePosition, String videoPath) {
        this.videoPath = videoPath;
        position = themePosition;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ThemeActivity.this.playVideo(themePosition, ThemeActivity.this.videoPath);
            }
        }, 1000);
    }


    /**
     * Sets position, then lets scheduleVideoPlay name the local copies and play the video copy;
     * nothing is copied or checked for existence.
     */
    public void applyDownloadedTheme(int themePosition, String musicSource, String videoSource, boolean selected) {
        position = themePosition;

        scheduleVideoPlay(musicSource, videoSource, selected);
    }

    /**
     * Scales a 70-pixel size laid out for 1080x1920 to the real screen. On a 720x1280 display,
     * 70*720/1080 and 70*1280/1920 both give 46 after integer division.
     */
    public void layoutControls() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 70) / 1080, (getResources().getDisplayMetrics().heightPixels * 70) / 1920);
        // Both buttons share this one params object.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.backButton.setLayoutParams(layoutParams);
        this.doneButton.setLayoutParams(layoutParams);
    }

    /**
     * Shows an ad only if one is already loaded; nothing waits for a load to finish.
     */
    public void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 is the request code used for PreviewActivity. When it returns OK, this screen
        // closes and passes OK to its caller.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_theme);

        loadInterstitialAd();
        loadInterstitialAdIfNeeded();
        // The static lists would otherwise keep the entries of an earlier instance, and
        // loadAssetLists would append every theme a second time.
        videoItems.clear();
        thumbItems.clear();
        videoThumbItems.clear();
        this.musicSegments = null;
        this.videoSegments = null;
        downloadIdle = true;

        this.displayMetrics = new DisplayMetrics();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        themeRecyclerView = findViewById(R.id.rcv_view_image1);
        backButton = findViewById(R.id.img_back1);
        doneButton = findViewById(R.id.img_done);
        this.videoView = findViewById(R.id.videoview);
        layoutControls();

        wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        // Creates the app's top-level folder on external storage; the hidden download folder is
        // created inside it later.
        new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append(File.separator).append(getResources().getString(R.string.app_name)).toString()).mkdirs();

        try {
            loadAssetLists();
        } catch (Exception unused) {
        }
        // Opens theme 0 at startup with selected false. videoItems supply the music source and
        // videoThumbItems the video source, and at least one theme asset must exist or get(0)
        // throws.
        applyAssetTheme(0, videoItems.get(0).getPath(), videoThumbItems.get(0).getPath(), false);
        // A span of 1 with a horizontal orientation gives a single scrolling row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        themeRecyclerView.setLayoutManager(gridLayoutManager);
        themeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        themeRecyclerView.setHasFixedSize(true);

        // The adapter receives the three parallel lists in video, videothumb, thumbs order.
        this.adapter = new ThemeAdapter(this, videoItems, videoThumbItems, thumbItems);
        themeRecyclerView.setAdapter(this.adapter);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // musicPath is null until a path is set, for example while the first copy is still
                // running; a click in that case only shows an empty toast.
                if (ThemeActivity.this.musicPath != null) {
                    Intent intent = new Intent(ThemeActivity.this, PreviewActivity.class);
                    intent.putExtra("musicpath", ThemeActivity.this.musicPath);
                    intent.putExtra("videopath", ThemeActivity.this.videoPath);
                    intent.putExtra("position", ThemeActivity.position);
                    intent.putExtra("flagbool",flagBool);
                    // Request code 1001 is the one onActivityResult checks before closing this
                    // screen.
                    ThemeActivity.this.startActivityForResult(intent, 1001);
                    ThemeActivity.this.showInterstitialAd();
                } else {
                    Toast.makeText(ThemeActivity.this.getApplicationContext(), "", 1000).show();
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeActivity.this.onBackPressed();
            }
        });
    }

    @Override public void onResume() {
        super.onResume();

        // Acquired on every resume and released on every pause.
        wakeLock.acquire();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isHeld guards release, because WakeLock.release throws when the lock is not held.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }


}
