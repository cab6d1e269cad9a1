/*
 * Reads the fragment's argument under the key "data", giving null when there are no arguments or
 * no such key.
 */
package app.util.ext

import androidx.fragment.app.Fragment

class FragmentArgumentProvider(private val fragment: Fragment) : () -> Any? {

    private val argumentKey = "data"

    override fun invoke(): Any? {
        return fragment.arguments?.get(argumentKey)
    }
}
