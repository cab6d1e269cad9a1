/*
 * Keeps one ViewModelStore for the whole app and a static handle to the running application.
 * onCreate sets INSTANCE, creates the store and registers the lifecycle callbacks from the
 * overridable factory. Reading instance or viewModelStore before onCreate throws, because both are
 * lateinit.
 */
package com.norvonor.base

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import lifecycle.ActivityLifecycleLogger

typealias BaseApp = BaseApplication

open class BaseApplication : Application(), ViewModelStoreOwner {

    @Suppress("JoinDeclarationAndAssignment")
    lateinit var mAppViewModelStore: ViewModelStore
    var viewModelProvider: ViewModelProvider? = null
    final override val viewModelStore: ViewModelStore
        get() = mAppViewModelStore

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        mAppViewModelStore = ViewModelStore()
        registerActivityLifecycleCallbacks(createLifecycleCallbacks())
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        lateinit var INSTANCE: BaseApplication

        val instance: BaseApplication get() = INSTANCE
    }

    /**
     * Called once from onCreate; subclasses may return their own logger subtype.
     */
    open fun createLifecycleCallbacks(): ActivityLifecycleLogger {
        return ActivityLifecycleLogger()
    }
}
