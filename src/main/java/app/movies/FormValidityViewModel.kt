package app.movies

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.observers.DelegatingObserver
import com.norvonor.base.BaseViewModel

/**
 * 表单有效性 ViewModel
 * 使用 MediatorLiveData 组合 phone 和 code 的有效性状态
 */
class FormValidityViewModel : BaseViewModel() {
    // ==================== 原始数据 ====================
    /** 手机号 */
    val phone = MutableLiveData("")

    /** 验证码 */
    val code = MutableLiveData("")

    // ==================== 组合校验 ====================
    /** 表单整体有效性 */
    val formValid = MediatorLiveData<Boolean>()

    // ==================== 提交状态 ====================
    val submitting = MutableLiveData(false)

    // ==================== 校验逻辑 ====================
    val validityObserver = DelegatingObserver(this, 3)

    /**
     * Both fields feed one observer, so formValid is re-evaluated when either changes; both start
     * as empty strings, never null.
     */
    init {
        // 组合两个数据源
        formValid.addSource(phone, validityObserver)
        formValid.addSource(code, validityObserver)
    }
}
