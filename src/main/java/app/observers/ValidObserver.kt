package app.observers

import androidx.lifecycle.Observer
import app.movies.ResendCodeViewModel
import app.util.ext.isEmail

/**
 * Observer shared by several owners; kind picks the owner, and the target must be of that kind's
 * type.
 */
class ValidObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            // Login form: the first input (code) must be an email and the second (phoneError) a
            // password of at least 6 characters, trimmed.
            5 -> (target as ResendCodeViewModel).apply {
                emailValid.value = isEmail(code.value) && phoneError.value.orEmpty().trim().length >= 6
            }
        }
    }
}
