/*
 * Fills a Bundle with the video id and play type under the keys videoId and playType.
 */
package app.cast

class OpenPlayTypeAction(private val videoId: Int, private val playType: String): kotlin.Function1<android.os.Bundle, kotlin.Unit> {
    override fun invoke(b: android.os.Bundle) {
        b.putInt("videoId", videoId)
        b.putString("playType", playType)
    }
}
