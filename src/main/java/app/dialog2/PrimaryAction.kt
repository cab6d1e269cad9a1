/*
 * Invokes the dialog's onConfirm, doing nothing when it is null.
 */
package app.dialog2

class PrimaryAction(val dialog: SelectCastDialog): () -> Unit {
    override fun invoke() {
        dialog.onConfirm?.invoke()
    }
}
