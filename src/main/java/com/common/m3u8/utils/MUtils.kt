package com.common.m3u8.utils

import java.util.Locale

/**
 * Helpers of the m3u8 downloader.
 */
object MUtils {

    /**
     * Byte count as text with 1024 steps: 512 gives "512B", 1536 gives "1.50KB", 5 * 1024 * 1024
     * gives "5.00MB". Negative counts give "0B".
     */
    @JvmStatic
    fun formatFileSize(size: Long): String {
        if (size <= 0) return "0B"
        val kb = 1024.0
        val mb = kb * 1024
        val gb = mb * 1024
        return when {
            size >= gb -> String.format(Locale.US, "%.2fGB", size / gb)
            size >= mb -> String.format(Locale.US, "%.2fMB", size / mb)
            size >= kb -> String.format(Locale.US, "%.2fKB", size / kb)
            else -> "${size}B"
        }
    }
}
