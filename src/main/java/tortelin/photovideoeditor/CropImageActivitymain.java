/*
 * Decodes the photo Uri it was started with, cuts the centred 9:16 frame once in onCreate and
 * shows it. Next writes that same bitmap to a new JPEG and publishes the path in the static
 * savedImageFile, which PreviewActivity later decodes, so Next must have run before that screen
 * opens. A RESULT_OK coming back from ThemeActivity closes this screen too.
 */
package tortelin.photovideoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picked photo to the 9:16 frame of the rendered video, keeping its centre. Next saves it
 * as a JPEG in "<external storage>/<app_name>/temp", the folder ProgressActivity empties, and opens
 * ThemeActivity.
 */
public class CropImageActivitymain extends Activity {
    static final int THEME_REQUEST = 1002;
    /**
     * The saved crop, read by ProgressActivity as the second ffmpeg input.
     */
    public static String savedImageFile;
    /**
     * Set once in onCreate and reused by every Next tap, so repeated taps write the same crop to
     * new files.
     */
    Bitmap croppedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        try {
            // Any failure from here to the crop ends in the catch below, including a stream
            // BitmapFactory cannot decode: it then returns null and cropToFrame throws.
            InputStream inputStream = getContentResolver().openInputStream(getIntent().getData());
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            croppedBitmap = cropToFrame(bitmap);
        } catch (Exception e) {
            Toast.makeText(this, "Photo could not be read", Toast.LENGTH_SHORT).show();
            finish();
            // Without this return, the view and listener would be set up with a null croppedBitmap
            // on a finishing activity.
            return;
        }
        ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(croppedBitmap);

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // On failure savedImageFile keeps its earlier value and ThemeActivity is not
                    // opened.
                    savedImageFile = saveImage(croppedBitmap);
                } catch (IOException e) {
                    Toast.makeText(CropImageActivitymain.this, "Photo could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivityForResult(new Intent(CropImageActivitymain.this, ThemeActivity.class), THEME_REQUEST);
            }
        });
    }

    /**
     * The largest 9:16 rectangle in the middle of the photo: a wider photo loses its sides, a
     * taller one its top and bottom.
     */
    Bitmap cropToFrame(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a 4000x3000 photo gives cropWidth min(4000, 3000*9/16=1687) = 1687 and
        // cropHeight min(3000, 7111) = 3000, so the cut starts at x (4000-1687)/2 = 1156, y 0.
        // Integer division makes the ratio approximate.
        int cropWidth = Math.min(width, height * 9 / 16);
        int cropHeight = Math.min(height, width * 16 / 9);
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    String saveImage(Bitmap bitmap) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name) + "/temp");
        dir.mkdirs();
        // The millisecond timestamp keeps repeated saves from overwriting each other; a failed
        // mkdirs surfaces as the IOException from the stream.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream outputStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        outputStream.close();
        return file.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ThemeActivity returns RESULT_OK once the video is saved, so this screen closes as well.
        if (requestCode == THEME_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
