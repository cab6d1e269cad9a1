package app.main

import android.content.Context

// FHD is the name some callers give the app's Application, MainApplication: one class, two names.
typealias FHD = MainApplication

// The application as a Context, for code that has no activity at hand (ad views and loaders).
fun MainApplication.Companion.context(): Context = INSTANCE
