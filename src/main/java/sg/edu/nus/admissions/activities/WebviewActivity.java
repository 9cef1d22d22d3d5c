package sg.edu.nus.admissions.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import sg.edu.nus.admissions.R;

/**
 * Opens the "url" extra in a WebView under a bar with the "title" extra and a back button. With
 * "isForVideoGallery" it opens the video gallery page instead, as the Video Gallery tab does.
 */
public class WebviewActivity extends AppCompatActivity {

    private static final String VIDEO_GALLERY_URL = "https://www.youtube.com/nusadmissions/";
    private static final String VIDEO_GALLERY_TITLE = "NUS Admissions Youtube";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (getIntent().getBooleanExtra("isForVideoGallery", false)) {
            url = VIDEO_GALLERY_URL;
            title = VIDEO_GALLERY_TITLE;
        }

        ((TextView) findViewById(R.id.title)).setText(title);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links keep loading in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
