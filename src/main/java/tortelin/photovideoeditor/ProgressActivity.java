/*
 * Runs an ffmpeg job that removes the red backdrop from the clip at PreviewActivity.musicPath and
 * lays the result over the image saved by CropImageActivitymain, showing a percentage while a
 * native ad fills the screen. onCreate reads the clip length first, and two seconds later it
 * starts VideoProcessTask, which builds the command and hands it to PreviewActivity.ffmpeg.
 * parseProgress turns each progress line into a percentage of durationSeconds. On success, temp
 * images are deleted and the file is scanned. SaveVideoActivity then opens at once, or from
 * onResume through savePending and openSaveRunnable if this screen is paused. A RESULT_OK from
 * that screen is passed back and finishes this one.
 */
package tortelin.photovideoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import imageloader.ImageLoader;

public class ProgressActivity extends Activity {

    private LinearLayout adView;
    private NativeAd nativeAd;
    private NativeAdLayout adContainer;

    ImageView loadingImage;
    DisplayMetrics displayMetrics;
    TextView progressText;
    /**
     * Created while the activity is constructed on the main thread, so openSaveRunnable, which
     * onResume posts here, runs on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * True from onPause until onResume; onSuccess reads it to decide whether it may start the save
     * screen right away.
     */
    private boolean paused = false;
    /**
     * Set when the job finishes while this screen is paused; onResume then opens the save screen.
     */
    boolean savePending = false;
    /**
     * Percentage from the most recent line that had a time stamp. It is returned for lines without
     * one, so the shown text doesn't fall back to 0.
     */
    int lastPercent = 0;
    /**
     * Whole seconds of the first input, set once by readVideoDuration before the job starts;
     * parseProgress divides by it.
     */
    long durationSeconds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.progressactivity);

        // The ad loads asynchronously, and renderNativeAd fills the container only when the loaded
        // callback arrives.
        loadNativeAd();

        // Keeps the display on while this screen is visible during the encode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loadingImage = findViewById(R.id.iv);
        progressText = findViewById(R.id.tv1);
        displayMetrics = getResources().getDisplayMetrics();
        ImageLoader.with(this).load(R.drawable.loading).into(loadingImage);

        // Runs before the task is scheduled, so durationSeconds is already set when the first
        // progress lines arrive.
        readVideoDuration();

        // The job starts two seconds after onCreate. It runs on the thread-pool executor, so it
        // doesn't queue behind other AsyncTasks on the default serial executor.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                new VideoProcessTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }, 2000);
    }

    /**
     * Only doInBackground does work here; the pre and post hooks are empty, and the outcome
     * arrives through the ffmpeg handler in runFfmpeg, not through the returned list.
     */
    public class VideoProcessTask extends AsyncTask<Integer, Integer, List<String>> {

        public VideoProcessTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @SuppressLint({"SdCardPath", "NewApi"})
        @Override
        public List<String> doInBackground(Integer... params) {

            // Chroma-keys the red background out of the first input and overlays it on the image
            String cmd = "-i&" + PreviewActivity.musicPath + "&-i&" + CropImageActivitymain.savedImageFile
                    + "&-filter_complex&" + "[0:v]scale=" + 720 + "x" + 1280 + ",setdar=9/16,colorkey=0xff0000:0.2:0.3[ckout];" +
                    "[1:v]scale=" + 720 + "x" + 1280 + ",setdar=9/16[bg];" +
                    "[bg][ckout]overlay&" + "-vcodec&libx264&-acodec&aac&-strict&experimental&-preset&ultrafast&"
                    + PreviewActivity.outputVideoPath;

            // Both inputs are scaled to 720x1280 with a 9:16 display ratio. Pixels close to
            // 0xff0000 (similarity 0.2, blend 0.3) become transparent in the first input, and the
            // result is overlaid on the second. Because arguments are joined with & and split
            // here, none of the three paths may contain &.
            String[] command = cmd.split("&");
            if (command.length != 0) {
                // doInBackground returns null whatever happens; progress, success and failure are
                // reported only to the handler passed to execute.
                runFfmpeg(command);
            } else {
                Toast.makeText(getApplicationContext(), "Command Emty", Toast.LENGTH_LONG).show();
            }

            return null;
        }

        @Override
        public void onPostExecute(List<String> strings) {
        }
    }

    /**
     * Called from doInBackground with the already split argument array.
     */
    public void runFfmpeg(String[] command) {
        try {
            PreviewActivity.ffmpeg.execute(command, new FFmpegExecuteResponseHandler() {
                @Override
                public void onStart() {
                    Log.e(" FFMPEG onStart :", "data");
                }

                @Override
                public void onProgress(String message) {
                    Log.e(" FFMPEG onProgress :", message);
                    // Lines without a time stamp give back the previous percentage, so the same
                    // value can be shown again.
                    long durationProgress = parseProgress(message);
                    Log.e(" FFMPEG onProgress :", "" + durationProgress);
                    // Values over 100 are not shown and the last text stays. For example, a stamp
                    // at 96 s of a 95 s clip gives 101.
                    if (durationProgress <= 100) {
                        progressText.setText(durationProgress + "%");
                        progressText.setTextColor(getResources().getColor(R.color.colorWhite));
                    }
                }

                @Override
                public void onFailure(String message) {
                    Log.e(" FFMPEG Failed :", message);
                    showFailureAndClose();
                }

                @Override
                public void onSuccess(String message) {
                    // Temp images live in the app-named folder under external storage, in its temp
                    // subfolder; the folder itself is kept.
                    String appFolder = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name);
                    deleteTempImages(appFolder
                            + "/temp");
                    File videoFile = new File(PreviewActivity.outputVideoPath);
                    // Scanning the new mp4 lets the media store, and apps that read it, list the
                    // video.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{videoFile.getAbsolutePath()}, new String[]{"mp4"}, null);
                    // Copying paused, rather than setting true, also clears any earlier pending
                    // flag when the screen is in front.
                    savePending = paused;
                    if (!paused) {
                        Intent saveVideoIntent = new Intent(ProgressActivity.this, SaveVideoActivity.class);
                        saveVideoIntent.putExtra("videopath", PreviewActivity.outputVideoPath);
                        // Request code 1004 is matched in onActivityResult, which finishes this
                        // screen when the save screen returns RESULT_OK.
                        startActivityForResult(saveVideoIntent, 1004);
                    }
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Thrown while another command runs; this is called off the main thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    showFailureAndClose();
                }
            });
        }

    }

    /**
     * Tells the user the video was not made and closes this screen, whose back is ignored, so the
     * preview can save again.
     */
    private void showFailureAndClose() {
        Toast.makeText(getApplicationContext(), "Video could not be saved", Toast.LENGTH_LONG).show();
        finish();
    }


    /**
     * Deletes only direct children whose names end in .jpg or .png. Subfolders and other files
     * stay, and a missing folder or a failed listing (null) does nothing.
     */
    public void deleteTempImages(String dirname) {
        File dir = new File(dirname);
        if (dir.exists()) {
            File[] listFiles = dir.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Posted from onResume. Removing its own pending posts first means that a queued duplicate
     * cannot open a second save screen.
     */
    Runnable openSaveRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(openSaveRunnable);
            Intent saveVideoIntent = new Intent(ProgressActivity.this, SaveVideoActivity.class);
            saveVideoIntent.putExtra("videopath", PreviewActivity.outputVideoPath);
            startActivityForResult(saveVideoIntent, 1004);
        }
    };

    /**
     * Progress is measured against the length of PreviewActivity.musicPath, the first ffmpeg
     * input. The value is truncated to whole seconds, so 95,800 ms gives 95. A file MediaPlayer
     * can't open leaves it 0, and the percentage then shows no more than 0%.
     */
    private void readVideoDuration() {
        MediaPlayer mp = MediaPlayer.create(this, Uri.parse(PreviewActivity.musicPath));
        if (mp == null) {
            return;
        }
        int duration = mp.getDuration();
        durationSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);

        // The player is released right away, since only its length was needed.
        mp.release();
    }

    /**
     * Matches a stamp such as time=00:01:05.40 in an ffmpeg progress line, with two digits for
     * each of the hours, minutes and seconds fields.
     */
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";

    // Turns the last "time=hh:mm:ss.xx" in an ffmpeg log line into a percentage of the duration
    private int parseProgress(String message) {
        Pattern pattern = Pattern.compile(timePattern);
        Matcher matcher = pattern.matcher(message);
        int progress = 0;
        // If a line contains time= but no full match, for example time=N/A, progress stays 0, and
        // both the return value and lastPercent become 0.
        if (!TextUtils.isEmpty(message) && message.contains("time=")) {
            while (matcher.find()) {
                String timeText = matcher.group();
                int index = timeText.lastIndexOf('=') + 1;
                String timeValue = timeText.substring(index);
                String[] progressArr = timeValue.split(":");
                // Example: 00:01:05.40 gives 0*3600 + 1*60 + 5.40 = 65.4 s. With durationSeconds
                // 95, 65.4*100/95 = 68.8, and the cast makes it 68.
                float totalSecond = Float.valueOf(progressArr[0]) * 60 * 60 + Float.valueOf(progressArr[1]) * 60 + Float.valueOf(progressArr[2]);
                Log.e("time", "totalSecond:" + totalSecond);
                progress = (int) (totalSecond * 100 / durationSeconds);
            }
            lastPercent = progress;
            return progress;
        } else {
            Log.e("time", "not contain time " + message);
            return lastPercent;
        }
    }

    @Override
    public void onPause() {
        // Recorded so that a success arriving while away defers the save screen until the user
        // comes back.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // If the job finished while away, the save screen opens through the handler once resume
        // has completed.
        if (savePending) {
            savePending = false;
            handler.post(openSaveRunnable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the save screen, which its back press sends, ends this screen and
        // passes RESULT_OK on to the caller; other results leave it showing.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            this.setResult(Activity.RESULT_OK);
            this.finish();
        }


    }

    /**
     * Back does nothing here. The screen closes only through showFailureAndClose or the save
     * screen's RESULT_OK.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Errors, clicks and impressions from the ad are ignored; only a loaded ad changes the screen.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, AdPlacementIds.firstPlacementId);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one this screen holds.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                renderNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Load ad into Container
        nativeAd.loadAd();
    }

    private void renderNativeAd(NativeAd nativeAd) {
        // Drops any earlier view registration before the ad is bound to freshly inflated views.
        nativeAd.unregisterView();

        adContainer = findViewById(R.id.native_ad_container);

        // Add the Ad view into container
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, adContainer, false);
        // Each call inflates and adds a new layout without first removing earlier children from
        // the container.
        adContainer.addView(adView);



        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // Old children are removed and the ad-choices control is inserted at index 0 of its
        // container.
        AdOptionsView adChoicesView = new AdOptionsView(this, nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);


        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


}
