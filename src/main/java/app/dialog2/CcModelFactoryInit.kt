/*
 * Builds a new DlgVideoAdapter on each call, for use as a lazy initializer.
 */
package app.dialog2

import app.video.adapter.DlgVideoAdapter

internal object CcModelFactoryInit : Function0<DlgVideoAdapter> {
    override fun invoke() = DlgVideoAdapter()
}
