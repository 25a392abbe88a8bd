// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves.
// No ad service is reached: every load ends in onAdFailedToLoad with "No fill", so the app's code
// runs its no-ad paths and the screens stay usable.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class LoadAdError(val code: Int, val message: String) {
    override fun toString() = "LoadAdError(code=$code, message=$message)"
}

internal val noFill = LoadAdError(3, "No fill")

/** Runs the ad callback later on the main thread, as the SDK does. */
internal fun later(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var ids: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>) = apply { this.ids = ids }
        fun build() = RequestConfiguration(ids)
    }
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: Any?)
}

object MobileAds {
    var requestConfiguration: RequestConfiguration? = null
        private set

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        later { listener.onInitializationComplete(null) }
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }
}

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        later { adListener?.onAdFailedToLoad(noFill) }
    }
}

class AdLoader private constructor(private val listener: AdListener?) {
    fun loadAds(request: AdRequest, count: Int) {
        later { listener?.onAdFailedToLoad(noFill) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null
        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = this
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(listener)
    }
}
