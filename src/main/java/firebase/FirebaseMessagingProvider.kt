/*
 * Returns the default FirebaseMessaging instance through a static accessor that Java code can
 * call.
 */
package firebase

import com.google.firebase.messaging.FirebaseMessaging

object FirebaseMessagingProvider {

    @JvmStatic
    fun getFirebaseMessaging(): FirebaseMessaging {
        return FirebaseMessaging.getInstance()
    }

}
