/*
 * Small square status dialog that holds its text, progress and indeterminate flag in fields until
 * onCreate inflates the binding and copies them in; after that, setters write to both.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.norvonor.R
import databinding.DialogStatusBinding
import app.util.ext.dpToPx
import app.util.ext.getString2

class LoadingDialog(context: Context) : Dialog(context)
{
    private var binding: DialogStatusBinding? = null
    private var text: String = ""
    private var progress = 0
    private var indeterminate = false


    fun setText(text: String): LoadingDialog
    {
        this.text = text
        // Before onCreate the binding is null, so only the field keeps the text.
        binding?.text = text
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = DialogStatusBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.text = text
        binding!!.progress = progress
        binding!!.indeterminate = indeterminate
    }

    override fun show()
    {
        super.show()
    }

    override fun onStart()
    {
        super.onStart()
        window?.apply {
            // The window is sized in onStart, after it exists, giving a 120 dp square with nothing
            // dimmed behind it.
            attributes.width = dpToPx(120)
            attributes.height = dpToPx(120)
            attributes.dimAmount = 0.0f
            setAttributes(attributes)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    }

    /**
     * Progress and a false indeterminate reach the binding only if it already exists.
     * indeterminate becomes true afterward in the field alone, so the view sees it when onCreate
     * copies the fields.
     */
    fun setup() = apply {
        val text = getString2(R.string.loading)
        progress = 0
        indeterminate = false
        binding?.progress = progress
        binding?.indeterminate = indeterminate
        setText(text)
        indeterminate = true
    }
}
