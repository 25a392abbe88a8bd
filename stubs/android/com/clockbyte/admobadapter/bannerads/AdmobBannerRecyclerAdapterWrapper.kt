// Stand-in for the AdmobAdapter library's banner wrapper: it shows the wrapped adapter's rows as they
// are. Banners would come from the ads SDK, whose stand-in loads none, so no ad row is inserted.
package com.clockbyte.admobadapter.bannerads

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView

abstract class BannerAdViewWrappingStrategyBase {
    abstract fun getAdViewWrapper(parent: ViewGroup): ViewGroup
    abstract fun recycleAdViewWrapper(wrapper: ViewGroup, ad: AdView)
    abstract fun addAdViewToWrapper(wrapper: ViewGroup, ad: AdView)
}

@Suppress("UNCHECKED_CAST")
class AdmobBannerRecyclerAdapterWrapper private constructor(
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Every change of the wrapped adapter redraws the wrapper.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(start: Int, count: Int) = notifyItemRangeChanged(start, count)
            override fun onItemRangeInserted(start: Int, count: Int) = notifyItemRangeInserted(start, count)
            override fun onItemRangeRemoved(start: Int, count: Int) = notifyItemRangeRemoved(start, count)
        })
    }

    override fun getItemCount() = adapter.itemCount
    override fun getItemViewType(position: Int) = adapter.getItemViewType(position)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = adapter.onCreateViewHolder(parent, viewType)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = adapter.onBindViewHolder(holder, position)

    class Builder(private val context: Context) {
        private var adapter: RecyclerView.Adapter<*>? = null
        // Each ad setting is ignored and only the adapter is kept, whereas the real wrapper uses
        // these values to place banner rows among the data rows.
        fun setLimitOfAds(limit: Int) = this
        fun setFirstAdIndex(index: Int) = this
        fun setSingleAdUnitId(adUnitId: String) = this
        fun setNoOfDataBetweenAds(count: Int) = this
        fun setAdViewWrappingStrategy(strategy: BannerAdViewWrappingStrategyBase) = this
        fun setAdapter(adapter: RecyclerView.Adapter<*>) = apply { this.adapter = adapter }
        fun build() = AdmobBannerRecyclerAdapterWrapper(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }
}
