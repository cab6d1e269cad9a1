/*
 * Null-tolerant emptiness check: null and zero-length sequences both give false.
 */
@file:JvmName("CharSequences")

package app.binding3

fun CharSequence?.isNotEmpty(): Boolean {
    return if (this == null) false else this!!.length != 0
}
