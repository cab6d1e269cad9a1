/*
 * Declares an abstract activity base that hands a layout resource id and a view-model class
 * straight to BaseBindingActivity and adds nothing else.
 */
package app.ui.click

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.norvonor.base.BaseBindingActivity
import com.norvonor.base.BaseViewModel

abstract class BindingDialog<Binding: ViewDataBinding, ViewModel: BaseViewModel>(
    @LayoutRes layoutId: Int,
    viewModelClass: Class<ViewModel>
) : BaseBindingActivity<Binding, ViewModel>(layoutId, viewModelClass)
