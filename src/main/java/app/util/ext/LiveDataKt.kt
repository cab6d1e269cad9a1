/*
 * Update MutableLiveData only when the new value differs by equals, and report whether an update
 * was made.
 */
@file:JvmName("LiveDataKt")

package app.util.ext

import androidx.lifecycle.MutableLiveData

/**
 * 设置新值当且仅当两者不同
 * @return 是否设置了新值
 */
fun <T> MutableLiveData<T>.postIfChanged(newValue: T): Boolean {
    val ret = this.value != newValue
    if (ret) {
        postValue(newValue)
    }
    return ret
}
/**
 * Assigns value directly, so unlike postIfChanged it must be called on the main thread.
 */
infix fun <T> MutableLiveData<T>.setIfChanged(newValue: T): Boolean {
    val ret = this.value != newValue
    if (ret) {
        value = newValue
    }
    return ret
}
