/*
 * Shows one news item. onCreate reads the news ID and push flag from saved state or the launching
 * intent, wires the views, then asks NewsKit for the item; when the promise resolves,
 * onNewsRetrieved fills the icon, title, date and an HTML page, records analytics events and marks
 * the item read. Links tapped in the page are handed to other apps, while the page itself stays in
 * the WebView. Image loads and the news promise are tagged with the activity so they can be
 * paused, resumed and cancelled with its lifecycle.
 */
package com.selvara.petrol.ui.newskit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selvara.newskit2.News;
import com.selvara.newskit2.NewsKit;
import com.selvara.newskit2.NewsKitDocument;
import com.selvara.petrol.ui.R;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DetailsActivity extends AppCompatActivity {

    /**
     * The same keys serve the intent extras and the saved-state bundle, so both restore paths read
     * them the same way.
     */
    private static final String NEWS_ID_EXTRA = "news_id";
    private static final String FROM_PUSH_EXTRA = "from_push";

    private ImageView iconImageView;
    private TextView titleView;
    private TextView publishDateView;
    private WebView webView;

    /**
     * -1 marks that no ID has been read yet; onCreate replaces it before the precondition check.
     */
    private int newsId = -1;
    private boolean fromPush;
    private DateFormat dateFormat;

    /**
     * Builds a launch intent for a normal open, with the push flag false.
     */
    public static Intent newIntent(final Context from, final int newsId) {
        return DetailsActivity.newIntent(from, newsId, false);
    }

    public static Intent newIntent(final Context from, final int newsId, final boolean fromPush) {
        Intent intent = new Intent(from, DetailsActivity.class);
        intent.putExtra(NEWS_ID_EXTRA, newsId);
        intent.putExtra(FROM_PUSH_EXTRA, fromPush);
        return intent;
    }

    private static final Logger logger = LoggerFactory.getLogger(DetailsActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nk_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        iconImageView = findViewById(R.id.news_details_icon_view);
        titleView = findViewById(R.id.news_details_title_view);
        publishDateView = findViewById(R.id.news_details_date_view);
        webView = findViewById(R.id.news_details_web_view);

        // Saved state wins over the intent after re-creation; on first launch the intent must
        // carry extras, since getExtras() is dereferenced directly.
        if (savedInstanceState != null) {
            newsId = savedInstanceState.getInt(NEWS_ID_EXTRA);
            fromPush = savedInstanceState.getBoolean(FROM_PUSH_EXTRA, false);
        } else {
            newsId = getIntent().getExtras().getInt(NEWS_ID_EXTRA);
            fromPush = getIntent().getExtras().getBoolean(FROM_PUSH_EXTRA, false);
        }

        // Bundle.getInt yields 0 for an absent key, so only a negative stored ID is rejected here.
        AssertUtils.precondition(newsId >= 0, "invalid news ID");

        // Uses the user's locale date style from system settings, for example a short numeric
        // date.
        dateFormat = android.text.format.DateFormat.getDateFormat(this);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page itself is loaded as a data URL, so such URLs stay inside the WebView;
                // any other URL is given to an app that handles ACTION_VIEW.
                if (url.startsWith("data:")) {
                    return false;
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    DetailsActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    logger.error(String.format("can't open activity for URL %s", url), e);
                }

                // Returning true stops the WebView from navigating away from the article.
                return true;
            }
        });

        // Tagging the request with the activity lets Promise.cancelTag in onStop cancel it.
        NewsKit.getInstance().retrieveNews(newsId).tag(this)
                .then(new Promise.OnResult<News>() {
                    @Override
                    public void onResult(News result) throws Exception {
                        onNewsRetrieved(result);
                    }
                });
    }

    private void onNewsRetrieved(News news) {
        // Tagged with the activity so onPause, onResume and onStop can pause, resume and cancel
        // the load.
        Picasso.get().load(news.getIconURLString()).tag(this).into(iconImageView);
        titleView.setText(news.getTitle());
        publishDateView.setText(dateFormat.format(news.getPublishDate()));
        webView.loadData(createWebData(news), "text/html", "UTF-8");

        // Opened is counted only for launches from a push notification; Read is counted on every
        // display, with the item's push title as the label.
        if (fromPush) {
            TrackerManager.recordEvent("Feature", "PushNotificationOpened", news.getPushTitle());
        }
        TrackerManager.recordEvent("Feature", "PushNotificationRead", news.getPushTitle());

        // With no loaded document the item is shown but not marked read.
        NewsKitDocument document = NewsKit.getInstance().getDocument();
        if (document != null) {
            document.markNewsAsRead(news.getIdentifier()).tag(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Picasso.get().resumeTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Picasso.get().pauseTag(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels pending image loads and the news request; only Picasso is paused and
        // resumed in onPause and onResume.
        Picasso.get().cancelTag(this);
        Promise.cancelTag(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a re-created activity shows the same item without relying on the intent.
        outState.putInt(NEWS_ID_EXTRA, newsId);
        outState.putBoolean(FROM_PUSH_EXTRA, fromPush);
    }

    /**
     * Wraps the entry's HTML in a full page. A CSS asset named by the meta-data key
     * com.selvara.newskit.NewsEntryCss replaces the default style. If the key is absent or
     * empty, or the file can't be read, the default style is kept.
     */
    private String createWebData(final News newsEntry) {
        String style = "<style type='text/css'> body { background-color:white; font-family:helvetica; font-size:14px; font-weight:normal;} a { font-weight:bold;}</style>";
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    String cssFileName = bundle.getString("com.selvara.newskit.NewsEntryCss");
                    if (cssFileName != null && !cssFileName.isEmpty()) {
                        InputStream is = getAssets().open(cssFileName);
                        InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                        BufferedReader reader = new BufferedReader(isr);
                        StringBuilder builder = new StringBuilder();
                        String line;
                        // readLine drops line terminators, so the CSS lines are joined with
                        // nothing between them.
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                        String content = builder.toString();
                        style = "<style type='text/css'>" + content + "</style>";
                        reader.close();
                        isr.close();
                        is.close();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            logger.error("Failed to load meta-data for CSS", e);
        } catch (IOException e) {
            logger.error("Failed to open CSS file", e);
        }

        // The viewport is fixed at 300 pixels wide with zooming disabled.
        final String head = String.format("<head>%s<meta name = 'viewport' content = 'user-scalable = no, width = 300'></head>", style);
        final String body = String.format("<html> %s <body> %s </body></html>", head, newsEntry.getHtmlContent());

        // loadData takes the string as a data URL body, so characters such as '#' and '%' must be
        // percent-encoded; Uri.encode does that for the whole page.
        return Uri.encode(body);
    }
}
