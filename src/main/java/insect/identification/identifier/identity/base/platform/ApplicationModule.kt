/*
 * Dagger module binding application-wide objects: the application as Context and its
 * PackageManager as singletons, plus two Executor bindings told apart by qualifiers. The executor
 * providers take concrete executor classes from the graph and return them as plain Executor, so
 * consumers ask for a qualified Executor and never depend on the implementation.
 */
package insect.identification.identifier.identity.base.platform

import android.content.Context
import android.content.pm.PackageManager

import dagger.Module
import dagger.Provides

import insect.identification.identifier.identity.base.repository.IOThreadExecutor
import insect.identification.identifier.identity.injection.BackgroundThread
import insect.identification.identifier.identity.injection.MainThread
import insect.identification.identifier.identity.platform.AndroidApplication
import insect.identification.identifier.identity.repository.MainThreadExecutor

import java.util.concurrent.Executor

import javax.inject.Singleton

/**
 * A module to wrap the Application state and expose it to the graph.
 */
@Module
class ApplicationModule(private val application: AndroidApplication) {

    @Provides @Singleton
    internal fun provideContext(): Context = application

    @Provides @Singleton
    internal fun providePackageManager(): PackageManager = application.packageManager

    /**
     * Without the qualifiers both executors would bind to the same Executor type and Dagger would
     * report a duplicate binding.
     */
    @Provides @MainThread
    internal fun provideMainThread(executor: MainThreadExecutor): Executor {
        return executor
    }

    @Provides @BackgroundThread
    internal fun provideIOThread(executor: IOThreadExecutor): Executor {
        return executor
    }
}
