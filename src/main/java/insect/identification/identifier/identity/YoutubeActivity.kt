/*
 * Shows either a YouTube embed or a web page in a bound WebView, chosen by the "id" extra, and
 * titles the screen with the "name" extra. A value containing "http" is loaded as a URL. Any other
 * value is used as a YouTube embed id with autoplay. The WebView stays hidden until its client
 * reports the page finished. For URL pages the client first injects a stylesheet that hides page
 * elements, then reveals the view after a 1.2 second delay. Links are followed inside the same
 * WebView, and the WebView is destroyed with the activity.
 */
package insect.identification.identifier.identity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import insect.identification.identifier.identity.ui.BaseActivity

class YoutubeActivity : BaseActivity() {
    var imageURL: String = ""

    @BindView(R.id.webView)
    lateinit var mWebView: WebView

    // Getter renamed so it does not clash with Activity.getTitle()
    @BindView(R.id.title)
    @get:JvmName("getTitle_2")
    lateinit var title: TextView


    var embedUrl: String = "https://www.youtube.com/embed/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_images)

        ButterKnife.bind(this)
        loadNative()


        val extra = intent.extras
        extra?.apply {
            val name = getString("name")
            val id = getString("id")
            // Same rule as the video screen: an absent or empty name loads nothing and leaves the
            // title unset.
            name?.let {
                if (it != "") {

                    id?.let {
                        loadWebContent(id)
                    }
                    this@YoutubeActivity.title.text = name
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.history_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        if (itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Check network availability
     */
    private val isNetworkConnected: Boolean
        get() {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

            return cm != null && cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected
        }


    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // Stops a playing video and frees the page with the screen.
        mWebView.destroy()
        super.onDestroy()
    }

    private fun loadWebContent(query: String) {
        // Kept hidden so the raw page is not seen before onPageFinished applies styling and makes
        // it visible.
        mWebView.visibility = View.GONE

        // Identifies the WebView as an iPhone browser to the sites it loads.
        mWebView.settings.userAgentString =
            "Mozilla/5.0 (iPhone; CPU iPhone OS 12_2 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148"
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Uses cached copies whenever they exist, even expired ones, and goes to the network only
        // on a cache miss.
        mWebView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.setAllowContentAccess(true)
        if (query.contains("http",true)) {
            var replace = query.replace("http://", "https://")
            replace = replace.replace(" ","_")
            mWebView.loadUrl(replace)
        } else {
            mWebView.loadUrl(embedUrl + query + "?autoplay=1")
        }

        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // Repeats the load-time test, so the styling branch matches the way the page was
                // loaded.
                if (query.contains("http",true)) {
                    // Wiki pages get rules that hide the header, footer, reference marks and edit
                    // links, and turn links and table headers black.
                    if (query.contains("wiki",true)) {
                        mWebView.loadUrl(
                            "javascript: var cssRules = '.header-container, .mw-footer, sup.reference, .mw-editsection, .plainlinks, .mw-editsection, .heading-holder1 { display: none; opacity: 0; } a, th {color:black;}';\n" +
                                    "var styleElement = document.createElement('style');\n" +
                                    "styleElement.appendChild(document.createTextNode(cssRules));\n" +
                                    "document.getElementsByTagName('head')[0].appendChild(styleElement);"
                        )
                    } else {
                        // The style element is appended before the .landing click runs, so the
                        // hiding rules are added before that click is attempted.
                        mWebView.loadUrl(
                            "javascript: var cssRules = '.hqwb1b, .titlebar, .controls { opacity: 0;} .titlebar, .watermark, .preview, " +
                                    " .enabled, "+
                                    " .controls, "+
                                    "  .VFACy, .kEwVtd, .ZUo4Ze, " +
                                    " .Lj9fsd, " +
                                    " .qcTKEe, .header-container, "+
                                    " .heading-holder1, " +
                                    " .minerva-footer, .mw-editsection " +
                                    "{ display: none;} ';\n" +
                                    "var styleElement = document.createElement('style');\n" +
                                    "styleElement.appendChild(document.createTextNode(cssRules));\n" +
                                    "document.getElementsByTagName('head')[0].appendChild(styleElement); document.querySelector('.landing').click();"
                        )
                    }

                    // Posted from the WebView's callback, so the visibility change later runs on
                    // the same thread.
                    Handler().postDelayed({
                        mWebView.visibility = View.VISIBLE
                    }, 1200)
                }
                else{
                    mWebView.visibility = View.VISIBLE

                }
            }

            // Loads each clicked link in this WebView and reports it handled. Every such page
            // fires onPageFinished again with the original query, so the same injection and reveal
            // repeat.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                webView.loadUrl(url)
                return true
            }
        }
    }

    @OnClick(R.id.back)
    fun close() {
        finish()
    }
}
