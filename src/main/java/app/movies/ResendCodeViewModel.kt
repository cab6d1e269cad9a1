/*
 * Holds the state of a code, phone, email and password form: raw inputs, per-field error texts,
 * derived validity flags, and two two-minute resend countdowns. Each validity and submit flag is a
 * MediatorLiveData fed by several inputs through one observer instance shared across its sources,
 * so a change to any of them runs the same observer. The countdown seconds feed mapped resend
 * texts; startCountdown restarts the phone timer and onCleared stops both timers.
 */
package app.movies

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.observers.ControlObserver
import app.observers.DelegatingObserver
import app.observers.StatusObserver
import app.observers.ValidObserver
import app.remote.LiveDataObserver
import app.util.ext.getString2
import app.util.ext.isEmail
import com.norvonor.base.BaseViewModel
import com.b.R

class ResendCodeViewModel : BaseViewModel() {
    // ==================== 基本数据 ====================
    val timerSeconds = MutableLiveData(0)
    /**
     * code, password and confirm start with no value, while phone and email start as empty
     * strings.
     */
    val code = MutableLiveData<String?>()
    val phone = MutableLiveData("")
    val email = MutableLiveData("")
    val password = MutableLiveData<String?>()
    val confirm = MutableLiveData<String?>()

    // ==================== 倒计时显示 ====================
    /** phone 重发剩余秒数 */
    val phoneResendSeconds = MutableLiveData(0)

    /** email 重发剩余秒数 */
    val emailResendSeconds = MutableLiveData(0)

    /** phone 重发倒计时文案 */
    val phoneResendText: LiveData<String> =
        phoneResendSeconds.map { seconds ->
            getString2(R.string.resend_after, seconds)
        }

    /** email 重发倒计时文案 */
    val emailResendText: LiveData<String> =
        emailResendSeconds.map { seconds ->
            getString2(R.string.resend_after, seconds)
        }

    // ==================== 错误提示 ====================
    val phoneError = MutableLiveData<String?>()
    val emailError = MutableLiveData<String?>()
    val passwordError = MutableLiveData<String?>()

    // ==================== 校验 ====================
    val phoneValid = MediatorLiveData<Boolean>()
    val emailValid = MediatorLiveData<Boolean>()
    val codeValid = MediatorLiveData<Boolean>()
    val formValid = MediatorLiveData<Boolean>()

    // ==================== 显示切换 ====================
    val phoneDisplay: LiveData<Boolean> = phone.map { isEmail(it) }
    /**
     * Each display flag is its field's text passed through isEmail, recomputed only while
     * observed.
     */
    val emailDisplay: LiveData<Boolean> = email.map { isEmail(it) }

    // ==================== 提交 ====================
    val canSubmit = MediatorLiveData<Boolean>()

    // ==================== 观察者 ====================
    val phoneSourceObserver = StatusObserver(this, 5)
    val emailSourceObserver = ValidObserver(this, 5)
    val codeObserver: LiveDataObserver = LiveDataObserver(this, 4)
    val codeValidObserver: ControlObserver = ControlObserver(this, 3)
    val submitObserver: DelegatingObserver = DelegatingObserver(this, 4)

    // ==================== 定时器 ====================
    val phoneTimer = object : CountDownTimer(2 * 60 * 1000L, 1000L) {
        // Integer division floors the remaining time, so 119,400 ms left shows 119.
        override fun onTick(millisUntilFinished: Long) {
            phoneResendSeconds.value = (millisUntilFinished / 1000).toInt()
        }

        // Forces the seconds to 0 at the end, since the last tick may leave a value of 1 or more.
        override fun onFinish() {
            phoneResendSeconds.value = 0
        }
    }

    val emailTimer = object : CountDownTimer(2 * 60 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            emailResendSeconds.value = (millisUntilFinished / 1000).toInt()
        }

        override fun onFinish() {
            emailResendSeconds.value = 0
        }
    }

    /**
     * Sources only deliver while the mediator has an active observer, so these flags stay unset
     * until something observes them; adding one source to the same mediator with a different
     * observer throws IllegalArgumentException.
     */
    init {
        phoneValid.addSource(phoneError, phoneSourceObserver)
        phoneValid.addSource(emailError, phoneSourceObserver)
        phoneValid.addSource(passwordError, phoneSourceObserver)
        emailValid.addSource(code, emailSourceObserver)
        emailValid.addSource(phoneError, emailSourceObserver)
        codeValid.addSource(phone, this.codeObserver)
        codeValid.addSource(password, this.codeObserver)
        formValid.addSource(email, this.codeValidObserver)
        formValid.addSource(confirm, this.codeValidObserver)
        canSubmit.addSource(code, this.submitObserver)
        canSubmit.addSource(phone, this.submitObserver)
        canSubmit.addSource(password, this.submitObserver)
        canSubmit.addSource(emailError, this.submitObserver)
        canSubmit.addSource(passwordError, this.submitObserver)
    }

    /**
     * Cancelling first makes a repeated call restart the phone countdown from the full two
     * minutes.
     */
    fun startCountdown() {
        phoneTimer.cancel()
        phoneTimer.start()
    }

    /**
     * Stops both timers so no tick writes to the seconds fields after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        phoneTimer.cancel()
        emailTimer.cancel()
    }
}
