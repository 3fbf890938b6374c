/*
 * Provides one Room database, built from the Context in the scope, with three callbacks attached.
 * DAO factories look up that single instance each time.
 */
package app.di

import androidx.room.Room
import app.storage.AuthInterceptor
import app.storage.LoggingInterceptor
import app.storage.RetryInterceptor
import com.melmerio.streamfully.internal.model.db.StreamFullyDatabase
import org.koin.core.module.Module
import org.koin.dsl.module

fun databaseModule(): Module = module {
    single {
        Room
            .databaseBuilder(get(), StreamFullyDatabase::class.java, "SFAnalytics_ROOM.db")
            .addCallback(AuthInterceptor.create())
            .addCallback(RetryInterceptor.create())
            .addCallback(LoggingInterceptor.create())
            .fallbackToDestructiveMigration()
            .fallbackToDestructiveMigrationOnDowngrade()
            .build()
    }
    factory { get<StreamFullyDatabase>().attributeDao() }
    factory { get<StreamFullyDatabase>().clientDao() }
}
