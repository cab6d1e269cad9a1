package app.dialog2

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.binding4.SearchBarBinding
import app.net.repository.captchaFetch
import com.b.R
import com.norvonor.base.VariableBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.dialog.BindingDialogFragment

/**
 * The captcha dialog shown before a verification code is sent (dialog_send_email_code): the
 * server's captcha image (/login/captcha; a tap on it loads another), an input for its text, the
 * confirm text that runs action with what was typed, and a close icon. action is the screen's
 * "send code" handler (e.g. GetCodeClickHandler, FfaGetCodeClick).
 */
class ActionWrapper(private val action: ((String) -> Unit)?) : BindingDialogFragment<SearchBarBinding>(
    R.layout.dialog_send_email_code,
    width = ViewGroup.LayoutParams.MATCH_PARENT
) {
    /** Fragment recreation: nothing to run on confirm. */
    constructor() : this(null)

    override fun getBindingExtras() = VariableBundle(42, this)

    override fun onBindingReady(savedInstanceState: Bundle?) {
        super.onBindingReady(savedInstanceState)
        binding?.apply {
            searchIcon.setOnClickListener { loadCaptcha() }
            clearButton.setOnClickListener { dismissAllowingStateLoss() }
            hintText.setOnClickListener { confirm() }
        }
        loadCaptcha()
    }

    /** An empty input sends nothing and keeps the dialog open. */
    private fun confirm() {
        val code = binding?.searchInput?.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) return
        action?.invoke(code)
        dismissAllowingStateLoss()
    }

    /** Fetches a captcha image off the main thread; a failed fetch (already toasted) shows none. */
    private fun loadCaptcha() {
        binding?.progressBar?.isVisible = true
        viewLifecycleOwner.lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                captchaFetch()?.body()?.use { body ->
                    body.bytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                }
            }
            binding?.apply {
                progressBar.visibility = View.GONE
                searchIcon.setImageBitmap(bitmap)
            }
        }
    }
}
