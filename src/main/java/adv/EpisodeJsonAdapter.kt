package adv

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * Reads and writes Episode as a JSON object with eleven keys. On read, a missing key keeps the
 * constructor default, while an explicit JSON null is rejected.
 */
class EpisodeJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Episode>() {
	/**
	 * The index that selectName returns is the position in this list, so the order must match the
	 * when branches in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sort", "year", "country_code", "type", "itemType",
	 "groupIndex", "show_type", "open_type", "open_value")
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
	override  fun toString(): String  = "GeneratedJsonAdapter(FIB)"

	@Volatile private var constructorRef: Constructor<Episode>? = null

	override fun fromJson(
		reader: JsonReader
	): Episode? {
		var id: Int = 0
		var name: String? = null
		var sort: String? = null
		var year: String? = null
		var country_code: String? = null
		var type: String? = null
		var itemType: Int = 0
		var groupIndex: Int = 0
		var showType: Int = 0
		var openType: Int = 0
		var openValue: String? = null
		// All bits start set. Reading a key clears that key's bit, so bits still set mark keys
		// absent from the JSON.
		var mask: Int = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A JSON null throws here rather than falling back to the default value.
					id = intAdapter.fromJson(reader)?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
					mask = mask and 1.inv()
				}
				1 -> {
					name = stringAdapter.fromJson(reader)?: throw com.squareup.moshi.internal.Util.unexpectedNull("name", "name",
						reader)
					mask = mask and 2.inv()
				}
				2 -> {
					sort = stringAdapter.fromJson(reader)?: throw com.squareup.moshi.internal.Util.unexpectedNull("sort", "sort",
						reader)
					mask = mask and 4.inv()
				}
				3 -> {
					year = stringAdapter.fromJson(reader)?: throw com.squareup.moshi.internal.Util.unexpectedNull("year", "year",
						reader)
					mask = mask and 8.inv()
				}
				4 -> {
					country_code = stringAdapter.fromJson(reader)?: throw com.squareup.moshi.internal.Util.unexpectedNull("countryCode", "country_code", reader)
					mask = mask and 0x10.inv()
				}
				5 -> {
					type = stringAdapter.fromJson(reader)?: throw com.squareup.moshi.internal.Util.unexpectedNull("type", "type", reader)
					mask = mask and 0x20.inv()
				}
				6 -> {
					itemType = intAdapter.fromJson(reader)?: throw com.squareup.moshi.internal.Util.unexpectedNull("itemType", "itemType", reader)
					mask = mask and 0x40.inv()
				}
				7 -> {
					groupIndex = intAdapter.fromJson(reader)?: throw com.squareup.moshi.internal.Util.unexpectedNull("groupIndex", "groupIndex",
							reader)
					mask = mask and 0x80.inv()
				}
				8 -> {
					showType = intAdapter.fromJson(reader)?: throw com.squareup.moshi.internal.Util.unexpectedNull("showType", "show_type",
							reader)
					mask = mask and 0x100.inv()
				}
				9 -> {
					openType = intAdapter.fromJson(reader)?: throw com.squareup.moshi.internal.Util.unexpectedNull("openType", "open_type", reader)
					mask = mask and 0x200.inv()
				}
				10 -> {
					openValue = stringAdapter.fromJson(reader)?: throw com.squareup.moshi.internal.Util.unexpectedNull("openValue", "open_value", reader)
					mask = mask and 0x400.inv()
				}
				-1 -> {
					// Unknown keys are skipped, name and value, so extra server fields do not fail
					// the parse.
					reader.skipName()
					reader.skipValue()
				}
				else -> Unit
			}
		}

		reader.endObject()
		// All eleven keys seen: -1 with bits 0..10 cleared (0x7FF) is -2048, so the plain
		// constructor can take every value directly.
		if (mask == -2048) {
			@Suppress("UNCHECKED_CAST")
			return Episode(id, name as String, sort as String, year as String, country_code as String, type as String, itemType, groupIndex,
					showType, openType, openValue as String)
		}

		// The parameter list must match Episode's constructor order, followed by the Kotlin
		// defaults mask and marker. The lookup is cached, and a race only repeats it.
		val localConstructor = this.constructorRef ?: Episode::class.java.getDeclaredConstructor(
			Int::class.javaPrimitiveType,
			String::class.java,
			String::class.java,
			String::class.java,
			String::class.java,
			String::class.java,
			Int::class.javaPrimitiveType,
			Int::class.javaPrimitiveType,
			Int::class.javaPrimitiveType,
			Int::class.javaPrimitiveType,
			String::class.java,
			Int::class.javaPrimitiveType,
			Util.DEFAULT_CONSTRUCTOR_MARKER
		).apply{
				this@EpisodeJsonAdapter.constructorRef = this
		}

		// Set bits in mask tell the synthetic constructor which parameters take their defaults, so
		// null placeholders for absent keys are ignored.
		return localConstructor.newInstance(
			id,
			name,
			sort,
			year,
			country_code,
			type,
			itemType,
			groupIndex,
			showType,
			openType,
			openValue,
			mask, null
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value: Episode?
	) {
		// Null is refused here; nullable writes need nullSafe().
		value?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("id")
		intAdapter.toJson(writer, value.id)
		writer.name("name")
		stringAdapter.toJson(writer, value.name)
		writer.name("sort")
		stringAdapter.toJson(writer, value.sort)
		writer.name("year")
		stringAdapter.toJson(writer, value.year)
		writer.name("country_code")
		stringAdapter.toJson(writer, value.countryCode)
		writer.name("type")
		stringAdapter.toJson(writer, value.type)
		writer.name("itemType")
		intAdapter.toJson(writer, value.itemType)
		writer.name("groupIndex")
		intAdapter.toJson(writer, value.groupIndex)
		writer.name("show_type")
		intAdapter.toJson(writer, value.showType)
		writer.name("open_type")
		intAdapter.toJson(writer, value.openType)
		writer.name("open_value")
		stringAdapter.toJson(writer, value.openValue)
		writer.endObject()
	}
}
