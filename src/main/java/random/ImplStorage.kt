package random

/**
 * Written from its user, PlatformRandom: one java.util.Random per thread, made at the thread's
 * first get().
 */
internal class ImplStorage<T> : ThreadLocal<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun initialValue(): T = java.util.Random() as T
}
