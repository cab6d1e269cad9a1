package com.facebook.internal

import java.io.FilenameFilter

/** Written from its caller, AnrReporter: the filter for the ANR report files (anr_log_<time>.json). */
object x_2 {
    @JvmField
    val c = FilenameFilter { _, name -> name.matches(Regex("^anr_log_[0-9]+.json$")) }
}
