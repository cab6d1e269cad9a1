/*
 * Holds a signed-in user's account as a data class that Moshi maps from JSON and that Android can
 * pass through Parcels. The @Json names tie each property to its JSON key. CREATOR and
 * writeToParcel must handle the same six fields in the same order: an Int, four Strings, then a
 * Long. The helper methods derive login state, VIP state and display text from token, loginType,
 * account and expireMillis.
 */
package adv

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern


@Keep
@JsonClass(generateAdapter = true)
data class UserAccount(
    @Json(name = "id")
    val userId: Int = 0,
    @Json(name = "token")
    val token: String = "",
    @Json(name = "username")
    val account: String = "",
    @Json(name = "email")
    val email: String = "",
    @Json(name = "login_type")
    val loginType: String = "",
    @Json(name = "vip_end_time")
    val expireMillis: Long = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UserAccount> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them; the !! relies on the
         * four strings having been written from non-nullable properties.
         */
        override fun createFromParcel(parcel: Parcel): UserAccount {
            return UserAccount(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UserAccount?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "UserAccount(userId=$userId, token=$token, account=$account, email=$email, loginType=$loginType, expireMillis=$expireMillis)"
    }

    /**
     * Login state depends only on the token being non-empty; no other field is checked.
     */
    fun isLogin() = token.length > 0

    /**
     * Compares epoch milliseconds with the device clock, so the default 0, or any past time, means
     * not VIP.
     */
    fun isVip(): Boolean = expireMillis > System.currentTimeMillis()

    // Accounts still carrying the generated "IMID" name have not been set by the user
    fun isSetAccount(): Boolean {
        // matches() must cover the whole string, so only "IMID" followed by exactly twenty digits
        // counts as unset.
        return !Pattern.compile("IMID\\d{20}").matcher(account).matches()
    }

    /**
     * A positive expireMillis is formatted as year/month/day in the device's default locale and
     * time zone; zero or negative gives the not-activated text.
     */
    fun expireDate(): String = if(expireMillis > 0L) "Expiry Date : ${(if (expireMillis == 0L) "" else SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(expireMillis)))}"
        else "Membership not yet activated"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(token)
        parcel.writeString(account)
        parcel.writeString(email)
        parcel.writeString(loginType)
        parcel.writeLong(expireMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A blank token is checked first, so a logged-out account shows the prompt even when email or
     * account is filled.
     */
    fun showAccount(): String = when {
        token.isBlank() -> "Log In/Sign Up"
        loginType == "email" -> email
        else -> account
    }
}
