/*
 * Shows one identification result held in the top-level data variable: its name, score, photo,
 * thumbnail grid, a Wikipedia extract, related videos and an optional model link. onCreate binds
 * views and sets up the thumbnail grid and a video list wrapped with banner ads. parseData then
 * fills the views and starts background tasks whose listeners write back into views and fields.
 * Fetched language links feed wikiLanguage, languageList and preselectedIndex, which the language
 * dialog and the link line then use to switch the shown article. When enablePremium is set, the
 * buttons that open further screens first pass a premium check.
 */
package insect.identification.identifier.identity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.bumptech.glide.Glide
import com.clockbyte.admobadapter.bannerads.AdmobBannerRecyclerAdapterWrapper
import com.clockbyte.admobadapter.bannerads.BannerAdViewWrappingStrategyBase
import com.google.android.gms.ads.AdView
import com.squareup.picasso.Picasso

import insect.identification.identifier.identity.api.response.WikiContentResults
import insect.identification.identifier.identity.api.response.YoutubeList
import insect.identification.identifier.identity.api.response.langlinksChil
import insect.identification.identifier.identity.api.response.modelData
import insect.identification.identifier.identity.history.SpacesItemDecoration
import insect.identification.identifier.identity.serverTask.GetModelTask
import insect.identification.identifier.identity.serverTask.GetResultPlantnetNameTask
import insect.identification.identifier.identity.serverTask.GetWikiContentTask
import insect.identification.identifier.identity.serverTask.GetWikiResultTask
import insect.identification.identifier.identity.serverTask.ParseYoutubeTask
import insect.identification.identifier.identity.serverTask.ResultsImageName
import insect.identification.identifier.identity.serverTask.SearchYoutubeTask
import insect.identification.identifier.identity.ui.BaseActivity
import insect.identification.identifier.identity.utils.AppUtils
import insect.identification.identifier.identity.utils.Item
import insect.identification.identifier.identity.utils.LogUtils
import insect.identification.identifier.identity.utils.SharedPreferenceUtils


import java.util.Locale

/**
 * File-level state: the History entry this screen shows. It must be assigned before the activity
 * starts. parseData does nothing when it is null, while the click handlers and DetailsAdapter
 * dereference it with !!.
 */
var data: History? = null

class DetailsActivity : BaseActivity() {

    @BindView(R.id.moreInfo)
    lateinit var moreInfo: Button
    @BindView(R.id.morePhoto)
    lateinit var morePhoto: Button
    @BindView(R.id.viewModel)
    lateinit var viewModel: Button

    @BindView(R.id.favicon)
    lateinit var favicon: ImageView

    /**
     * First shows the language name. setupLanguageWiki then hides it and reuses it as the
     * clickable link line that changeLanguage toggles.
     */
    @BindView(R.id.address)
    lateinit var address: TextView
    @BindView(R.id.family)
    lateinit var family: TextView
    @BindView(R.id.genus)
    lateinit var genus: TextView
    @BindView(R.id.videoInfo)
    lateinit var videoInfo: TextView
    @BindView(R.id.info)
    lateinit var info: TextView

    @BindView(R.id.backgr)
    lateinit var backgr: ImageView
    // Renamed getter avoids clashing with Activity.getTitle()
    @get:JvmName("getTitle_2")
    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.score)
    lateinit var score: RatingBar

    @BindView(R.id.extra_info)
    lateinit var extra_info: TextView

    lateinit var viewAdapter: DetailsAdapter
    lateinit var viewTubeAdapter: DetailsTubeAdapter
    lateinit var viewManager: RecyclerView.LayoutManager
    lateinit var viewTubeManager: RecyclerView.LayoutManager
    var imageURL:String = ""

    private var mDrawerLayout: DrawerLayout? = null
    @BindView(R.id.webView)
    lateinit var mWebView: WebView

    /**
     * Article address passed as "id" by openMoreInfo. It starts as data.url and is replaced when
     * changeLanguage switches to a translated article.
     */
    var wikiURL:String = ""
    /**
     * Language code used for extracts and for matching links in setupLanguageWiki. setupLanguage
     * and the language dialog can change it.
     */
    private var wikiLanguage:String = "en"
    /**
     * Maps a language code to the text "langname - autonym\ntitle". Because it is a HashMap, the
     * dialog order and the indices behind preselectedIndex follow the map's iteration order, not
     * insertion order.
     */
    var languageList = HashMap<String, String>()
    /**
     * Language links from the last successful GetWikiResultTask. The list is empty until then, so
     * the dialog and the link handlers find nothing before it arrives.
     */
    var  wikiTranslate = ArrayList<langlinksChil>()
    /**
     * Empty until parseModel succeeds, and read by openModel.
     */
    var modelUrl:String = ""
    /**
     * Index into the dialog options, which showLanguage rebuilds from languageList in the same map
     * order. It stays meaningful only while languageList is unchanged.
     */
    var preselectedIndex:Int = 0

    @BindView(R.id.languageButton)
    lateinit var languageButton: ImageView

    /**
     * Looked up with findViewById on every access instead of being bound once.
     */
    private val tab_recycler_view get() = findViewById<RecyclerView>(R.id.tab_recycler_view)
    private val tube_recycler_view get() = findViewById<RecyclerView>(R.id.tube_recycler_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)
        // Must follow setContentView, because it looks up the annotated views in the inflated
        // layout. Reading any @BindView field before this throws.
        ButterKnife.bind(this)
        //ActionBar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "Insect identification"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        viewManager = LinearLayoutManager(this)
        viewAdapter = DetailsAdapter()
        viewAdapter.activity = this
        tab_recycler_view.adapter = viewAdapter

        // The thumbnail grid uses three vertical staggered columns.
        tab_recycler_view.layoutManager = StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL)

        // Passed as-is, with no density conversion here.
        val spacingInPixels = 4
        tab_recycler_view.addItemDecoration(SpacesItemDecoration(spacingInPixels))

        viewTubeManager = LinearLayoutManager(this)
        viewTubeAdapter = DetailsTubeAdapter()
        viewTubeAdapter.activity = this

        // Replaced below by the ad-wrapping adapter, which delegates its data to viewTubeAdapter.
        tube_recycler_view.adapter = viewTubeAdapter


        // Allows at most two banners from one ad unit id: the first near position 5, and any
        // further banners after runs of 15 data items.
        val adBuilder = AdmobBannerRecyclerAdapterWrapper.builder(this)
                .setLimitOfAds(2)
                .setFirstAdIndex(5)
                .setSingleAdUnitId(getString(R.string.admob_banner_unit))
                .setNoOfDataBetweenAds(15)

        val adapterWrapper = adBuilder
                .setAdapter(viewTubeAdapter)
                .setAdViewWrappingStrategy(object : BannerAdViewWrappingStrategyBase() {
                    // Each banner is hosted in its own container
                    override fun getAdViewWrapper(parent: ViewGroup): ViewGroup {
                        return FrameLayout(parent.context)
                    }

                    // Detaches the ad from its container so the banner view can be hosted again.
                    override fun recycleAdViewWrapper(wrapper: ViewGroup, ad: AdView) {
                        wrapper.removeView(ad)
                    }

                    override fun addAdViewToWrapper(wrapper: ViewGroup, ad: AdView) {
                        wrapper.addView(ad)
                    }
                })
                .build()

        // With animations off, each notifyDataSetChanged redraws without item animations.
        tube_recycler_view.itemAnimator = null
        tube_recycler_view.adapter = adapterWrapper
        tube_recycler_view.layoutManager = viewTubeManager


        loadNative()
        // Runs last because it publishes into adapters and views that are set up above.
        parseData()
    }

    override fun onResume() {
        super.onResume()

    }

    fun parseData() {
        if (data != null) {
            title.text = data!!.name
            address.text = data!!.languageName
            family.text = "Common name: " + data!!.genus
            genus.text = data!!.author
            // The bar gets score/10, so a score of 87.0 gives 8.7 stars, within the bar's own star
            // count. The percentage text rounds the score, e.g. 87.4 shows "87%".
            score.rating = (data!!.score / 10)
            extra_info.text = "" + Math.round(data!!.score) + "%"

            Picasso.get().load("file://" + data!!.image).into(backgr)

            // At this point wikiLanguage still holds its current value ("en" on a fresh activity).
            // A language picked later by setupLanguageWiki does not reload this extract.
            parseWikiContent(data!!.name)
            parseModel(data!!.name)
            wikiURL = data!!.url
            setupLanguageWiki(data!!.name)

            // Fills the thumbnail grid from data.imageListThumb on a background thread.
            viewAdapter.processingGetDataFromDbAndPublishOnView()
            parseTube(data!!.name)

            // split always returns at least one element, so index 0 exists, although an empty list
            // string yields an empty first entry. A null imageListThumb throws at the !!.
            val listImageArray = data!!.imageListThumb!!.split(",")
            Glide.with(this).load(listImageArray[0]).into(favicon)
        }
    }
    /**
     * On success with a non-null list, replaces the video items and titles the section with the
     * shown name. Errors leave the section unchanged.
     */
    fun parseTube(query: String) {
        val uploadParams = SearchYoutubeTask.UploadParams(query)
        SearchYoutubeTask(object : SearchYoutubeTask.ResultListener {
            override fun onSuccess(item: ArrayList<YoutubeList>?) {
                if (item != null) {
                    videoInfo.text = "Videos \"${title.text}\""
                    viewTubeAdapter.items = item
                    viewTubeAdapter.processingGetDataFromDbAndPublishOnView()
                }
            }

            override fun onError(message: String) {

            }
        }).execute(uploadParams)
    }

    /**
     * On success, stores embedUrl for openModel and reveals the model button. A null embedUrl
     * throws at the !!.
     */
    fun parseModel(query: String) {
        val uploadParams = GetModelTask.UploadParams(query)
        GetModelTask(object : GetModelTask.ResultListener {
            override fun onSuccess(item: modelData) {
                if (item != null) {
                    modelUrl = item.embedUrl!!
                    viewModel.visibility = View.VISIBLE
                }
            }

            override fun onError(message: String) {

            }
        }).execute(uploadParams)
    }

    /**
     * Reads wikiLanguage at call time, so the language must be set before calling. On success the
     * extract replaces the info text. On error a prompt pointing to More Info is shown.
     */
    fun parseWikiContent(query: String) {
        val uploadParams = GetWikiContentTask.UploadParams(wikiLanguage, query)
        GetWikiContentTask(object : GetWikiContentTask.ResultListener {
            override fun onSuccess(item: WikiContentResults) {
                if (item != null) {
                    info.text = item.extract
                }
            }

            override fun onError(message: String) {
                info.text = "Tap \"More Info\" to get informations"
            }
        }).execute(uploadParams)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.history_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow closes the screen.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back only finishes the activity, and the superclass handler is not called.
     */
    override fun onBackPressed() {
        finish()
    }


    /**
     * Returns true only when the connectivity service exists, has an active network and that
     * network reports connected.
     */
    private fun isNetworkConnected(): Boolean {
        var result = false
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (cm?.activeNetworkInfo != null) {
            result = if (cm.activeNetworkInfo!!.isConnected) {
                true
            } else {
                false
            }
        }
        return result
    }

    private fun loadWikiContent(url: String) {
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        mWebView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.allowContentAccess = true
        val s = url.replace(".wikipedia.org", ".m.wikipedia.org").replace(" ", "_").replace("http://", "https://").replace(".m.m.", ".m.")
        mWebView.loadUrl(s)
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = (object : WebViewClient() {
            // Hides page chrome once the page has loaded
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Injects a style element that hides the header, footer, references, edit links
                // and heading holders, and colours links and table headers black.
                mWebView.loadUrl(
                        "javascript: var cssRules = \'" +
                                ".header-container, " +
                                ".mw-footer, " +
                                "sup.reference, " +
                                ".mw-editsection, " +
                                ".plainlinks, " +
                                ".mw-editsection, " +
                                ".heading-holder { display: none; opacity: 0; } " +
                                "a, th {color:black;}\';\n" +

                                "var styleElement = document.createElement(\'style\');\n" +
                                "styleElement.appendChild(document.createTextNode(cssRules));\n" +
                                "document.getElementsByTagName(\'head\')[0].appendChild(styleElement);"
                )

                rateApp()
            }

            // Returning true cancels every navigation the page attempts, so taps on links keep the
            // current page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String):  Boolean{
                return true
            }
        })

    }

    fun getMoreImage(name:String, author:String) {
        // Joins name and author with an encoded space, e.g. "Apis" and "mellifera" give
        // "Apis%20mellifera".
        val s = "$name%20$author"
        val uploadParams = GetResultPlantnetNameTask.UploadParams(s)
        GetResultPlantnetNameTask(object : GetResultPlantnetNameTask.ResultListener {

            override fun onSuccess(item: ResultsImageName) {
                if (item != null) {
                    Log.i("name", "" + item.name)
                    Log.i("family", "" + item.family)
                    Log.i("family", "" + item.genus)
                    // item.image and each entry's o and s must be non-null here, or the !! throws.
                    for (object_ in item.image!!) {
                        Log.i("image_o", "" + object_.o!!)
                        Log.i("image_s", "" + object_.s!!)
                    }
                }

                if (item != null) {
                    // On success, has the thumbnail grid read data.imageListThumb again.
                    viewAdapter.processingGetDataFromDbAndPublishOnView()
                }

            }

            override fun onError(message: String) {

            }
        }).execute(uploadParams)
    }

    fun setupLanguageWiki(name: String) {
        // The link line and flag button start hidden. They are shown only if a language link
        // matches wikiLanguage.
        address.visibility = View.GONE
        languageButton.visibility = View.GONE

        val uploadParams = GetWikiResultTask.UploadParams(name)
        GetWikiResultTask(object : GetWikiResultTask.ResultListener {
            override fun onSuccess(item: ArrayList<langlinksChil>?) {
                if (item != null) {

                    // Stored before setupLanguage runs, because it rebuilds languageList from
                    // wikiTranslate.
                    wikiTranslate = item
                    // Must run before the loop below, because it may change wikiLanguage to the
                    // saved or device language that the loop matches against.
                    setupLanguage()

                    for (chil in item) {

                        // The first link whose code equals wikiLanguage sets the line, e.g.
                        // "Deutsch: Honigbiene ➡", and reveals the line and the flag button.
                        if (chil.lang.toString() == wikiLanguage) {

                            Log.i("lang", "" + chil.lang)
                            Log.i("langname", "" + chil.langname)
                            Log.i("title", "" + chil.title)
                            Log.i("url", "" + chil.url)

                            address.text = "${chil.autonym}: ${chil.title} \u27a1"
                            address.visibility = View.VISIBLE
                            languageButton.visibility = View.VISIBLE

                            break
                        }

                    }
                }
            }

            override fun onError(message: String?) {

            }
        }).execute(uploadParams)
    }

    /**
     * Rebuilds languageList from the fetched language links, keyed by language code; a repeated
     * code keeps the last entry written. preselectedIndex first points at "en". It is then moved
     * to the saved language, or, when nothing is saved, to the device language, which is also
     * saved. wikiLanguage keeps its previous value when no code matches.
     */
    fun setupLanguage() {
        languageList.clear()
        // Read with "" as its default, so that nothing saved is told apart from a saved "en".
        val set = SharedPreferenceUtils(this@DetailsActivity).getString("DefaultLanguage", "") ?: ""
        for (chil in wikiTranslate) {
            Log.i("lang", "" + chil.lang)
            Log.i("langname", "" + chil.langname)
            Log.i("title", "" + chil.title)
            Log.i("url", "" + chil.url)

            // English and the saved language are put first and the rest afterwards. In a HashMap
            // this order of puts has no effect on iteration order.
            if (chil.lang == "en") {
                languageList.put(chil.lang.toString(),"${chil.langname.toString()} - ${chil.autonym.toString()}\n${chil.title.toString()}")
            }
            if (chil.lang == set) {
                languageList.put(chil.lang.toString(),"${chil.langname.toString()} - ${chil.autonym.toString()}\n${chil.title.toString()}")
            }

        }

        for (chil in wikiTranslate) {
            if (chil.lang != "en" && chil.lang != set) {
                languageList.put(chil.lang.toString(),"${chil.langname.toString()} - ${chil.autonym.toString()}\n${chil.title.toString()}")
            }
        }
        val languages: MutableList<Item> = mutableListOf()
        val options: MutableList<String> = mutableListOf()
        val languagesCode: MutableList<String> = mutableListOf()
        languageList.forEach { (key, value) ->
            languages.add(Item(value))
            options.add(value)
            languagesCode.add(key)
        }
        // This loop and the next one are identical. Each leaves preselectedIndex at the index of
        // "en", or unchanged when no "en" link exists.
        for ((index, value) in languagesCode.withIndex()) {
            if (value == "en") {
                preselectedIndex = index
            }

        }
        for ((index, value) in languagesCode.withIndex()) {
            if (value == "en") {
                preselectedIndex = index
            }

        }

        // Example: with a device language of "fr" and codes iterating as [de, en, fr], this saves
        // "fr" and sets preselectedIndex to 2 and wikiLanguage to "fr". If no code matches,
        // nothing is saved.
        if (set == "") {
            //check system language of device

            val locale: Locale =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On API 24 and later, the first of the system's configured locales is
                        // used. Older versions read the single deprecated locale field.
                        Resources.getSystem().configuration.locales.get(0)
                    } else {
                        Resources.getSystem().configuration.locale
                    }

            // A bare language code such as "fr", compared directly with the link codes.
            val language = locale.language
            languagesCode.forEachIndexed { index, value ->
                if (value == language) {
                    saveLanguage(languagesCode[index])
                    preselectedIndex = index
                    wikiLanguage = value
                }
            }

            LogUtils.d("hugo", language)
        }else {
            languagesCode.forEachIndexed { index, value ->
                if (value == set) {
                    wikiLanguage = value
                    preselectedIndex = index
                }
            }
        }
    }

    /**
     * Looks up the drawable "flag_" plus the lowercased code, e.g. "DE" resolves to flag_de.
     * getIdentifier returns 0 when no such drawable exists, and getDrawable then throws. The catch
     * prints that, and the button keeps its image.
     */
    fun setLanguageImage(flag:String) {
        try {
            val res = resources
            var drawable = res.getDrawable(res.getIdentifier("flag_" + flag.toLowerCase(), "drawable", packageName))

            drawable?.let {
                languageButton.setImageDrawable(drawable)
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @OnClick(R.id.languageButton)
    fun showLanguage() {
        // Builds the options and codes from languageList in one pass, so a dialog index maps to
        // the code at the same position.
        val languages: MutableList<Item> = mutableListOf()
        val options: MutableList<String> = mutableListOf()
        val languagesCode: MutableList<String> = mutableListOf()
        languageList.forEach { (key, value) ->
            languages.add(Item(value))
            options.add(value)
            languagesCode.add(key)
        }

        val dialog =  MaterialDialog(this)
        dialog.listItemsSingleChoice(items = options, initialSelection = preselectedIndex)
        // The selection callback receives an index into options, which is the same position in
        // languagesCode.
        dialog.listItemsSingleChoice(items = options) { dialog, index, text ->
            LogUtils.d("hugo", "text " + text)
            LogUtils.d("hugo", "index " + index)

            // Saves the chosen language, updates the flag and shows the article in that language.
            wikiLanguage = languagesCode[index]
            saveLanguage(languagesCode[index])
            setLanguageImage(languagesCode[index])
            updateWebLanguage()

        }
        dialog.title(text = data!!.name)
        dialog.message(text = "Select your language to view this plant in your natural language")

        dialog.negativeButton(R.string.cancel, click = {
            LogUtils.d("hugo", "Cancel button is on click.")
        })
        dialog.positiveButton(R.string.done, click = {
            LogUtils.d("hugo", "Yes, agree button is on click.")

        })

        dialog.setOnDismissListener {
            LogUtils.d("hugo", "Language dialog dismissed.")
        }

        dialog.show()
    }

    /**
     * For setupLanguage to find a saved choice, this must store the "DefaultLanguage" value that
     * it reads.
     */
    fun saveLanguage(lang:String) {
        AppUtils.setSettingsLanguage(this@DetailsActivity, lang)
    }

    @OnClick(R.id.address)
    fun changeLanguage() {
        showAddFullScreen()
        val address = address.text

        for (chil in wikiTranslate) {
            // Case-insensitive substring match, where the first link in list order wins. For
            // example, "Deutsch: Honigbiene ➡" matches the link whose autonym is "Deutsch".
            if (address.contains(chil.autonym.toString(), true)) {

                wikiURL  = chil.url.toString()
                parseWikiContent(chil.title!!)

                title.text = chil.title.toString()

                this.address.text = data!!.name

                return
            }
        }

        // Reached when the line shows the original name. The English entry restores the original
        // article, and the entry for wikiLanguage restores the "autonym: title ➡" link text.
        if (address == data!!.name) {
            for (chil in wikiTranslate) {
                if (chil.lang.toString() == "en") {

                    wikiURL = data!!.url
                    parseWikiContent(data!!.name)

                    title.text = chil.title
                }else if (chil.lang.toString() == wikiLanguage) {
                    this.address.text = "${chil.autonym}: ${chil.title} \u27a1"
                }

            }

        }

    }

    /**
     * For each link whose code equals wikiLanguage, loads that extract and title and sets the line
     * to the original name. A later tap then goes back through changeLanguage's fallback.
     */
    fun updateWebLanguage() {
        for (chil in wikiTranslate) {
            if (chil.lang.toString() == wikiLanguage) {

                parseWikiContent(chil.title!!)

                title.text = chil.title

                this.address.text = data!!.name
            }
        }

    }

    /**
     * Hands name and author to DetailsImagesActivity as the "name" and "author" extras.
     */
    fun openImageGallery() {
        val intent  = Intent(this, DetailsImagesActivity::class.java)
        intent.putExtra("name", data!!.name)
        intent.putExtra("author", data!!.author)
        startActivity(intent)
        showAddFullScreen()
    }

    @OnClick(R.id.moreInfo)
    fun openMoreInfo() {
        // When enablePremium is set, a non-premium user with a network sees the premium screen.
        // Without a network, or with premium off, YoutubeActivity opens with wikiURL as "id".
        if (enablePremium) {
            if (checkNetwork() && !isPremiumUser()) {
                showPremium()
            } else {
                val intent = Intent(this, YoutubeActivity::class.java)
                intent.putExtra("name", data!!.name)
                intent.putExtra("id", wikiURL)
                startActivity(intent)

                showAddFullScreen()
            }
        } else {
            val intent = Intent(this, YoutubeActivity::class.java)
            intent.putExtra("name", data!!.name)
            intent.putExtra("id", wikiURL)
            startActivity(intent)

            showAddFullScreen()
        }

    }

    @OnClick(R.id.morePhoto)
    fun openGoogleImage() {
        // Same gate as openMoreInfo. The search URL embeds the raw name without URL-encoding, so
        // spaces and symbols are inserted as they are.
        if (enablePremium) {
            if (checkNetwork() && !isPremiumUser()) {
                showPremium()
            } else {
                val intent = Intent(this, YoutubeActivity::class.java)
                intent.putExtra("name", data!!.name)
                intent.putExtra(
                    "id",
                    "https://www.google.com/search?tbm=isch&source=hp&biw=1383&bih=890&oq=monsclient=img&q=${data!!.name}"
                )
                startActivity(intent)

                showAddFullScreen()
            }
        } else {
            val intent = Intent(this, YoutubeActivity::class.java)
            intent.putExtra("name", data!!.name)
            intent.putExtra(
                "id",
                "https://www.google.com/search?tbm=isch&source=hp&biw=1383&bih=890&oq=monsclient=img&q=${data!!.name}"
            )
            startActivity(intent)

            showAddFullScreen()
        }

    }

    @OnClick(R.id.viewModel)
    fun openModel() {
        // Same gate. modelUrl is empty if parseModel has not succeeded.
        if (enablePremium) {
            if (checkNetwork() && !isPremiumUser()) {
                showPremium()
            } else {
                val intent = Intent(this, YoutubeActivity::class.java)
                intent.putExtra("name", data!!.name)
                intent.putExtra("id", modelUrl)
                startActivity(intent)

                showAddFullScreen()
            }
        } else {
            val intent = Intent(this, YoutubeActivity::class.java)
            intent.putExtra("name", data!!.name)
            intent.putExtra("id", modelUrl)
            startActivity(intent)

            showAddFullScreen()
        }

    }

    fun openYoutube(query:String) {
        // The premium check applies only when both showIAPAfterLaunch and enablePremium are set.
        // Otherwise YoutubeActivity opens directly with query as "id".
        if (showIAPAfterLaunch) {
            if (enablePremium) {
                if (checkNetwork() && !isPremiumUser()) {
                    showPremium()
                } else {
                    val intent = Intent(this, YoutubeActivity::class.java)
                    intent.putExtra("id", query)
                    intent.putExtra("name", data!!.name)
                    startActivity(intent)

                    showAddFullScreen()
                }
            } else {
                val intent = Intent(this, YoutubeActivity::class.java)
                intent.putExtra("id", query)
                intent.putExtra("name", data!!.name)
                startActivity(intent)

                showAddFullScreen()
            }
        } else {
            val intent = Intent(this, YoutubeActivity::class.java)
            intent.putExtra("id", query)
            intent.putExtra("name", data!!.name)
            startActivity(intent)

            showAddFullScreen()
        }

    }

    fun playVideo(id: String) {
        // Same gate. It shows an indeterminate progress dialog, resolves the id with
        // ParseYoutubeTask, and starts VideoActivity with the result as "id". The dialog is hidden
        // on success and on error, and a null result opens nothing.
        if (enablePremium) {
            if (checkNetwork() && !isPremiumUser()) {
                showPremium()
            } else {
                val dialog =
                    ProgressDialog.show(this, "", "Loading...", true)
                showAddFullScreen()
                val intent = Intent(this, VideoActivity::class.java)
                val uploadParams = ParseYoutubeTask.UploadParams(id)
                ParseYoutubeTask(object : ParseYoutubeTask.ResultListener {
                    override fun onSuccess(item: String?) {
                        dialog.hide()
                        if (item != null) {

                            intent.putExtra("id", item)
                            intent.putExtra("name", data!!.name)
                            startActivity(intent)

                        }
                    }

                    override fun onError(message: String) {
                        dialog.hide()
                    }
                }).execute(uploadParams)
            }
        } else {
            val dialog =
                ProgressDialog.show(this, "", "Loading...", true)
            showAddFullScreen()
            val intent = Intent(this, VideoActivity::class.java)
            val uploadParams = ParseYoutubeTask.UploadParams(id)
            ParseYoutubeTask(object : ParseYoutubeTask.ResultListener {
                override fun onSuccess(item: String?) {
                    dialog.hide()
                    if (item != null) {

                        intent.putExtra("id", item)
                        intent.putExtra("name", data!!.name)
                        startActivity(intent)

                    }
                }

                override fun onError(message: String) {
                    dialog.hide()
                }
            }).execute(uploadParams)
        }

    }

    @OnClick(R.id.close)
    fun close() {
        finish()
    }

}
