/*
 * Opens the SDK's Room database on each get(), using the application context from the injected
 * context factory.
 */
package com.dorvalin.logging.di

import android.content.Context
import androidx.room.Room
import com.dorvalin.logging.log.LogTypeConverter
import com.dorvalin.logging.storage.SDKDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Factory for creating SDKDatabase instance.
 */
class SDKDatabaseFactory(contextProvider: Factory<Context>): Factory<SDKDatabase> {
    private val contextProvider: Provider<Context> = contextProvider

    override fun get(): SDKDatabase {
        val context = contextProvider.get()
        // Example: package a.b gives the database file a.b.database. Upgrades from schema versions
        // 1 or 2 drop and recreate the tables, discarding stored rows, while other missing
        // migrations still throw.
        val db =
            Room
                .databaseBuilder(
                    context.applicationContext,
                    SDKDatabase::class.java,
                    "${context.packageName}.database",
                ).addTypeConverter(LogTypeConverter())
                .fallbackToDestructiveMigrationFrom(1, 2)
                .build()
        return Preconditions.checkNotNullFromProvides(db)
    }
}
