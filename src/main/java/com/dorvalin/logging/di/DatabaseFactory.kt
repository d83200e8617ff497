/*
 * Builds the SDK's Room database on each get call, taking a Context from the supplied provider and
 * naming the database file after that context's package.
 */
package com.dorvalin.logging.di

import android.content.Context
import androidx.room.Room
import com.dorvalin.logging.log.DatabaseCallback
import com.dorvalin.logging.storage.SDKDatabase
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
class DatabaseFactory(contextProvider: Factory<Context>) :
    Factory<SDKDatabase> {
    val contextProvider: Provider<Context> = contextProvider

    /**
     * Upgrades that start from schema version 1 or 2 drop and recreate the tables instead of
     * migrating them, so stored logs are lost; checkNotNullFromProvides throws if the builder
     * yields null.
     */
    override fun get(): SDKDatabase {
        val context = contextProvider.get()
        val applicationContext = context.applicationContext
        // For package com.example.app the file becomes com.example.app.database.
        val packageName = context.packageName
        // Database file is named after the host application's package
        return Preconditions.checkNotNullFromProvides(
            Room.databaseBuilder(applicationContext, SDKDatabase::class.java, "$packageName.database")
                .addTypeConverter(DatabaseCallback())
                .fallbackToDestructiveMigrationFrom(1, 2)
                .build()
        )
    }
}
