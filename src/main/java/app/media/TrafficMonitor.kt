/*
 * Stores a received-bytes baseline, read once when the companion class loads.
 */
package app.media

import android.net.TrafficStats

class TrafficMonitor {
    companion object {
        @JvmField
        var initialRxBytes: Long = TrafficStats.getTotalRxBytes() // 初始接收字节数

    }
}
