package request

/** State of a cached request, stamped with the time it was reached. */
sealed class CacheState {
    /**
     * Refresh is InFlight, so isExpired never reports it expired.
     */
    data class Refresh(val time: Long = System.currentTimeMillis()) : InFlight()

    sealed class Settled : CacheState()
    /**
     * Example: time 1000, timeToLive 500, checked at 1600: expired.
     */
    data class Success(val time: Long = System.currentTimeMillis()) : Settled()
    data class Fail(val time: Long = System.currentTimeMillis()) : Settled()

    sealed class InFlight : CacheState()
    object Initial : CacheState()

    // Fail and Initial always count as expired; Success only once older than a positive timeToLive.
    fun isExpired(timeToLive: Long = -1) = when (this) {
        is Fail, is Initial -> true
        is Success -> timeToLive > 0L && (System.currentTimeMillis() - time) > timeToLive
        else -> false
    }
}
