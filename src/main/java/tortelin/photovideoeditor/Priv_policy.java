/*
 * Shows the privacy page bundled in the app's assets in a full-screen WebView, with a progress
 * dialog that the first finished page load dismisses. Links using http or https load inside the
 * view, links using any other scheme go to an external app through an ACTION_VIEW intent, and load
 * errors appear as a toast. The back image goes through onClick to onBackPressed, so it closes the
 * screen the same way the system back does.
 */
package tortelin.photovideoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class Priv_policy extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private WebView webView = null;






    /**
     * Must run after setContentView, because findViewById looks up the back image in the layout
     * that call inflated.
     */
    private void initBackButton() {
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
    }

    private void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so a click from any other view does
        // nothing.
        if (v.getId() == R.id.ivBack) {
            goBack();
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.priv_policy);

        // The dialog appears before loading starts. Because it is cancelable, the user can still
        // close it if the page never finishes.
        final ProgressDialog progressDialog = ProgressDialog.show(Priv_policy.this, "", "Please Wait...");
        progressDialog.setCancelable(true);

        webView = findViewById(R.id.webView);
        WebSettings webSettings =   webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire again, for example after a redirect or a followed link,
                // so the check stops later calls from dismissing a dialog that is already gone.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https pages itself; returning
                // true tells it the URL was handled here.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else {
                    // Non-web links are handed to an external app
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(Priv_policy.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        // Loading starts only after the client is set, so the first page's finish and error events
        // reach the callbacks above.
        webView.loadUrl("file:///android_asset/privacy.html");






        initBackButton();
    }



}
