/*
 * Gives each subclass the default MMKV store, after initializing MMKV with the application.
 */
package app.binding3

import com.norvonor.base.BaseApplication as BaseApp
import com.tencent.mmkv.MMKV

abstract class MmkvStorage(name: String, mode: Int) {

    val store: MMKV

    /**
     * Initialization has to come first, because defaultMMKV needs it.
     */
    init {
        MMKV.initialize(BaseApp.INSTANCE)
        store = MMKV.defaultMMKV()
    }
}
