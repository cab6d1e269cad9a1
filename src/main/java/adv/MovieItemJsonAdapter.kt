package adv

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MovieItemJsonAdapter(
	moshi : Moshi
) : JsonAdapter<MovieItem>() {
	/**
	 * selectName indices follow this order: id, genre_id, title.
	 */
	private val options : JsonReader.Options = JsonReader.Options.of("id", "genre_id", "title")
	/**
	 * One Int adapter serves both id and genre_id.
	 */
	private val intAdapter : JsonAdapter<Int> = moshi.adapter(
		Int::class.javaPrimitiveType!!,
		emptySet(),
		"id"
	)
	private val stringAdapter : JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(),
		"title"
	)

	@Volatile
	private var constructorRef : Constructor<MovieItem>? = null

	override fun fromJson(reader : JsonReader) : MovieItem? {
		var id : Int = 0
		var genre_id : Int = 0
		var title : String? = null
		// Bits 0, 1 and 2 track id, genre_id and title. A cleared bit means the key was read.
		var mask : Int = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					id = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
						"id",
						"id",
						reader
					)
					mask = mask and 1.inv()
				}
				1 -> {
					// A JSON null throws rather than falling back to genreId's default.
					genre_id = intAdapter.fromJson(reader)
						?: throw com.squareup.moshi.internal.Util.unexpectedNull("genreId", "genre_id", reader)
					mask = mask and 2.inv()
				}
				2 -> {
					title = stringAdapter.fromJson(reader)
						?: throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)
					mask = mask and 4.inv()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				else -> Unit
			}
		}
		
		reader.endObject()
		// All three keys present: -1 with bits 0..2 cleared is -8, so the primary constructor is
		// called.
		if (mask == -8) {
			@Suppress("UNCHECKED_CAST")
			return MovieItem(id, genre_id, title as String)
		}
		
		// The parameter types must mirror MovieItem's constructor, then the defaults mask and
		// marker. The constructor is cached after the first lookup.
		val localConstructor : Constructor<MovieItem> =
			this.constructorRef ?: MovieItem::class.java.getDeclaredConstructor(
				Int::class.javaPrimitiveType,
				Int::class.javaPrimitiveType,
				String::class.java,
				Int::class.javaPrimitiveType,
				com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
				this@MovieItemJsonAdapter.constructorRef = this
			}
		
		// Bits still set in mask make the constructor use defaults, so a null title for a missing
		// key is replaced.
		return localConstructor.newInstance(id, genre_id, title, mask, null)
	}
	
	override fun toJson(writer : JsonWriter,
	                    value : MovieItem?) {
		// Null is refused; nullable writes need nullSafe().
		value
			?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("id")
		intAdapter.toJson(writer, value.id)
		writer.name("genre_id")
		intAdapter.toJson(writer, value.genreId)
		writer.name("title")
		stringAdapter.toJson(writer, value.title)
		writer.endObject()
	}
	
	override fun toString() : String = "GeneratedJsonAdapter(FID)"
}
