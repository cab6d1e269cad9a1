/*
 * Handles the result of loading a movie for VideoDetailViewModel. A null movie shows a toast and
 * posts an error; otherwise the movie is stored, and what happens next depends on downloadMode.
 * Mode 0 sets the movie flags, records the play and, for movies, appends subtitle entries to
 * sectionList. Any other mode starts a live play source.
 */
package app.movies

import adv.Movie
import adv.SubtitleItem
import app.binding3.ToastUtil
import app.main.MainApplication
import app.video.VideoSourceCallback
import com.b.R
import com.common.database.AppDatabase
import com.k.p.frame.VideoPlaySourceFactory
import com.k.p.frame.pojo.video.PlayInfo

class MovieLoadCallback(private val owner: VideoDetailViewModel) : (Movie?) -> Unit {
    override fun invoke(movie: Movie?) {
        if (movie != null) {
            owner.currentMovie.value = movie
            if (owner.downloadMode == 0) {
                val vm = owner
                vm.isMovie.value = movie.type == "Movie"
                // Read before recordPlayIfNew stores the movie, so it reflects the record that
                // existed earlier.
                vm.isCollected.value = AppDatabase.instance.downloadDao().isCollected(movie)
                AppDatabase.instance.downloadDao().recordPlayIfNew(movie)
                // isMovie was set synchronously above, so this is true only when movie.type is
                // exactly "Movie". For example, a movie of that type with two subtitles appends
                // two unchecked entries.
                if (owner.isMovie.value == true) {
                    val list = movie.subtitleList
                    if (list != null && list.isNotEmpty()) {
                        list.forEach {
                            owner.sectionList.add(
                                SubtitleItem(
                                    path = "app",
                                    title = it.subTitle,
                                    srtName = it.subPath,
                                    isChecked = false
                                )
                            )
                        }
                    }
                }
            } else {
                val info = PlayInfo()
                info.id = movie.uBurl.toLong()
                info.type = "live"
                // Stops the current play source before requesting a new one for this PlayInfo.
                VideoPlaySourceFactory.stop()
                VideoPlaySourceFactory.getPlaySource(info, VideoSourceCallback(owner, info))
            }
        } else {
            ToastUtil.showToastOnMain(MainApplication.instance.getString(R.string.video_load_system), android.widget.Toast.LENGTH_SHORT)
            owner.errorLiveData.postValue(true)
        }
    }
}
