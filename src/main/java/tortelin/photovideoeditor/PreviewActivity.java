/*
 * Reads the theme clip path from the intent and the crop path from CropImageActivitymain's static,
 * then plays the clip looping over the photo; decodeFile gives null for a missing crop file, which
 * leaves the photo view empty. Save only fixes the output path in a static and hands off to
 * ProgressActivity, so the statics here must be set before that screen starts. A RESULT_OK from it
 * closes this screen and passes the result on.
 */
package tortelin.photovideoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;

/**
 * Shows the cropped photo with the chosen theme clip looping over it. Save names the output file
 * and opens ProgressActivity, which renders it.
 */
public class PreviewActivity extends Activity {
    static final int PROGRESS_REQUEST = 1003;
    /**
     * The theme clip from the "musicpath" extra: ProgressActivity's first ffmpeg input.
     */
    public static String musicPath;
    /**
     * A new .mp4 in "<external storage>/<app_name>/<my_video>", set by Save.
     */
    public static String outputVideoPath;
    /**
     * Reassigned from FFmpeg.getInstance on every onCreate, and public so other screens can reach
     * it.
     */
    public static FFmpeg ffmpeg;
    VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        musicPath = getIntent().getStringExtra("musicpath");
        ffmpeg = FFmpeg.getInstance(this);

        ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(BitmapFactory.decodeFile(CropImageActivitymain.savedImageFile));
        videoView = (VideoView) findViewById(R.id.vv_theme);
        videoView.setVideoPath(getIntent().getStringExtra("videopath"));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set here because the MediaPlayer exists only once the video is
                // prepared.
                mediaPlayer.setLooping(true);
                videoView.start();
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File dir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.my_video));
                dir.mkdirs();
                // Assigned before ProgressActivity starts, since that screen reads it; the
                // timestamp gives each save its own file.
                outputVideoPath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
                // Pausing keeps the preview from playing behind the render screen.
                videoView.pause();
                startActivityForResult(new Intent(PreviewActivity.this, ProgressActivity.class), PROGRESS_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ProgressActivity returns RESULT_OK once the saved video is closed: back to the start.
        if (requestCode == PROGRESS_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
