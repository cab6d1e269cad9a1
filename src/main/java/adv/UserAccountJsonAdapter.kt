/*
 * Converts UserAccount to and from JSON by mapping six keys onto its properties, with one adapter
 * per property type. fromJson reads the object once, storing each recognised value and clearing
 * that property's bit in mask1. After the object ends, the mask decides between the plain
 * constructor and the default-filling constructor cached in constructorRef. toJson always writes
 * all six keys in a fixed order.
 */
package adv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes UserAccount under the keys listed in options; any other key is skipped.
 */
class UserAccountJsonAdapter(moshi: Moshi) : JsonAdapter<UserAccount>() {

    /**
     * Looked up by reflection the first time an object arrives with keys missing, then reused.
     * Volatile lets other threads see the cached value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserAccount>? = null

    /**
     * Key positions here are the indexes selectName returns, and they must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "token", "username", "email", "login_type", "vip_end_time")

    private val userIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "userId")

    /**
     * This one String adapter serves token, account, email and loginType alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    private val expireMillisAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expireMillis")

    override fun fromJson(reader: JsonReader): UserAccount {
        var userId = 0
        var token: String? = null
        var account: String? = null
        var email: String? = null
        var loginType: String? = null
        var expireMillis = 0L

        // Each cleared bit marks a property that was present in the JSON
        val mask0 = -1
        var mask1 = mask0

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the matching key in options, or -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and value are both consumed, so the reader is left at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected rather than defaulted; a duplicate key
                    // just overwrites the earlier value and clears the same bit again.
                    userId = userIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "id", reader)
                    mask1 = mask1 and 1.inv()
                }
                1 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                    mask1 = mask1 and 2.inv()
                }
                2 -> {
                    account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account", "username", reader)
                    mask1 = mask1 and 4.inv()
                }
                3 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                    mask1 = mask1 and 8.inv()
                }
                4 -> {
                    loginType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginType", "login_type", reader)
                    mask1 = mask1 and 16.inv()
                }
                5 -> {
                    expireMillis = expireMillisAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireMillis", "vip_end_time", reader)
                    mask1 = mask1 and 32.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, which is reached only when all six keys
        // appeared. For example, a body with only id and token leaves mask1 = 0xfffffffc, so the
        // else branch runs.
        return if (mask1 == 0xffffffc0.toInt()) {
            UserAccount(
                userId,
                token as String,
                account as String,
                email as String,
                loginType as String,
                expireMillis
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<UserAccount> = this.constructorRef ?: UserAccount::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The bits still set in mask1 tell the constructor which arguments to replace with
            // their declared defaults. Null strings for missing keys therefore become "", and the
            // final null fills the marker parameter.
            localConstructor.newInstance(
                userId,
                token,
                account,
                email,
                loginType,
                expireMillis,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserAccount?) {
        // Nullable values have to be wrapped with nullSafe(); this adapter itself refuses null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        this.userIdAdapter.toJson(writer, value.userId)

        writer.name("token")
        this.stringAdapter.toJson(writer, value.token)

        writer.name("username")
        this.stringAdapter.toJson(writer, value.account)

        writer.name("email")
        this.stringAdapter.toJson(writer, value.email)

        writer.name("login_type")
        this.stringAdapter.toJson(writer, value.loginType)

        writer.name("vip_end_time")
        this.expireMillisAdapter.toJson(writer, value.expireMillis)

        writer.endObject()
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder(34)
        stringBuilder.append("GeneratedJsonAdapter(")
        stringBuilder.append("UserAccount")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }
}
