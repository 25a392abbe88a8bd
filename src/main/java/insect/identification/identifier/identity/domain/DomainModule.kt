/*
 * Builds the Room database file feed.db and hands out its two DAOs, the local-data DAO and a
 * background executor.
 */
package insect.identification.identifier.identity.domain

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides

import insect.identification.identifier.identity.domain.db.ChannelsDao
import insect.identification.identifier.identity.domain.db.FeedDb
import insect.identification.identifier.identity.domain.db.ItemsDao
import insect.identification.identifier.identity.domain.local.LocalDataDao

import java.util.concurrent.Executor
import java.util.concurrent.Executors

import javax.inject.Singleton

/**
 * The feed database, its DAOs, and the background executor the use cases run on.
 */
@Module
class DomainModule {

    /**
     * Singleton, so the whole component shares one database instance for feed.db rather than
     * opening it again for each DAO.
     */
    @Provides @Singleton
    fun provideFeedDb(context: Context): FeedDb =
        Room.databaseBuilder(context, FeedDb::class.java, "feed.db").build()

    @Provides @Singleton
    fun provideChannelsDao(db: FeedDb): ChannelsDao = db.channelsDao()

    @Provides @Singleton
    fun provideItemsDao(db: FeedDb): ItemsDao = db.itemsDao()

    /**
     * One worker thread, so tasks submitted to it run one at a time in submission order.
     */
    @Provides @Singleton
    fun provideExecutor(): Executor = Executors.newSingleThreadExecutor()

    @Provides @Singleton
    fun provideLocalDataDao(context: Context): LocalDataDao = LocalDataDao(context)
}
