// Stand-in for Facebook's Stetho debug bridge, which no registry here serves: there are no developer
// tools to attach to, so initializing does nothing.
package com.facebook.stetho

import android.content.Context

object Stetho {
    @JvmStatic
    fun initializeWithDefaults(context: Context) {}
}
