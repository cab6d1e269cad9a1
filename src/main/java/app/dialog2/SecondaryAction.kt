/*
 * Invokes the dialog's onCancel, doing nothing when it is null.
 */
package app.dialog2

class SecondaryAction(val dialog: SelectCastDialog): () -> Unit {
    override fun invoke() {
        dialog.onCancel?.invoke()
    }
}
