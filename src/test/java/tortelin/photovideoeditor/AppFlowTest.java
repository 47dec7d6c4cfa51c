/*
 * Drives the photo-to-video app through each screen: launcher to photo picker and crop, crop to
 * theme choice, theme to preview, preview to render progress, progress to the saved-video screen,
 * plus the saved-video list, the sharing screen and the privacy page. Each test builds an activity
 * from an intent, clicks its views, then checks the intents it starts, the files it writes under
 * the app's external folder and the result it returns when it closes. Robolectric starts no
 * activity on its own, so each next screen is built by hand from the started intent, and results
 * are passed back up the chain with receiveResult. Several tests first set static fields of the
 * activities, such as the saved photo path, the theme clip and the output path, because the
 * screens read them instead of intent extras. waitFor polls background work while idling the main
 * looper; idleFor advances the looper's paused clock for delayed posts.
 */
package tortelin.photovideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's flow under Robolectric, screen by screen as the app joins them. AsyncTasks and the ffmpeg
 * stand-in run on real threads; their results reach the main looper, which the tests idle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppFlowTest {
    /**
     * The Robolectric application, used for strings, assets and the cache folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds external storage/<app name>/<sub>, the tree the screens write to; sub may hold a
     * slash, as in ".downloadvideo1/theme.mp4".
     */
    private File appDir(String sub) {
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/" + sub);
    }

    /**
     * Polls up to 1200 times with a 50 ms sleep, about 60 seconds in all, idling the main looper
     * after each sleep so results posted from worker threads are delivered; the last assert fails
     * the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idleFor(long millis) {
        // Runs main-looper tasks due within the next millis of the paused clock without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A photo with a green middle between blue bands of the given width on the long sides. */
    private File writePhoto(int width, int height, int band) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        // A wide photo keeps x from band to width minus band over its full height, so the blue
        // bands lie left and right; a tall one keeps y from band to height minus band. A band of 0
        // makes the whole photo green.
        canvas.clipRect(width > height ? band : 0, width > height ? 0 : band, width > height ? width - band : width, width > height ? height : height - band);
        canvas.drawColor(Color.GREEN);
        // The name carries the size, so two photos in one test get separate files.
        File file = new File(app.getCacheDir(), "photo_" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private File copyAsset(String asset, File to) throws Exception {
        // Files.copy without REPLACE_EXISTING throws if the target exists, so each target path can
        // be copied only once per test.
        to.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open(asset)) {
            Files.copy(in, to.toPath());
        }
        return to;
    }

    private static String component(Intent intent) {
        // Throws NullPointerException for an implicit intent, which has no component.
        return intent.getComponent().getClassName();
    }

    @Test
    public void launcherPicksAPhotoForTheCropAndOpensSavedVideosAndPrivacy() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_create).performClick();
        // The create button starts a chooser for result; the actual picker intent is wrapped in
        // its EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri photo = Uri.fromFile(writePhoto(40, 30, 0));
        // Returning the picked photo as the chooser's result makes the launcher start the crop
        // screen with that URI as its data.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropImageActivitymain.class.getName(), component(crop));
        assertEquals(photo, crop.getData());

        main.findViewById(R.id.btn_my_video).performClick();
        assertEquals(View_ImageActivity.class.getName(), component(shadowOf(main).getNextStartedActivity()));
        main.findViewById(R.id.btn_privacy).performClick();
        assertEquals(Priv_policy.class.getName(), component(shadowOf(main).getNextStartedActivity()));
    }

    /** Crops the photo, saves it with Next and checks its size and that only the green middle is left. */
    private void assertCrop(int width, int height, int band, int cropWidth, int cropHeight) throws Exception {
        Intent intent = new Intent(app, CropImageActivitymain.class).setData(Uri.fromFile(writePhoto(width, height, band)));
        CropImageActivitymain crop = Robolectric.buildActivity(CropImageActivitymain.class, intent).setup().get();
        // The cropped file is written during the click: its path is read from the static
        // savedImageFile straight afterwards, without waiting.
        crop.findViewById(R.id.btn_next).performClick();

        File saved = new File(CropImageActivitymain.savedImageFile);
        assertEquals(appDir("temp"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(cropWidth, bitmap.getWidth());
        assertEquals(cropHeight, bitmap.getHeight());
        // Only two opposite corners are sampled; green above 200 with blue below 60 means no blue
        // band survived, allowing for JPEG colour error.
        for (int pixel : new int[]{bitmap.getPixel(0, 0), bitmap.getPixel(cropWidth - 1, cropHeight - 1)}) {
            assertTrue(Color.green(pixel) > 200 && Color.blue(pixel) < 60);
        }

        // The crop screen waits for the theme screen's result and then closes itself with
        // RESULT_OK.
        Intent theme = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(ThemeActivity.class.getName(), component(theme));
        shadowOf(crop).receiveResult(theme, Activity.RESULT_OK, null);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    /**
     * Wide case: the full height 300 gives a width of 300 × 9 / 16 = 168.75, kept as 168, centred
     * at x 116 to 284, inside the green 110 to 290.
     */
    @Test
    public void cropKeepsTheCentreOfThePhotoIn916() throws Exception {
        // A wide photo loses its sides, a tall one its top and bottom.
        assertCrop(400, 300, 110, 168, 300);
        // Tall case: the full width 90 gives a height of 90 × 16 / 9 = 160, centred at y 120 to
        // 280, inside the green 110 to 290.
        assertCrop(90, 400, 110, 90, 160);
    }

    @Test
    public void themeRowShowsEveryThemeThenCopiesAndPlaysTheChosenOne() throws Exception {
        // Theme videos and their preview clips are matched by index in these two listings.
        String[] videos = app.getAssets().list("video");
        String[] clips = app.getAssets().list("videothumb");
        File copies = appDir(".downloadvideo1");
        ActivityController<ThemeActivity> themeController = Robolectric.buildActivity(ThemeActivity.class).setup();
        ThemeActivity theme = themeController.get();
        RecyclerView row = theme.findViewById(R.id.rcv_view_image1);
        VideoView player = theme.findViewById(R.id.videoview);
        // Two themes are needed, since the loop below uses the first and then the second.
        assertTrue(videos.length >= 2);
        assertEquals(videos.length, row.getAdapter().getItemCount());

        for (int i = 0; i < 2; i++) {
            File clip = new File(copies, "thumb_" + clips[i]);
            // Theme 0 is chosen by the screen when it opens; only theme 1 needs a click on its
            // thumbnail.
            if (i > 0) {
                row.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivVideoThumb1).performClick();
            }
            // Waits until the screen points at the copied preview clip and the full video at the
            // static position has also been copied.
            waitFor(() -> clip.getPath().equals(theme.videoPath) && new File(copies, videos[ThemeActivity.position]).exists());
            // Lets up to a second of delayed main-looper work run before the player's URI is
            // checked.
            idleFor(1000);
            assertEquals(clip.getPath(), shadowOf(player).getVideoURIString());
        }

        theme.findViewById(R.id.img_done).performClick();
        // Done starts the preview for result with the chosen theme's full video copy as musicpath
        // and its preview clip as videopath, both for theme 1 here.
        Intent preview = shadowOf(theme).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), component(preview));
        assertEquals(new File(copies, videos[1]).getPath(), preview.getStringExtra("musicpath"));
        assertEquals(new File(copies, "thumb_" + clips[1]).getPath(), preview.getStringExtra("videopath"));
        // The theme screen closes with RESULT_OK once the preview returns OK.
        shadowOf(theme).receiveResult(preview, Activity.RESULT_OK, null);
        assertTrue(theme.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(theme).getResultCode());
        // After a pause the screen's wake lock must not be held.
        themeController.pause();
        assertFalse(theme.wakeLock.isHeld());
    }

    /** The host's answer for the clip's length, which Robolectric does not decode. */
    private File themeClip() throws Exception {
        // Copies the first theme video to theme.mp4 and registers a 2000 ms duration for it with
        // ShadowMediaPlayer, so a MediaPlayer on that path reports 2 seconds.
        File clip = copyAsset("video/" + app.getAssets().list("video")[0], appDir(".downloadvideo1/theme.mp4"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(clip.getPath())), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return clip;
    }

    @Test
    public void saveRendersTheThemeOverThePhotoThenTheScreensCloseInTurn() throws Exception {
        File clip = themeClip();
        // The preview reads the photo from the static savedImageFile, set here to a copied asset
        // in the temp folder as the crop screen would leave it.
        CropImageActivitymain.savedImageFile = copyAsset("thumbs/" + app.getAssets().list("thumbs")[0], appDir("temp/photo.png")).getPath();
        Intent intent = new Intent(app, PreviewActivity.class).putExtra("musicpath", clip.getPath()).putExtra("videopath", clip.getPath());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals(clip.getPath(), PreviewActivity.musicPath);
        preview.findViewById(R.id.btn_save).performClick();
        // Save fills the static outputVideoPath before starting the render screen.
        File output = new File(PreviewActivity.outputVideoPath);
        assertEquals(appDir(app.getString(R.string.my_video)), output.getParentFile());
        assertTrue(output.getName().endsWith(".mp4"));

        Intent progressIntent = shadowOf(preview).getNextStartedActivityForResult().intent;
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, progressIntent).setup().get();
        // The ad container holds exactly one view once the screen is set up.
        assertEquals(1, ((ViewGroup) progress.findViewById(R.id.native_ad_container)).getChildCount());
        // Lets posted and delayed work up to two seconds run before the text's position is
        // measured.
        idleFor(2000);
        // The loaded ad keeps its own height: the percentage stays on the screen below it.
        TextView percent = progress.findViewById(R.id.tv1);
        int[] at = new int[2];
        percent.getLocationOnScreen(at);
        assertTrue(percent.getHeight() > 0 && at[1] + percent.getHeight() <= progress.getWindow().getDecorView().getHeight());
        // The render has ended once the progress screen starts the saved-video screen.
        waitFor(() -> shadowOf(progress).peekNextStartedActivityForResult() != null);
        assertTrue(percent.getText().toString().matches("\\d+%"));
        // The render empties the temp folder, so the cropped photo is not left behind.
        assertEquals(0, appDir("temp").list().length);
        // Over 10 KiB, so the saved-video list will show this file.
        assertTrue(output.length() > 10 * 1024);
        // ffprobe must be on the host's PATH; it prints one line per stream, codec, width, height
        // and aspect, and the check expects h264 at 720 by 1280 in 9:16 plus an AAC track.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,width,height,display_aspect_ratio", "-of", "csv=p=0", output.getPath()).start();
        String streams = new String(probe.getInputStream().readAllBytes());
        assertTrue(streams, streams.contains("h264,720,1280,9:16") && streams.contains("aac"));

        Intent saveIntent = shadowOf(progress).getNextStartedActivityForResult().intent;
        assertEquals(output.getPath(), saveIntent.getStringExtra("videopath"));
        SaveVideoActivity save = Robolectric.buildActivity(SaveVideoActivity.class, saveIntent).setup().get();
        // Back on the saved-video screen sets RESULT_OK.
        save.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        shadowOf(progress).receiveResult(saveIntent, Activity.RESULT_OK, null);
        assertTrue(progress.isFinishing());
        // The progress screen's own result code is forwarded to the preview, which then closes
        // with RESULT_OK.
        shadowOf(preview).receiveResult(progressIntent, shadowOf(progress).getResultCode(), null);
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }

    @Test
    public void progressIsTheLastTimeOfAnFfmpegLineAgainstTheClipLengthAndTheEndOpensTheSavedVideo() throws Exception {
        // A 2-second clip, so ffmpeg times map to percentages of 2000 ms.
        PreviewActivity.musicPath = themeClip().getPath();
        PreviewActivity.outputVideoPath = appDir("out.mp4").getPath();
        ActivityController<ProgressActivity> controller = Robolectric.buildActivity(ProgressActivity.class).setup();
        ProgressActivity progress = controller.get();
        TextView percent = progress.findViewById(R.id.tv1);
        // One second of a two-second clip is 50%; three seconds, 150%, are not shown.
        runSilence(progress, "1");
        // Silence of -t 1 ends at one second of output time: 1000 / 2000 ms gives 50%.
        assertEquals("50%", percent.getText().toString());
        runSilence(progress, "3");
        assertNotEquals("150%", percent.getText().toString());

        // A job that ends while the screen is paused opens the saved video once it resumes.
        controller.pause();
        // Ending while paused must only set savePending, with no screen started until resume.
        progress.runFfmpeg(new String[]{"-f", "lavfi", "-i", "anullsrc", "-t", "1", "-f", "null", "-"});
        waitFor(() -> progress.savePending);
        assertNull(shadowOf(progress).peekNextStartedActivityForResult());
        controller.resume();
        // Runs the work queued by resume, which opens the saved video.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SaveVideoActivity.class.getName(), component(shadowOf(progress).getNextStartedActivityForResult().intent));

        // A second job while one runs is refused: the screen says so and closes.
        progress.runFfmpeg(new String[]{"-f", "lavfi", "-i", "anullsrc", "-t", "1", "-f", "null", "-"});
        // Waits for the running job to end and open the save screen; by then the refused job has
        // made the screen finish with a toast.
        runSilence(progress, "1");
        assertTrue(progress.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreadableThemeClipIsToldAndClosesTheRenderScreen() throws Exception {
        // Nothing is ever written at this path, so the clip's length cannot be read.
        PreviewActivity.musicPath = appDir("missing.mp4").getPath();
        PreviewActivity.outputVideoPath = appDir("out.mp4").getPath();
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        idleFor(2000);
        // The screen closes itself after telling of the error, starting no save screen.
        waitFor(progress::isFinishing);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(progress).peekNextStartedActivityForResult());
    }

    /**
     * Renders silence of the given length into the null muxer, so no file is written, then waits
     * for the save screen's intent and consumes it so the next wait must see a new one.
     */
    private static void runSilence(ProgressActivity progress, String seconds) throws Exception {
        progress.runFfmpeg(new String[]{"-f", "lavfi", "-i", "anullsrc", "-t", seconds, "-f", "null", "-"});
        waitFor(() -> shadowOf(progress).peekNextStartedActivityForResult() != null);
        shadowOf(progress).getNextStartedActivityForResult();
    }

    /**
     * The share action must start a chooser around ACTION_SEND whose stream is a content URI of
     * the app's FileProvider authority, ending in the video's name, rather than a file URI.
     */
    private void chooserStream(Activity activity, File video) {
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("tortelin.photovideoeditor.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(video.getName()));
    }

    /** One test for both screens: FileProvider keeps the first external root it meets for the whole run. */
    @Test
    public void savedVideoScreensPlayShareThroughTheProviderAndDelete() throws Exception {
        File saved = copyAsset("video/" + app.getAssets().list("video")[0], appDir("My Video/a.mp4"));
        SaveVideoActivity save = Robolectric.buildActivity(SaveVideoActivity.class, new Intent().putExtra("videopath", saved.getPath())).setup().get();
        save.findViewById(R.id.share_ll).performClick();
        chooserStream(save, saved);
        save.findViewById(R.id.delete_ll).performClick();
        assertFalse(saved.exists());
        // Deleting removes the file and returns to the launcher with FLAG_ACTIVITY_CLEAR_TOP,
        // closing this screen.
        Intent main = shadowOf(save).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), component(main));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(save.isFinishing());

        File video = copyAsset("video/" + app.getAssets().list("video")[0], appDir("My Video/b.mp4"));
        // The position is passed as a string extra.
        Intent intent = new Intent(app, ShareActivity.class).putExtra("filepath", video.getPath()).putExtra("position", "0");
        ActivityController<ShareActivity> shareController = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        ShareActivity share = shareController.get();
        VideoView player = share.findViewById(R.id.videoView_share);
        assertEquals(video.getPath(), shadowOf(player).getVideoPath());
        // The preview icon starts playback and the play-pause button stops it again.
        share.findViewById(R.id.ivBtnPreview_share).performClick();
        assertTrue(player.isPlaying());
        share.findViewById(R.id.play_pause1_share).performClick();
        assertFalse(player.isPlaying());

        share.findViewById(R.id.share_ll_share).performClick();
        chooserStream(share, video);
        share.findViewById(R.id.delete_ll_share).performClick();
        assertFalse(video.exists());
        // Deleting here returns to the saved-video list rather than the launcher.
        assertEquals(View_ImageActivity.class.getName(), component(shadowOf(share).getNextStartedActivity()));
        shareController.pause();
        assertFalse(share.wakeLock.isHeld());
    }

    /**
     * Sets the file to exactly the given length; only the size matters to the list, not the
     * contents.
     */
    private File writeVideo(String name, int bytes) throws Exception {
        File file = appDir(app.getString(R.string.my_video) + "/" + name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    @Test
    public void savedVideosListsMp4sOver10KiBInReverseListingOrderAndOpensOne() throws Exception {
        // The cut lies at 11264 bytes, 11 × 1024: b at 11263 is left out and c at 11264 kept, as
        // counting whole KiB above 10 gives; d.MP4 is left out, so the suffix check is
        // case-sensitive.
        writeVideo("a.mp4", 20000);
        writeVideo("b.mp4", 11263);
        writeVideo("c.mp4", 11264);
        writeVideo("d.MP4", 20000);
        writeVideo("e.txt", 20000);
        List<String> expected = new ArrayList<>();
        // The expected order is this listing's own order reversed, since listFiles promises no
        // fixed order.
        for (File file : appDir(app.getString(R.string.my_video)).listFiles()) {
            if (Arrays.asList("a.mp4", "c.mp4").contains(file.getName())) {
                expected.add(file.getPath());
            }
        }
        Collections.reverse(expected);

        ActivityController<View_ImageActivity> listController = Robolectric.buildActivity(View_ImageActivity.class).setup();
        View_ImageActivity list = listController.get();
        RecyclerView grid = list.findViewById(R.id.rcv_view_image);
        // The adapter is set only once the background listing has finished.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(expected, View_ImageActivity.videoPaths);
        // Lets the grid lay out its rows before position 0 is looked up.
        idleFor(100);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), component(share));
        // The newest-listed video opens first, at position 0.
        assertEquals(expected.get(0), share.getStringExtra("filepath"));
        listController.pause();
        assertFalse(list.wakeLock.isHeld());
    }

    @Test
    public void privacyShowsTheBundledPageAndItsBackIconCloses() throws Exception {
        Priv_policy privacy = Robolectric.buildActivity(Priv_policy.class).setup().get();
        WebView page = privacy.findViewById(R.id.webView);
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        // The bundled page exists and is not empty.
        assertTrue(app.getAssets().open("privacy.html").read() != -1);
        // The back icon closes the screen.
        privacy.findViewById(R.id.ivBack).performClick();
        assertTrue(privacy.isFinishing());
    }
}
