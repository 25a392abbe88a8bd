/*
 * Declares what the application graph exposes: the Android context and package manager, the HTTP
 * client, both feed DAOs, the background executor and the feed repository. Being @Singleton lets
 * the component keep one instance of each @Singleton binding of its modules.
 */
package insect.identification.identifier.identity.base.injection

import android.content.Context
import android.content.pm.PackageManager

import dagger.Component

import insect.identification.identifier.identity.api.ApiModule
import insect.identification.identifier.identity.base.platform.ApplicationModule
import insect.identification.identifier.identity.base.repository.FeedRepository
import insect.identification.identifier.identity.domain.DomainModule
import insect.identification.identifier.identity.domain.db.ChannelsDao
import insect.identification.identifier.identity.domain.db.ItemsDao

import java.util.concurrent.Executor

import javax.inject.Singleton

import okhttp3.OkHttpClient

/**
 * The application-wide graph that DaggerApplicationComponent implements.
 */
@Singleton
@Component(modules = [(ApplicationModule::class), (ApiModule::class), (DomainModule::class)])
interface ApplicationComponent {
    fun provideContext(): Context
    fun providePackageManager(): PackageManager
    fun provideOkHttpClient(): OkHttpClient
    fun provideChannelsDao(): ChannelsDao
    fun provideItemsDao(): ItemsDao
    fun provideExecutor(): Executor
    fun provideFeedRepository(): FeedRepository
}
