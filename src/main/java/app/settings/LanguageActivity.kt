/*
 * Shows the language picker as a BindingDialog whose selected index is held in languageLiveData,
 * seeded from the stored app language.
 */
package app.settings

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.binding4.ItemBinding
import app.settings2.AppPreferences
import app.ui.click.BindingDialog
import com.norvonor.base.BaseViewModel
import com.norvonor.base.VariableBundle
import com.b.R

class LanguageActivity :
    BindingDialog<ItemBinding, BaseViewModel>(R.layout.activity_language, BaseViewModel::class.java) {

    override fun initView(savedInstanceState: Bundle?) {

    }


    /**
     * Matches prefixes ignoring case, so "en-US" gives 1, "PT" gives 2 and "zh" gives 0.
     */
    val languageIndex: Int = AppPreferences.appLanguage.let {
        when {
            it.startsWith("en", ignoreCase = true) -> 1
            it.startsWith("pt", ignoreCase = true) -> 2
            else -> 0
        }
    }

    val languageLiveData = MutableLiveData<Int>(languageIndex)




    /**
     * Updates only the LiveData; languageIndex and AppPreferences stay unchanged.
     */
    fun setLanguageIndex(index: Int) {
        languageLiveData.value = index
    }


    override fun getBindingParams(): VariableBundle? = VariableBundle(18, this)
}
