/*
 * Shows a single news article. onCreate builds a full-screen layout with a spinning loading image,
 * then starts WorkTask, which downloads the page named by the "link" extra with Jsoup on a
 * background thread and picks out its article block. When the task finishes on the UI thread, it
 * swaps the spinner for a WebView. The WebView holds the sanitized article headed by the image
 * from the "image" extra, or an error note if nothing was found. Five footer icons each open
 * another screen, pass along the incoming "action" counter plus one, and close this one.
 */
package com.taldevo.united.fan.club;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;

public class SingleGoalNewsActivity extends Activity {
    Bundle receiveBundle;
    /**
     * Article element found by WorkTask; it stays null when the download fails or the page has no
     * div#article_content, and onPostExecute treats that as a load error.
     */
    Element newsT;
    WebView webView;
    public ProgressDialog dialog;
    CmsWorker cmsWorker;
    RelativeLayout main;
    LinearLayout header;
    LinearLayout content;
    LinearLayout footer;
    ImageView squadI;
    ImageView fixturesI;
    ImageView tableI;
    ImageView livescoreI;
    ImageView historyI;
    TextView conErrorT;
    public Animation animation;
    public FrameLayout imageLayout;
    ScrollView scrollView;
    /**
     * Display density, used to turn the spinner pivot from dp into pixels.
     */
    float scale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so the title and status bars
        // are removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.goalnewssingle);

        main = (RelativeLayout) findViewById(R.id.main);
        animation = AnimationUtils.loadAnimation(this, R.anim.fade2);

        // Precondition: the launching intent carries extras, including "action" here and "link"
        // and "image" read later by WorkTask.
        receiveBundle = getIntent().getExtras();

        // A missing "action" entry defaults to 0.
        action = receiveBundle.getInt("action", 0);
        scale = getResources().getDisplayMetrics().density;

        cmsWorker = new CmsWorker(SingleGoalNewsActivity.this, main, null,
                null, 4, action);

        main.setBackgroundResource(R.drawable.splash);

        header = (LinearLayout) findViewById(R.id.header);
        content = (LinearLayout) findViewById(R.id.content);
        footer = (LinearLayout) findViewById(R.id.footer);

        // This replaces the splash background set just above, so the layout ends up on the regular
        // background.
        main.setBackgroundResource(R.drawable.background);

        main.startAnimation(animation);

        squadI = (ImageView) findViewById(R.id.squadI);
        fixturesI = (ImageView) findViewById(R.id.fixturesI);
        tableI = (ImageView) findViewById(R.id.tableI);
        livescoreI = (ImageView) findViewById(R.id.livescoreI);
        historyI = (ImageView) findViewById(R.id.historyI);

        // Every footer icon follows the same steps: bump action, hand it to the target screen in
        // its extras, and start it with the hold animation in both directions. It then finishes
        // this activity so it leaves the back stack. Example: opened with action 2, tapping
        // history sends 3.
        historyI.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(SingleGoalNewsActivity.this,
                        HistoryActivity.class);

                action++;

                Bundle sendbundle = new Bundle();
                sendbundle.putInt("action", action);
                i.putExtras(sendbundle);
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.hold, R.anim.hold);
                finish();
            }
        });
        livescoreI.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(SingleGoalNewsActivity.this,
                        LiveScoreActivity.class);

                action++;

                Bundle sendbundle = new Bundle();
                sendbundle.putInt("action", action);
                i.putExtras(sendbundle);
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.hold, R.anim.hold);
                finish();
            }
        });
        squadI.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(SingleGoalNewsActivity.this,
                        KlubActivity.class);

                action++;

                Bundle sendbundle = new Bundle();
                sendbundle.putInt("action", action);
                i.putExtras(sendbundle);
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.hold, R.anim.hold);
                finish();
            }
        });
        fixturesI.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(SingleGoalNewsActivity.this,
                        FixturesActivity.class);

                action++;

                Bundle sendbundle = new Bundle();
                sendbundle.putInt("action", action);
                i.putExtras(sendbundle);
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.hold, R.anim.hold);
                finish();
            }
        });
        tableI.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(SingleGoalNewsActivity.this,
                        TableActivity.class);

                action++;

                Bundle sendbundle = new Bundle();
                sendbundle.putInt("action", action);
                i.putExtras(sendbundle);
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.hold, R.anim.hold);
                finish();
            }
        });

        // Loading placeholder, inflated without a parent and shown inside content until the
        // article arrives.
        imageLayout = (FrameLayout) getLayoutInflater().inflate(
                R.layout.loading, null);
        ImageView image = (ImageView) imageLayout
                .findViewById(R.id.imageView2);

        // The pivot is in absolute pixels: 53.3333 dp times density, rounded by adding 0.5 before
        // the int cast. At density 1.5 this gives (int) 80.5 = 80 px on both axes.
        RotateAnimation anim = new RotateAnimation(0f, 360f,
                (int) (53.3333 * scale + 0.5), (int) (53.3333 * scale + 0.5));
        // Linear interpolation, infinite repeats and a 1000 ms duration give one steady full turn
        // per second.
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(1000);

        // Start animating the image
        image.startAnimation(anim);

        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        // The article area stays hidden while WorkTask runs, so only the spinner shows.
        scrollView.setVisibility(View.GONE);

        content.addView(imageLayout);

        // The network fetch must run off the main thread; its result is applied in onPostExecute.
        new WorkTask().execute();

        // Raised last so the header and footer draw above the content area in the RelativeLayout.
        header.bringToFront();
        footer.bringToFront();
    }
    /**
     * Navigation counter: read from the incoming extras and sent on to the next screen increased
     * by one.
     */
    int action;
    /**
     * Results are not used; each screen is launched just before this activity finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches and extracts the article in the background, then fills the WebView on the UI thread;
     * the two steps share state through the newsT field.
     */
    class WorkTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            Document doc = null;
            try {
                // On IOException, doc stays null and newsT keeps its previous value, which is null
                // on a first run.
                doc = Jsoup.connect(receiveBundle.getString("link")).get();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (doc != null) {
                // first() yields null when the page has no div with id article_content.
                newsT = doc.select("div#article_content").first();
            }

            // Always returns 1; success or failure is signalled through newsT, not through the
            // result.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Always true given doInBackground, so the spinner is removed in every case, including
            // failure.
            if (result == 1) {
                scrollView.setVisibility(View.VISIBLE);
                content.removeView(imageLayout);
                content.startAnimation(animation);

                webView = (WebView) findViewById(R.id.webView);
                webView.setWebViewClient(new MyWebViewClient());
                // Progress updates are received but ignored.
                webView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {

                    }
                });

                webView.getSettings().setJavaScriptEnabled(true);

                if (newsT != null) {
                    // Builds the page in three steps. First, the image URL drops "_thumb" (e.g.
                    // "a_thumb.jpg" becomes "a.jpg") and is drawn at a fixed 280x179. Second, two
                    // promotional snippets are removed only where they match the article HTML
                    // character for character. Third, Jsoup.clean keeps just the tags and
                    // attributes its relaxed whitelist allows, so script elements are dropped. A
                    // null base URL loads the page as about:blank.
                    webView.loadDataWithBaseURL(null, Jsoup.clean(
                            "<img src='"
                                    + receiveBundle.getString("image").replace(
                                            "_thumb", "")
                                    + "' width='280' height='179' />"
                                    + "<br /><br />"
                                    + newsT.toString()
                                            .replace(
                                                    "<strong>Follow GOAL.COM USA on <span style=\"font-size: small;\"><a href=\"http://twitter.com/GoalUSA\" target=\"_blank\"><em><img style=\"vertical-align: text-bottom;\" src=\"http://u.goal.com/93900/93900.jpg\" alt=\"\" width=\"75\" height=\"18\" /></em></a></span></strong>",
                                                    "")
                                            .replace(
                                                    "<em>Follow Goal.com on <a href=\"http://twitter.com/goalUSA\" target=\"_blank\"><img src=\"http://u.goal.com/93900/93900.jpg\" alt=\"\" width=\"48\" height=\"11\" /></a> to get the latest soccer news directly. Check out Goal.com's <a href=\"http://www.facebook.com/GoalUS\" target=\"_blank\"><img src=\"http://u.goal.com/93800/93899.jpg\" alt=\"\" width=\"49\" height=\"10\" /></a> page; be part of the best soccer fan community in the world!</em>",
                                                    ""), Whitelist.relaxed()),
                            "text/html", "utf-8", null);
                } else {
                    // Shown when no article element was found, whether the download failed or the
                    // selector matched nothing.
                    webView.loadData("<b>Load error! Try again later</b>",
                            "text/html", "utf-8");
                }

            }
        }
    }

    /**
     * Keeps link navigation inside this WebView instead of handing URLs to another app.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the tapped URL in the same view; returning true tells the WebView the request
            // was handled here.
            view.loadUrl(url);
            return true;
        }
    }
}
