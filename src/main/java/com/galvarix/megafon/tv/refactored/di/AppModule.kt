/*
 * Koin module of app-wide singletons: resource access over the Android context, the RxJava
 * schedulers for result delivery and background work, and the offline database.
 */
package com.galvarix.megafon.tv.refactored.di

import android.content.Context
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineDatabase
import com.galvarix.megafon.tv.refactored.data.utils.ResourceProviderContext
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.utils.ResourceProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {
    single<ResourceProvider> { ResourceProviderContext(androidContext()) }
    single<PostExecutionThread> { PostExecutionThread { AndroidSchedulers.mainThread() } }
    single<ExecutionThread> { ExecutionThread { Schedulers.io() } }
    // get<Context>() resolves the same Context that androidContext() uses, so Koin must be started
    // with a context.
    single { OfflineDatabase.buildDatabase(get<Context>()) }
}
