package service

import android.app.Application

/**
 * The process-wide service registry's entry point: initialized first thing in
 * MainApplication.onCreate with the application, which it keeps for the app's services.
 */
object Service {

    lateinit var application: Application
        private set

    fun init(application: Application) {
        this.application = application
    }
}
