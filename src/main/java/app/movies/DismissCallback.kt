/*
 * When invoked, hides the owner's loading indicator and then sets submitting to true.
 */
package app.movies

class DismissCallback(private val owner: FormValidityViewModel) : (Int) -> Unit {
    override fun invoke(code: Int) {
        owner.hideLoading()
        owner.submitting.value = true
    }
}
