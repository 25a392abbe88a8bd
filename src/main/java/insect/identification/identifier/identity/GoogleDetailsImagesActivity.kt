/*
 * Shows the web image search for a name passed in the intent extras, inside an embedded WebView.
 * onCreate binds the views and loads the search only when the "name" extra is non-empty.
 * loadWebContent enables JavaScript and points the WebView at the search URL. It also installs a
 * client that runs a script after every finished page and blocks all further navigation. The
 * screen title shows the raw name.
 */
package insect.identification.identifier.identity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import insect.identification.identifier.identity.ui.BaseActivity

import java.net.URLEncoder

class GoogleDetailsImagesActivity : BaseActivity() {

    var imageURL = ""
    /**
     * The base search address ends with "q=", so the encoded query is appended directly as its
     * value.
     */
    var searchImage = "https://www.google.com/search?tbm=isch&source=hp&biw=1383&bih=890&oq=monsclient=img&q="
    @BindView(R.id.webView) lateinit var mWebView: WebView
    @BindView(R.id.title) lateinit var title : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_images)
        ButterKnife.bind(this)
        loadNative()
        if (intent.extras != null) {
            val name = intent.extras!!.getString("name")
            // A missing or empty name leaves the WebView blank and the title unchanged.
            if (name != null && name != "") {
                loadWebContent(name)
                title.text = name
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
        when (item.getItemId()) {
            android.R.id.home -> {
                this.finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        this.finish()
    }

    // loads the image search for the query and, once a page has finished,
    // clicks the .landing element and injects a style hiding page elements

    private fun loadWebContent(query: String) {
        // JavaScript must be on for the evaluateJavascript call made in onPageFinished.
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // A cached copy is used whenever one exists, even if it is stale, and the network is used
        // only otherwise.
        mWebView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.allowContentAccess = true
        // The query is URL-encoded into the q parameter.
        val searchUrl = searchImage + URLEncoder.encode(query, "UTF-8")
        // URLEncoder uses form encoding, so "Apis mellifera" is sent as "Apis+mellifera".
        mWebView.loadUrl(searchUrl)
        mWebView.settings.javaScriptEnabled = true
        mWebView.setWebViewClient(object : WebViewClient() {
            // Runs after every page load that finishes in this WebView, not only the first one.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)


                val script = "document.querySelector('.landing').click(); var style = document.createElement('style'); style.innerHTML = '" +
                        ".titlebar .controls { opacity: 0;} .titlebar .watermark .preview  .enabled  .controls   .VFACy, .kEwVtd, .ZUo4Ze  .Lj9fsd  .qcTKEe .header-container  .heading-holder1  .minerva-footer .mw-editsection { display: none;} "+
                        "'; document.head.appendChild(style);"
                // If the page has no .landing element, querySelector returns null and the click
                // throws, so the style is never added. The result callback is null, so the
                // script's outcome is not observed.
                mWebView.evaluateJavascript(script, null)
            }

            // Returning true cancels every navigation the page starts, so tapping a link never
            // leaves the search page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return true
            }
        })
    }

    private fun isNetworkConnected(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivityManager?.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected
    }

    /**
     * The close view finishes the activity, just like back and home.
     */
    @OnClick(R.id.close)
    fun close() {
        finish()
    }

}
