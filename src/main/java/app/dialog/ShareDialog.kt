/*
 * A non-cancellable share dialog whose companion runs the actual share. share reads the text and
 * image URL from AppPreferences. Blank text shows a toast and stops, and a blank URL sends a
 * text-only chooser. Otherwise a coroutine loads the image through the shared ImageLoader and
 * writes it as share.jpg in the external cache. It then exposes the file through FileProvider and
 * sends a chooser with both the stream and the text, keeping a loading indicator up while it
 * works.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.lifecycle.lifecycleScope
import app.binding3.ImageLoader
import app.binding3.ToastUtil
import app.binding4.DialogBinding
import app.movies.VideoDetailViewModel
import app.settings2.AppPreferences
import app.settings2.UserViewModel
import app.util.ext.dpToPx
import com.norvonor.base.BaseBindingActivity
import com.norvonor.base.VariableBundle
import com.b.R
import com.safedk.android.utils.Logger
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.launch
import ui.dialog.BindingDialogFragment
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * In fullScreen mode the dialog is a fixed 304dp wide; otherwise it spans the screen less 36dp on
 * each side.
 */
class ShareDialog(fullScreen: Boolean = false) : BindingDialogFragment<DialogBinding>(
    R.layout.dialog_share,
    if (fullScreen) dpToPx(304) else ViewGroup.LayoutParams.MATCH_PARENT,
    widthPercent = if (fullScreen) 0 else dpToPx(36), dimAmount = 0.7f
) {
    /**
     * Created on first access with requireActivity(), so that first access must happen while the
     * fragment is attached, or requireActivity throws IllegalStateException.
     */
    val viewModel by lazy {
        getViewModel(VideoDetailViewModel::class.java, requireActivity())
    }

    override fun onBindingReady(savedInstanceState: Bundle?) {
        super.onBindingReady(savedInstanceState)
        isCancelable = false
    }

    // 41 is the data-binding variable id for the handler
    override fun getBindingExtras(): VariableBundle =
        VariableBundle(
            41,
            this
        )

    override fun onPause() {
        super.onPause()
        viewModel.isPaused = true
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so the dialog closes as soon as this vipLive value reads
        // true.
        if (UserViewModel().vipLive.value == true) {
            dismiss()
        }
    }

    companion object {
        fun share(activity: BaseBindingActivity<*, *>) {
            val shareContent = AppPreferences.shareContent
            // isBlank treats both empty and whitespace-only text as missing.
            if (shareContent.isBlank()) {
                ToastUtil.showLongRes(R.string.config_download_failed)
                return
            }

            val shareImgUrl = AppPreferences.shareImgUrl

            if (shareImgUrl.isBlank()) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/*"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
                startActivitySafely(activity, Intent.createChooser(shareIntent, "Share"))
            } else {
                // Tied to the activity's lifecycleScope, so the load and share are cancelled if
                // the activity is destroyed.
                activity.lifecycleScope.launch {
                    shareImage(activity, shareImgUrl, shareContent)
                }
            }
        }

        private suspend fun shareImage(
            activity: BaseBindingActivity<*, *>,
            shareImgUrl: String,
            shareContent: String
        ) {
            // Shown before the request starts; the check after loading relies on this indicator
            // still being up.
            activity.showDefaultLoading()

            val requestBuilder = ImageRequest.Builder(activity)
            requestBuilder.data(shareImgUrl)
            // Only onError reacts: it toasts and removes the loading indicator. The other
            // callbacks are empty because success is handled after execute returns.
            requestBuilder.listener(object : ImageRequest.Listener {
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    ToastUtil.showShortRes(R.string.image_download_failed)
                    activity.dismissLoading()
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {}

                override fun onCancel(request: ImageRequest) {}

                override fun onStart(request: ImageRequest) {}
            })
            val request = requestBuilder.build()

            // execute suspends until the request finishes. The drawable can be null on failure,
            // which leads to the early return below.
            val drawable = ImageLoader.loader.execute(request).drawable
            // toBitmapOrNull gives null for a drawable that has no bitmap and no intrinsic size,
            // which also ends the share.
            val bitmap = drawable?.toBitmapOrNull()

            if (bitmap == null) {
                activity.dismissLoading()
                return
            }

            // The loading dialog was closed meanwhile, so the share is abandoned
            if (activity.loadingDialog?.isShowing != true) {
                return
            }

            // A fixed file name, so each share overwrites the previous image.
            val file = File(activity.externalCacheDir, "share.jpg")

            FileOutputStream(file).use { fileStream ->
                BufferedOutputStream(fileStream).use {
                    // Quality 100 is JPEG's highest setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
            }
            // The authority must match a FileProvider declared for packageName + ".fileProvider",
            // otherwise getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(
                activity,
                activity.packageName + ".fileProvider",
                file
            )

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/*"
            // The image and text travel together in one intent, under the stream and text extras.
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
            startActivitySafely(activity, Intent.createChooser(shareIntent, "Share"))

            activity.dismissLoading()
        }

        private fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }

            // The context passed in is the activity, so the chooser starts without
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(intent)

        }
    }
}
