package app.settings2

/**
 * A callback that hides the empty state by setting showEmptyLive to false.
 */
internal class ResetLoadingAction(private val viewModel: UserViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showEmptyLive.value = false
    }
}
