/*
 * Sets payInProgress to true when the VIP load starts.
 */
package app.movies

class SetLoadingTrueAction(private val owner: VipPayViewModel) : () -> Unit {
    override fun invoke() {
        owner.payInProgress.value = true
    }
}
