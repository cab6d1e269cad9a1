/*
 * start opens JoinVipDialog with the arguments 3 and null.
 */
package app.cast

import app.dialog.JoinVipDialog

class InitSuspendLambda {

    fun start() {
        JoinVipDialog.show(3, null)
    }

}
