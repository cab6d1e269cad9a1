package com.applovin.exoplayer2.j

import com.facebook.internal.instrument.InstrumentData

/** Written from its caller, AnrReporter: the reports' order, InstrumentData's own (newest first). */
object m_2 {
    @JvmField
    val e = Comparator<InstrumentData> { a, b -> a.compareTo(b) }
}
