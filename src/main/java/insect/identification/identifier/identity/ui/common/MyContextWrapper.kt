/*
 * Rebuilds a Context so its resources resolve strings in a chosen language, for example wrap(ctx,
 * "fr") uses Locale("fr"). wrap first sets the JVM default locale, then writes the locale into the
 * resources' Configuration through setSystemLocale on API 24 and up or setSystemLocaleLegacy below
 * it, and finally applies that configuration. An empty language skips all of this and only wraps
 * the given context. The get helpers read the locale back, and getSystemLocale takes only the
 * first entry of the locale list.
 */
package insect.identification.identifier.identity.ui.common

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build

import java.util.Locale

class MyContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        fun wrap(context: Context, language: String): ContextWrapper {
            var innerContext = context
            val resources = innerContext.resources
            val configuration = resources!!.configuration
            if (language != "") {
                val locale = Locale(language)
                // This changes the process-wide default, so any later formatting that uses
                // Locale.getDefault() follows the chosen language too.
                Locale.setDefault(locale)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setSystemLocale(configuration, locale)
                } else {
                    setSystemLocaleLegacy(configuration, locale)
                }
                // From API 17 a new context carries the configuration and the caller's context is
                // left as it was; older versions overwrite the original context's resources in
                // place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    innerContext = innerContext.createConfigurationContext(configuration)
                } else {
                    innerContext.resources.updateConfiguration(
                        configuration,
                        innerContext.resources.displayMetrics
                    )
                }
            }
            return MyContextWrapper(innerContext)
        }

        @Suppress("DEPRECATION")
        fun getSystemLocaleLegacy(config: Configuration): Locale {
            return config.locale
        }

        @TargetApi(Build.VERSION_CODES.N)
        fun getSystemLocale(config: Configuration): Locale {
            return config.locales[0]
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        fun setSystemLocale(config: Configuration, locale: Locale) {
            config.setLocale(locale)
        }

        @Suppress("DEPRECATION")
        fun setSystemLocaleLegacy(config: Configuration, locale: Locale) {
            config.locale = locale
        }
    }
}
