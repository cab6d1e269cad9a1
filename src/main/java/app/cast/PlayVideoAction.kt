/*
 * Copies a video's id, name and URL plus a subtitle name and URL into a Bundle, each under a key
 * spelled like its property.
 */
package app.cast

class PlayVideoAction(private val videoId: Int, private val videoName: String,
            private val videoUrl: String,
            private val subName: String,
            private val subUrl: String): kotlin.Function1<android.os.Bundle, kotlin.Unit> {
    override fun invoke(b: android.os.Bundle) {
        b.putInt("videoId", videoId)
        b.putString("videoName", videoName)
        b.putString("videoUrl", videoUrl)
        b.putString("subName", subName)
        b.putString("subUrl", subUrl)
    }
}
