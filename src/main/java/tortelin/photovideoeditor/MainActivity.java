/*
 * The photo picker is launched for a result under PICK_IMAGE, and onActivityResult checks that
 * code and forwards the chosen Uri; the other two buttons start their screens without waiting for
 * a result.
 */
package tortelin.photovideoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher. Create picks a photo with the system picker and hands it to CropImageActivitymain;
 * the other two buttons open the saved videos and the privacy page.
 */
public class MainActivity extends Activity {
    /**
     * Matched in onActivityResult to tell the picker's result apart.
     */
    static final int PICK_IMAGE = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select Photo"), PICK_IMAGE);
            }
        });
        findViewById(R.id.btn_my_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, View_ImageActivity.class));
            }
        });
        findViewById(R.id.btn_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Priv_policy.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked photo's Uri goes on to the crop screen as its data.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent cropIntent = new Intent(this, CropImageActivitymain.class);
            cropIntent.setData(data.getData());
            // Started without a request code, so nothing from the crop flow comes back to this
            // screen.
            startActivity(cropIntent);
        }
    }
}
