/*
 * Plays the finished video passed in the videopath extra and lets the user share or delete it.
 * onCreate sizes the buttons from the screen size, opens the file in a VideoView stretched to the
 * full screen, and wires both play images to the same toggle. Playback starts on its own once the
 * video is prepared and starts again from the beginning each time it completes. While the video
 * plays, progressUpdater reposts itself every 50 ms on handler to move the seek bar and the
 * elapsed-time text, and dragging the bar seeks the video. Back returns RESULT_OK to the caller;
 * delete removes the file, asks the media scanner to update, and goes to MainActivity.
 */
package tortelin.photovideoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SaveVideoActivity extends Activity {

    ImageView deleteButton;
    ImageView shareButton;
    ImageView backButton;
    ImageView playButton;
    DisplayMetrics displayMetrics;
    /**
     * Taken from the screen's pixel size, not from the video; setupVideoPlayer sizes the VideoView
     * to these.
     */
    int videoWidth;
    int videoHeight;
    String videoPath;
    File videoFile;
    /**
     * Acquired in onResume and released in onPause, so the lock is held only while this screen is
     * in front. It is created in onCreate, which runs before the first onResume.
     */
    WakeLock wakeLock;
    PowerManager powerManager;
    SeekBar seekBar;
    TextView leftTimeText;
    TextView rightTimeText;
    /**
     * Length in ms, set in onPrepared and onCompletion. It is also the seek bar's maximum, so bar
     * progress equals the playback position in ms.
     */
    int videoDuration = 0;
    Handler handler;
    ImageView playPauseButton;
    /**
     * Set true once the player is prepared or restarted, and false after a playback error.
     */
    boolean isPrepared;

    VideoView videoView;

    /**
     * <p>
     * Note, it must be constructed on a thread that has an active Looper.
     * </p>
     */
    public SaveVideoActivity() {
        videoDuration = 0;
        // progressUpdater and every play toggle post to and remove from this same handler, so
        // removeCallbacks cancels the pending tick.
        handler = new Handler();
    }

    /**
     * Stops rescheduling itself once the video is no longer playing. After a pause, a play click,
     * onPrepared or onCompletion must post it again.
     */
    Runnable progressUpdater = new Runnable() {
        private int currentPos;

        @Override
        public void run() {
            if (videoView == null)
                return;
            if (videoView.isPlaying()) {
                currentPos = videoView.getCurrentPosition();
                // Units are ms, matching seekBar.setMax(videoDuration). At 65,400 ms of a 95,000
                // ms video, the thumb sits about 69% along.
                seekBar.setProgress(currentPos);
                try {
                    leftTimeText.setText("" + formatTime(currentPos));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                handler.postDelayed(progressUpdater, 50);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // WakeLock.release throws when the lock isn't held, so the check covers a pause that was
        // not preceded by a matching acquire.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acquired with no timeout; only the release in onPause ends it.
        wakeLock.acquire();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK makes ProgressActivity finish too, so back leads past it to the screen before
        // it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above that line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_save_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backButton = findViewById(R.id.back_ll);
        deleteButton = findViewById(R.id.delete_ll);
        shareButton = findViewById(R.id.share_ll);
        playButton = findViewById(R.id.ivBtnPreview);

        deleteButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteVideoAndGoHome();
                    }
                });

        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.seekVideo);
        leftTimeText = findViewById(R.id.tvSeekLeft);
        rightTimeText = findViewById(R.id.tvSeekRight);
        playPauseButton = findViewById(R.id.play_pause1);

        displayMetrics = getResources().getDisplayMetrics();
        videoHeight = this.displayMetrics.heightPixels;
        videoWidth = this.displayMetrics.widthPixels;

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on at full brightness while the lock is held.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        // Uses only the views looked up above, so it can run before the video path is read.
        layoutControls();

        // The caller must pass videopath; without it the value is null and new File below throws.
        videoPath = getIntent().getStringExtra("videopath");

        videoFile = new File(videoPath);

        // Must follow the path and size setup above, since it loads videoPath and sizes the view
        // to videoWidth by videoHeight.
        setupVideoPlayer();


        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only drags by the user seek. Progress set by progressUpdater also fires
                        // this listener, and skipping it stops the video from seeking to where it
                        // already is.
                        if (fromUser) {
                            videoView.seekTo(progress);
                            try {
                                leftTimeText.setText("" + formatTime(progress));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        playButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both play images run the same toggle and update both icons, so the two
                        // stay in step.
                        if (videoView == null)
                            return;

                        if (videoView.isPlaying()) {
                            videoView.pause();
                            playButton.setImageResource(R.drawable.paly_share);
                            playPauseButton.setImageResource(R.drawable.pay_bet);
                            handler.removeCallbacks(progressUpdater);
                        } else {
                            videoView.start();
                            playButton.setImageResource(R.drawable.pause_share);
                            playPauseButton.setImageResource(R.drawable.pause_bet);
                            // Posting the updater again after start resumes seek-bar updates,
                            // which stopped when isPlaying became false.
                            handler.postDelayed(progressUpdater, 50);
                        }
                    }
                });

        playPauseButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoView == null)
                            return;
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            playButton.setImageResource(R.drawable.paly_share);
                            playPauseButton.setImageResource(R.drawable.pay_bet);
                            handler.removeCallbacks(progressUpdater);
                        } else {
                            videoView.start();
                            playButton.setImageResource(R.drawable.pause_share);
                            playPauseButton.setImageResource(R.drawable.pause_bet);
                            handler.postDelayed(progressUpdater, 50);
                        }
                    }
                });

        shareButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The video is paused first so it doesn't keep playing behind the share
                        // chooser.
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            playButton.setImageResource(R.drawable.paly_share);
                            playPauseButton.setImageResource(R.drawable.pay_bet);
                            handler.removeCallbacks(progressUpdater);
                        }
                        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                        if (videoFile.exists()) {
                            Log.e("Share Video FIle", "Exists");
                            Uri videoUri;
                            // From API 23 the URI comes from the FileProvider registered under the
                            // package name plus .provider; older versions share a plain file URI.
                            if (Build.VERSION.SDK_INT >= 23) {
                                videoUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", videoFile);
                            } else {
                                videoUri = Uri.fromFile(videoFile);
                            }
                            sendIntent.setType("video/mp4");
                            // The text extra holds the app name and a store address built from
                            // this package's name.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                            sendIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                            startActivity(Intent.createChooser(sendIntent, "Share video using"));
                        } else {
                            Toast.makeText(SaveVideoActivity.this, "File Does Not Exist!!", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

    }

    public void setupVideoPlayer() {

        videoView.setVideoPath(videoPath);
        // The view is given the screen's full pixel width and height.
        videoView.setLayoutParams(new RelativeLayout.LayoutParams(videoWidth, videoHeight));
        videoView.setOnPreparedListener(
                new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoView.seekTo(videoView.getCurrentPosition());
                        playButton.setImageResource(R.drawable.pause_share);
                        playPauseButton.setImageResource(R.drawable.pause_bet);
                        videoView.start();
                        seekBar.setProgress(0);
                        leftTimeText.setText("00:00");
                        // Duration comes from the prepared player in ms. For example, 95,000 sets
                        // the bar's maximum to 95000 and the right-hand text to 01:35.
                        videoDuration = mp.getDuration();
                        seekBar.setMax(videoDuration);
                        try {
                            rightTimeText.setText("" + formatTime(videoDuration));
                        } catch (Exception e) {
                        }
                        isPrepared = true;
                        handler.postDelayed(progressUpdater, 50);
                    }
                });
        videoView.setOnErrorListener(
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning true marks the error as handled, so VideoView neither shows
                        // its own dialog nor calls the completion listener.
                        isPrepared = false;
                        Toast.makeText(getApplicationContext(), "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
                        try {
                            handler.removeCallbacks(progressUpdater);
                        } catch (Exception e) {
                        }
                        return true;
                    }
                });
        videoView.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // At completion the video starts again from the beginning and the updater
                        // is reposted, so playback loops until the user pauses it.
                        playButton.setImageResource(R.drawable.pause_share);
                        playPauseButton.setImageResource(R.drawable.pause_bet);
                        videoView.start();
                        seekBar.setProgress(0);
                        leftTimeText.setText("00:00");
                        videoDuration = mp.getDuration();
                        seekBar.setMax(videoDuration);
                        try {
                            rightTimeText.setText("" + formatTime(videoDuration));
                        } catch (Exception e) {
                        }
                        isPrepared = true;
                        handler.postDelayed(progressUpdater, 50);
                    }
                });
    }

    public void layoutControls() {

        // Sizes scale from a 1080x1920 design, and integer division truncates. For example, 70 px
        // on an 810x1440 screen gives 810*70/1080 = 52 by 1440*70/1920 = 52.
        RelativeLayout.LayoutParams backButtonLayoutParams =
                new RelativeLayout.LayoutParams(
                        (this.getResources().getDisplayMetrics().widthPixels * 70) / 1080,
                        (this.getResources().getDisplayMetrics().heightPixels * 70) / 1920);

        backButtonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton.setLayoutParams(backButtonLayoutParams);


        RelativeLayout.LayoutParams sharenButtonLayoutParams =
                new RelativeLayout.LayoutParams(
                        (this.getResources().getDisplayMetrics().widthPixels * 70) / 1080,
                        (this.getResources().getDisplayMetrics().heightPixels * 70) / 1920);

        sharenButtonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        deleteButton.setLayoutParams(sharenButtonLayoutParams);
        // The delete and share buttons use one shared LayoutParams object.
        shareButton.setLayoutParams(sharenButtonLayoutParams);


        RelativeLayout.LayoutParams playPauseParams =
                new RelativeLayout.LayoutParams(
                        (this.getResources().getDisplayMetrics().widthPixels * 85) / 1080,
                        (this.getResources().getDisplayMetrics().heightPixels * 85) / 1920);

        playPauseParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButton.setLayoutParams(playPauseParams);

        RelativeLayout.LayoutParams playpause1Params =
                new RelativeLayout.LayoutParams(
                        (this.getResources().getDisplayMetrics().widthPixels * 175) / 1080,
                        (this.getResources().getDisplayMetrics().heightPixels * 175) / 1920);

        playpause1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // At 1080x1920 the central play image is 175 px square. On other screens each side scales
        // on its own, so the image stretches with the screen's aspect ratio.
        playPauseButton.setLayoutParams(playpause1Params);
    }


    public void deleteVideoAndGoHome() {

        videoFile.delete();

        // From API 19 only the deleted file is rescanned, so the media store can drop its entry;
        // older versions broadcast the media-mounted action for the whole external storage root.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(videoFile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(
                    new Intent(
                            "android.intent.action.MEDIA_MOUNTED",
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        Intent goToMainAct = new Intent(getApplicationContext(), MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP finishes the screens above it, so the
        // editing screens are not left on the back stack.
        goToMainAct.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToMainAct);
        finish();
    }

    @SuppressLint("NewApi")
    public static String formatTime(long milliseconds) {
        return String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }
}
