package mirroring

/**
 * Told of a screen-mirroring event (ListenerAdapter hands it on to MirroringService).
 */
interface MirroringCallback {
    fun onEvent()
}
