/*
 * Shows the settings screen with cache usage. Once resumed, it sizes the external and internal
 * cache directories in parallel on the IO dispatcher, then adds them up and shows the total in
 * whole megabytes.
 */
package app.settings

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.binding4.SettingsBindingBase
import app.main.MainApplication
import app.settings2.UserViewModel
import app.ui.click.BindingDialog
import app.util.ext.getString2
import com.norvonor.base.BaseViewModel
import com.norvonor.base.VariableBundle
import com.b.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.io.File

class SettingsActivity :
    BindingDialog<SettingsBindingBase, BaseViewModel>(R.layout.activity_settings, BaseViewModel::class.java) {

    override fun getBindingParams(): VariableBundle? {
        return VariableBundle(18, this).addVariable(
            16,
            UserViewModel.sharedInstance
        )
    }

    @JvmField
    var cacheSize: Long = -1

    override fun initView(savedInstanceState: Bundle?) {


        lifecycleScope.launchWhenResumed {
            val p0Deferred = async(Dispatchers.IO) {
                MainApplication.instance.externalCacheDir?.let {
                    calculateDirectorySize(it)
                }
            }

            val p1Deferred = async(Dispatchers.IO) {
                MainApplication.instance.cacheDir?.let {
                    calculateDirectorySize(it)
                }
            }

            // A null cache directory counts as 0. Integer division rounds down, so 5,500,000 bytes
            // becomes 5371 KB and then shows as 5MB.
            cacheSize = (p0Deferred.await() ?: 0L) + (p1Deferred.await() ?: 0L)

            binding?.cacheSizeText?.text = "${cacheSize / 1024 / 1024}MB"
        }

        binding?.let {
            it.versionText.text = "1.0.3"
            it.cacheSizeText.text = if (cacheSize == -1L) getString2(R.string.calculating) else "${cacheSize / 1024 / 1024}MB"
        }

    }

    // Function to calculate the size of a directory and its subdirectories
    private fun calculateDirectorySize(directory: File): Long {
        // Adds file lengths recursively; when listFiles returns null, as for an unreadable
        // directory, nothing is added.
        var size: Long = 0
        if (directory.isFile) {
            size += directory.length()
        } else {
            directory.listFiles()?.forEach { child ->
                size += calculateDirectorySize(child)
            }
        }
        return size
    }
}
