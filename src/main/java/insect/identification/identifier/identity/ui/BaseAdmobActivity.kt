/*
 * Shows AdMob ads for activities built on it. In onCreate the SDK is initialized and given test
 * device IDs before the first interstitial is requested and the banner visibility is applied. An
 * interstitial shows only when one is loaded, the cooldown flag is set and showAds is true.
 * Showing clears the flag and starts a reload. The countdown timer's onFinish sets the flag again
 * and restarts the timer, so the cooldown keeps cycling until onDestroy cancels it. Banner and
 * native ads are separate paths that callers trigger on their own views.
 */
package insect.identification.identifier.identity.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdOptions
import insect.identification.identifier.identity.R
import insect.identification.identifier.identity.utils.SharedPreferenceUtils
import java.util.Arrays

open class BaseAdmobActivity : BaseIAPActivity() {
    /**
     * Set only by the load callback; null while a load is pending, after a failed load, and once
     * the ad has been shown.
     */
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Cleared when an interstitial is shown and set again only by the timer's onFinish, so at
     * least one full timer period passes between two shown interstitials.
     */
    var canShowAdsFullScreenCounter: Boolean = true

    /**
     * Banner view supplied by the activity; loadBanner copies it into mAdView only when ads are
     * shown.
     */
    var adView: AdView? = null

    /**
     * The banner that is actually used; null means no banner is loaded or shown.
     */
    var mAdView: AdView? = null

    // Cooldown between interstitials; re-enables them and restarts itself when finished
    var coundownAdsFullScreen: CountDownTimer =
        object : CountDownTimer(1000L * adsFullScreenCounter, 1000) {
            // The duration is read once, when this field is initialized: adsFullScreenCounter
            // seconds times 1000, e.g. 30 gives 30,000 ms. Later changes to that value don't
            // affect this timer.
            override fun onTick(millisUntilFinished: Long) {
            }

            // An exception from re-enabling is logged and not rethrown, so it doesn't escape the
            // timer callback.
            override fun onFinish() {
                try {
                    enableShowAdsFullScreen()
                } catch (e: Exception) {
                    Log.e("Error", "Error: $e")
                }
            }
        }

    /**
     * Restarting here makes the timer repeat; once set, the flag stays true until the next
     * interstitial is shown.
     */
    private fun enableShowAdsFullScreen() {
        canShowAdsFullScreenCounter = true
        coundownAdsFullScreen.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The test device configuration below is applied before reloadAdFullScreen, so the first
        // interstitial request already uses it.
        MobileAds.initialize(this) {

        }
        MobileAds.initialize(this) {

        }
        val deviceId1 = getString(R.string.testDeviceID)
        val deviceId2 = getString(R.string.testDeviceID2)
        val deviceId3 = getString(R.string.testDeviceID3)
        val deviceId4 = getString(R.string.testDeviceID4)
        val deviceId5 = getString(R.string.testDeviceID5)
        val deviceId6 = getString(R.string.testDeviceID6)
        val deviceId7 = "TEST_DEVICE_ID_PLACEHOLDER"
        val testDeviceIds = Arrays.asList(
            deviceId1,
            deviceId2,
            deviceId3,
            deviceId4,
            deviceId5,
            deviceId6,
            deviceId7
        )
        val configuration =
            RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)

        reloadAdFullScreen()

        loadBanner()
    }

    /**
     * Loads asynchronously, and the callback stores or clears mInterstitialAd. The start call
     * moves the timer's end to a full period from now: with a 30 s period, a reload 20 s in delays
     * the flag until 30 s after the reload.
     */
    fun reloadAdFullScreen() {
        var adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this, getString(R.string.admob_interstitial_unit), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            })
        coundownAdsFullScreen.start()
    }

    /**
     * Returns false when the interstitial was shown, and a fresh one is requested for the next
     * time; returns true when it wasn't, and a reload is requested unless an ad is already loaded.
     */
    fun showAddFullScreen(): Boolean {
        isPremiumUser()
        // All three must hold; showAds is read after isPremiumUser is called.
        if (mInterstitialAd != null && canShowAdsFullScreenCounter && showAds) {
            canShowAdsFullScreenCounter = false
            mInterstitialAd?.show(this)
            // A shown interstitial can't be shown again.
            mInterstitialAd = null
            // The reload also restarts the cooldown timer, so the flag can't come back sooner than
            // one period after this show.
            reloadAdFullScreen()
            return false
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
            // If an ad is already loaded and only the cooldown or showAds blocked it, that ad is
            // kept for the next call instead of being replaced.
            if (mInterstitialAd == null) reloadAdFullScreen()
            return true
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Only sets visibility and mAdView and sends no load request. If adView is still null, mAdView
     * ends null in both branches.
     */
    fun loadBanner() {
        if (showAds) {
            mAdView = adView
            mAdView?.visibility = View.VISIBLE
        } else {
            mAdView = null
            adView?.visibility = View.GONE
        }
    }

    /**
     * A stored premium flag hides the banner whatever showAds returns. When hidden, mAdView
     * is null, so the load and listener below are skipped.
     */
    fun setUpAdsBannerView(adView: AdView) {
        val sharedPreferenceUtils = SharedPreferenceUtils(this)
        val isUserPremium = sharedPreferenceUtils.getBoolean("isUserPremium", false)
        if (isUserPremium) {
            mAdView = null
            adView.visibility = View.GONE
        } else {
            if (showAds) {
                mAdView = adView
                mAdView?.visibility = View.VISIBLE
            } else {
                mAdView = null
                adView.visibility = View.GONE
            }
        }


        // The request is built even when no banner is used; the safe calls then skip both the load
        // and the listener.
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdView?.loadAd(adRequest)

        mAdView?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.d("Hugo", "onAdLoaded")
            }

            override fun onAdOpened() {
                Log.d("Hugo", "onAdOpened")
            }

            override fun onAdClicked() {
                Log.d("Hugo", "onAdClicked")
            }

            override fun onAdClosed() {
                Log.d("Hugo", "onAdClosed")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the repeating timer so onFinish can't run after the activity is destroyed.
        coundownAdsFullScreen.cancel()
    }
    private fun start(){

    }
    /**
     * The current layout must contain native_ad_layout_home. loadAds asks for up to 3 ads, and
     * each one that arrives is set into the same TemplateView, so the last one to arrive stays on
     * screen.
     */
    open fun loadNative(){
        isPremiumUser()
        val templateView = findViewById<TemplateView>(R.id.native_ad_layout_home)
        val adLoader = AdLoader.Builder(this, getString(R.string.admob_native_unit))
            .forNativeAd {
                templateView.visibility = View.VISIBLE
                templateView.setNativeAd(it)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: LoadAdError) {
                    Log.e("onAdFailedToLoad", "$errorCode")
                }
            })
            .withNativeAdOptions(
                NativeAdOptions
                    .Builder()
                    .build()
            )
            .build()
        adLoader.loadAds(AdRequest.Builder().build(), 3)
    }

    /**
     * Same as loadNative, but it fills the view with id native_ad_layout.
     */
    open fun loadNative2(){
        isPremiumUser()
        val templateView = findViewById<TemplateView>(R.id.native_ad_layout)
        val adLoader = AdLoader.Builder(this, getString(R.string.admob_native_unit))
            .forNativeAd {
                templateView.visibility = View.VISIBLE
                templateView.setNativeAd(it)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: LoadAdError) {
                    Log.e("onAdFailedToLoad", "$errorCode")
                }
            })
            .withNativeAdOptions(
                NativeAdOptions
                    .Builder()
                    .build()
            )
            .build()
        adLoader.loadAds(AdRequest.Builder().build(), 3)
    }
}
