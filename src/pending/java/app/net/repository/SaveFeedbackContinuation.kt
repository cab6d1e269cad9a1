package app.net.repository

import com.norvonor.base.BaseApplication

/**
 * channel is the packageName from BaseApplication.createLifecycleCallbacks().
 */
suspend fun RemoteRepository.saveFeedback(
    title: String,
    content: String,
    contact: String
) = service
    .saveFeedback(
        channel = BaseApplication.createLifecycleCallbacks().packageName,
        title = title,
        content = content,
        contact = contact
    )
