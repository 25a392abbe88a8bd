/*
 * Application entry point. It installs MultiDex while the base context is attached, then in
 * onCreate stores the application context statically, starts Stetho and builds the Dagger
 * ApplicationComponent. Both the static context and the component are set only in onCreate.
 */
package insect.identification.identifier.identity.platform

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.facebook.stetho.Stetho

import insect.identification.identifier.identity.base.injection.ApplicationComponent
import insect.identification.identifier.identity.base.injection.DaggerApplicationComponent
import insect.identification.identifier.identity.base.platform.ApplicationModule

class AndroidApplication : Application() {
	/**
	 * Reading this before onCreate has run throws UninitializedPropertyAccessException.
	 */
	lateinit var applicationComponent: ApplicationComponent
		private set

	companion object {

		// Used for context without activity
		@SuppressLint("StaticFieldLeak")
		private var context: Context? = null

		/**
		 * Throws NullPointerException if it is read before onCreate has stored the context.
		 */
		val appContext: Context
			get() = context!!
	}

	override fun attachBaseContext(base: Context) {
		super.attachBaseContext(base)
		// Installed before any class from a secondary dex file is needed.
		MultiDex.install(this)
	}

	override fun onCreate() {
		super.onCreate()

		// The application context is stored rather than this instance, so the static field keeps
		// the process-wide context.
		context = applicationContext

		Stetho.initializeWithDefaults(this)

		this.applicationComponent = DaggerApplicationComponent
				.builder()
				.applicationModule(ApplicationModule(this))
				.build()

	}
}
