package adv

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class GenreMoviesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenreMovies>() {

    private val options: JsonReader.Options = JsonReader.Options.of("genre", "list")

    private val fibAdapter: JsonAdapter<Episode> = moshi.adapter(Episode::class.java, emptySet(), "genre")

    /**
     * The parameterized MutableList type erases to java.util.List, the same raw type the
     * constructor lookup below uses.
     */
    private val listOfFEQAdapter: JsonAdapter<List<Movie>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Movie::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<GenreMovies>? = null

    override fun fromJson(reader: JsonReader): GenreMovies? {
        var genre: Episode? = null
        var list: List<Movie>? = null
		// Bit 0 tracks "genre" and bit 1 tracks "list". Each is cleared once its key has been
		// read.
		var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
				0 -> {
					// An explicit JSON null for genre or list throws instead of using the empty
					// default.
					genre = (this.fibAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genre",
						"genre",
						reader))
					mask = mask and 1.inv()
				}
				1 -> {
					list = (this.listOfFEQAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader))
					mask = mask and 2.inv()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
        }
        reader.endObject()

		// Both keys present: -1 with bits 0 and 1 cleared is -4, so the primary constructor is
		// used.
		if (mask == -4) {
			@Suppress("UNCHECKED_CAST")
			return GenreMovies(genre as Episode, list as List<Movie>)
		}

        // Reached when a key is missing. The defaults constructor takes the mask and a marker, and
        // is looked up once and cached.
        val localConstructor: Constructor<GenreMovies> = constructorRef ?: GenreMovies::class.java.getDeclaredConstructor(
			Episode::class.java, MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .apply{
            constructorRef = this
        }
        // The null for an absent field is not used, because its mask bit tells the constructor to
        // apply the default.
        return localConstructor.newInstance(genre, list, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: GenreMovies?) {
        // Null is refused; nullable writes need nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("genre")
        this.fibAdapter.toJson(writer, value.genre)
        writer.name("list")
        this.listOfFEQAdapter.toJson(writer, value.list)
        writer.endObject()
    }

	override fun toString(): String = "GeneratedJsonAdapter(FIC)"
}
