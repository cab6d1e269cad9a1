/*
 * Factory functions that build PrefDelegates over MMKV's typed decode and encode calls; a null key
 * makes the delegate use the property name as its key.
 */
package app.binding3

import com.tencent.mmkv.MMKV

@JvmSynthetic
fun MmkvStorage.mmkvBool(defaultValue: Boolean, key: String?) = PrefDelegate(key, MMKV::decodeBool, MMKV::encode, defaultValue)
@JvmSynthetic
fun MmkvStorage.mmkvInt(defaultValue: Int = 0, key: String? = null) = PrefDelegate(key, MMKV::decodeInt, MMKV::encode, defaultValue)
@JvmSynthetic
fun MmkvStorage.mmkvLong(key: String? = null) = PrefDelegate(key, MMKV::decodeLong, MMKV::encode, 0L)
@JvmSynthetic
fun MmkvStorage.mmkvString(key: String?) = PrefDelegate(key, MMKV::decodeString, MMKV::encode, null)
