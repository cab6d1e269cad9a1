/*
 * Manages the Firebase Cloud Messaging token and topic subscriptions, and sends the token to the
 * app's server. subscribeToPushTopics starts an asynchronous token fetch that fills
 * pushTokenLiveData. uploadPushToken sends that value only once it is set and a logged-in user
 * with a non-blank token exists, so calling it before the fetch completes does nothing.
 */
package app.settings2

import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import firebase.FirebaseMessagingProvider
import app.net.repository.RemoteRepository
import app.net.repository.savePushToken
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PushTokenManager {
    /**
     * Empty until the first successful fetch; a failed fetch keeps the previous value.
     */
    val pushTokenLiveData: MutableLiveData<String> = MutableLiveData()

    fun subscribeToPushTopics(vip: Boolean) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                pushTokenLiveData.value = task.result
            }
        }
        // "Test" is subscribed on every call, while "Video" is subscribed for vip users and
        // unsubscribed otherwise; results are ignored.
        FirebaseMessagingProvider.getFirebaseMessaging().subscribeToTopic("Test").addOnCompleteListener { }
        if (vip) {
            FirebaseMessagingProvider.getFirebaseMessaging().subscribeToTopic("Video").addOnCompleteListener { }
        } else {
            FirebaseMessagingProvider.getFirebaseMessaging().unsubscribeFromTopic("Video").addOnCompleteListener { }
        }
    }

    fun uploadPushToken() {
        // Both the user's token and the push token must be non-blank before anything is uploaded.
        UserViewModel.sharedInstance.userLive.value?.token?.let { token ->
            if (!token.isBlank()) {
                pushTokenLiveData.value?.let {
                    if (!it.isBlank()) {
                        GlobalScope.launch {
                            RemoteRepository.instance.savePushToken(it)
                        }
                    }
                }
            }
        }
    }
}
