/*
 * Plays a saved video full screen with a seek bar and two play/pause controls, and lets the user
 * share or delete the file. onCreate reads the "filepath" extra, finds the views, sizes the
 * buttons and calls setupVideoPlayer. Once the video is prepared, playback starts and
 * progressUpdater runs on the shared handler every 50 ms while the video plays, moving the seek
 * bar and elapsed time. The play/pause buttons, the seek bar and share all act on the same
 * VideoView, keep both play/pause icons in step, and post or remove the same updater. A screen
 * wake lock is acquired in onResume and released in onPause.
 */
package tortelin.photovideoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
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

public class ShareActivity extends Activity {
    ImageView backButton;
    ImageView deleteButton;
    File videoFile;
    DisplayMetrics displayMetrics;
    /**
     * Length of the prepared video in milliseconds; it is also the seek bar maximum, so seek bar
     * progress reads directly as a playback position in ms.
     */
    int duration  = 0;
    String filePath;
    Handler handler;
    ImageView playPauseButton;
    ImageView previewButton;
    Runnable progressUpdater;
    SeekBar seekBar;
    ImageView shareButton;
    TextView elapsedText;
    TextView durationText;
    int screenHeight;
    int screenWidth;
    /**
     * Set true when playback starts from onPrepared or onCompletion, and false when the player
     * reports an error.
     */
    boolean videoReady;
    VideoView videoView;
    PowerManager.WakeLock wakeLock;
    PowerManager powerManager;

    public ShareActivity()
    {
        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // so updater runs happen on that thread alongside the view callbacks.
        handler = new Handler();
        progressUpdater = new Runnable()
        {
            public void run()
            {
                // Returning without reposting ends the update chain. Pausing or reaching the end
                // therefore stops updates until some other code posts the runnable again.
                if (videoView == null || !videoView.isPlaying())
                    return;
                int currentPosition = videoView.getCurrentPosition();
                seekBar.setProgress(currentPosition);
                try
                {
                    elapsedText.setText("" + formatTime(currentPosition));
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                // Reposts itself, giving about 20 seek bar updates per second while playing.
                handler.postDelayed(progressUpdater, 50L);
            }
        };
    }

    @SuppressLint({"NewApi"})
    public static String formatTime(long milliseconds)
    {
      // Minutes are the whole minutes and seconds are the remainder. For example, 125000 ms gives
      // 2 minutes and 125 - 120 = 5 seconds, shown as "02:05". Minutes are not capped at 59, so
      // 3725000 ms shows as "62:05".
      return String.format("%02d:%02d", new Object[] { Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(milliseconds)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))) });
    }

    public void deleteVideo()
    {
        // The file is removed before the media scanner is notified, so the scan sees it gone and
        // drops it from media listings.
        videoFile.delete();
        if (Build.VERSION.SDK_INT >= 19)
        {
            Uri uri = Uri.fromFile(videoFile);
            // On API 19 and later, only the single deleted file's URI is scanned.
            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            scanIntent.setData(uri);
            sendBroadcast(scanIntent);
        }
        else
        {
            String sdCardPath = String.valueOf(Environment.getExternalStorageDirectory());
            // Below API 19, the code broadcasts a mount of the whole external storage directory,
            // which asks for a rescan of everything there.
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + sdCardPath)));
        }
        Intent intent = new Intent(getApplicationContext(), View_ImageActivity.class);
        // CLEAR_TOP clears any activities above an existing View_ImageActivity in the task. finish
        // then closes this screen so the user cannot go back to the deleted video.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void setupVideoPlayer()
    {
        videoView.setVideoPath(filePath);
        // Sizes the player to the full screen pixel size. screenWidth and screenHeight must
        // already be set, which onCreate does before calling this method.
        videoView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            public void onPrepared(MediaPlayer mediaPlayer)
            {
                videoView.seekTo(videoView.getCurrentPosition());
                previewButton.setImageResource(R.drawable.pause_share);
                playPauseButton.setImageResource(R.drawable.pause_bet);
                videoView.start();
                seekBar.setProgress(0);
                elapsedText.setText("00:00");
                // The seek bar max is set from the real duration here. Before this point the bar
                // has its default max, so progress updates only make sense after preparation.
                duration = mediaPlayer.getDuration();
                seekBar.setMax(duration);
                try
                {
                    durationText.setText("" + formatTime(duration));
                }
                catch (Exception e)
                {

                }
                // Starts the progress loop. The video was started just above, so the isPlaying
                // check in progressUpdater passes.
                handler.postDelayed(progressUpdater, 50L);
                videoReady = true;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
            {
                // Returning true marks the error as handled. MediaPlayer then does not go on to
                // call the completion listener, which would otherwise restart playback.
                videoReady = false;
                Toast.makeText(getApplicationContext(), "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
                try
                {
                    // Drops any pending updater post so the seek bar stops moving after the
                    // failure.
                    handler.removeCallbacks(progressUpdater);
                  }
                  catch (Exception e)
                {
                }
                return true;
             }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
        public void onCompletion(MediaPlayer mediaPlayer)
         {
             previewButton.setImageResource(R.drawable.pause_share);
             playPauseButton.setImageResource(R.drawable.pause_bet);
             // Restarting on completion makes the video loop. The seek bar, elapsed time and
             // duration are reset the same way as on first preparation.
             videoView.start();
             seekBar.setProgress(0);
             elapsedText.setText("00:00");
             ShareActivity.this.duration = mediaPlayer.getDuration();
             seekBar.setMax(ShareActivity.this.duration);
              try
               {
                durationText.setText("" + formatTime(ShareActivity.this.duration));
              }
              catch (Exception e)
             {
               }
               // The updater stopped itself when playback ended because isPlaying was false, so it
               // has to be posted again for the new loop.
               handler.postDelayed(progressUpdater, 50L);
               videoReady = true;
         }
     });
    }

    public void layoutButtons()
    {
        // Sizes scale from a 1080x1920 reference layout using truncating integer division. On a
        // 720x1280 screen, 70 * 720 / 1080 = 46 px wide and 70 * 1280 / 1920 = 46 px high.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.getResources().getDisplayMetrics().widthPixels * 70 / 1080,this.getResources().getDisplayMetrics().heightPixels * 70 / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.backButton.setLayoutParams(layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(this.getResources().getDisplayMetrics().widthPixels * 70 / 1080,this.getResources().getDisplayMetrics().heightPixels * 70 / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
       this.deleteButton.setLayoutParams(layoutParams);
       // The delete and share buttons are given one shared params object, so both get the same
       // 70-unit size and centering rule.
       this.shareButton.setLayoutParams(layoutParams);
       layoutParams = new RelativeLayout.LayoutParams(this.getResources().getDisplayMetrics().widthPixels * 85 / 1080,this.getResources().getDisplayMetrics().heightPixels * 85 / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.previewButton.setLayoutParams(layoutParams);
        // The large centered play/pause control is 175 reference units, about 2.5 times the size
        // of the side buttons.
        layoutParams = new RelativeLayout.LayoutParams(this.getResources().getDisplayMetrics().widthPixels * 175 / 1080,this.getResources().getDisplayMetrics().heightPixels * 175 / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
       this.playPauseButton.setLayoutParams(layoutParams);
    }

    public void onBackPressed()
    {
         finish();
        super.onBackPressed();

    }

    /**
     * The launching intent must carry a "filepath" extra. Without any extras, getExtras() returns
     * null and this method throws. The "position" extra is not read.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activty_share);
        // Keeps the screen on while this window is visible. This works in addition to the wake
        // lock held between onResume and onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        backButton = findViewById(R.id.back_ll_share);
        deleteButton = findViewById(R.id.delete_ll_share);
        shareButton = findViewById(R.id.share_ll_share);
        previewButton = findViewById(R.id.ivBtnPreview_share);
        powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // The lock is only created here; onResume acquires it, so it is never held before the
        // activity is visible.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        deleteButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                deleteVideo();

            }
         });
        backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                onBackPressed();

            }
         });
        videoView = findViewById(R.id.videoView_share);
        seekBar = findViewById(R.id.seekVideo_share);
        playPauseButton = findViewById(R.id.play_pause1_share);
        elapsedText = findViewById(R.id.tvSeekLeft_share);
        durationText = findViewById(R.id.tvSeekRight_share);
        displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Must run after the findViewById calls above, because it sets params on the five button
        // fields.
        layoutButtons();
        filePath = getIntent().getExtras().getString("filepath");
        videoFile = new File(filePath);
        // Called only after filePath and the screen size are set, because setupVideoPlayer uses
        // both.
        setupVideoPlayer();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
             {
                // Only drags by the user seek the video. Progress set by progressUpdater arrives
                // with fromUser false, so the video is not seeked back onto itself every 50 ms.
                if (fromUser)
                {
                    videoView.seekTo(progress);
                    try
                    {
                       elapsedText.setText("" + formatTime(progress));
                     }
                     catch (ParseException e)
                   {
                        e.printStackTrace();
                    }
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar)
             {
             }

         public void onStopTrackingTouch(SeekBar seekBar)
         {
         }
         });
        previewButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if(videoView == null)
                    return;
                if (videoView.isPlaying())
                {
                    videoView.pause();
                    previewButton.setImageResource(R.drawable.paly_share);
                    playPauseButton.setImageResource(R.drawable.pay_bet);
                    // Removes the already queued post. The updater would also stop at its next
                    // run, since isPlaying is now false.
                    ShareActivity.this.handler.removeCallbacks(ShareActivity.this.progressUpdater);
                }
                else
                {
                    videoView.start();
                    previewButton.setImageResource(R.drawable.pause_share);
                    playPauseButton.setImageResource(R.drawable.pause_bet);
                    // The loop ended when playback paused, so resuming must post it again or the
                    // seek bar would stay still.
                    handler.postDelayed(progressUpdater, 50L);
                }
             }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if(videoView == null)
                    return;
                if (videoView.isPlaying())
                {
                    videoView.pause();
                    previewButton.setImageResource(R.drawable.paly_share);
                    playPauseButton.setImageResource(R.drawable.pay_bet);
                    handler.removeCallbacks(progressUpdater);
                }
                else
                {
                    videoView.start();
                    previewButton.setImageResource(R.drawable.pause_share);
                    playPauseButton.setImageResource(R.drawable.pause_bet);
                    handler.postDelayed(progressUpdater, 50L);
                }
            }
         });
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
             {
                // Pauses playback and the updater before the chooser opens, so the video does not
                // keep playing behind it.
                if (videoView.isPlaying())
                {
                    videoView.pause();
                    previewButton.setImageResource(R.drawable.paly_share);
                    playPauseButton.setImageResource(R.drawable.pay_bet);
                    ShareActivity.this.handler.removeCallbacks(progressUpdater);
                }
                Intent shareIntent = new Intent("android.intent.action.SEND");
                Uri videoUri;
                if (videoFile.exists())
                {
                    Log.e("Share Video FIle","Exists");
                    // From API 23, a content URI from FileProvider is used, with authority package
                    // name + ".provider"; that authority must match a declared FileProvider. Older
                    // versions pass a plain file URI.
                    if (Build.VERSION.SDK_INT >= 23)
                    videoUri = FileProvider.getUriForFile(ShareActivity.this.getApplicationContext(),ShareActivity.this.getApplicationContext().getPackageName() + ".provider", videoFile);
                    else
                    videoUri = Uri.fromFile(videoFile);
                    shareIntent.setType("video/mp4");
                    // The shared text is the app name followed by a store listing link built from
                    // this package's name.
                    shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.putExtra("android.intent.extra.STREAM", videoUri);
                    ShareActivity.this.startActivity(Intent.createChooser(shareIntent,"Share video using"));
                }
                else
                    Toast.makeText(ShareActivity.this, "File Does Not Exist!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onPause()
    {
        super.onPause();
        // WakeLock is reference counted by default, and releasing one that is not held throws an
        // exception, so the lock is checked first.
        if (wakeLock.isHeld())
            wakeLock.release();
    }

    public void onResume()
    {
        super.onResume();
        // Acquired with no timeout on every resume. It is balanced by the release in onPause, so
        // repeated resume and pause cycles do not leave the count raised.
        wakeLock.acquire();
    }
}
