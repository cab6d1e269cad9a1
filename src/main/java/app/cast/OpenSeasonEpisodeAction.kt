/*
 * Writes a video id, the season and episode indexes, the isFromDown flag and the play type into a
 * Bundle. Any reader of that Bundle must use the same key strings.
 */
package app.cast

class OpenSeasonEpisodeAction(private val videoId: Int, private val seasonsIndex: Int,
            private val episodesIndex: Int,
            private val isFromDown: Boolean,
            private val playType: String): kotlin.Function1<android.os.Bundle, kotlin.Unit> {
    override fun invoke(b: android.os.Bundle) {
        b.putInt("videoId", videoId)
        b.putInt("seasonsIndex", seasonsIndex)
        b.putInt("episodesIndex", episodesIndex)
        b.putBoolean("isFromDown", isFromDown)
        b.putString("playType", playType)
    }
}
