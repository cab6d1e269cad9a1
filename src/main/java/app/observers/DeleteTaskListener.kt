package app.observers

import app.binding3.ToastUtil
import com.common.m3u8.OnDeleteTaskListener
import com.common.R

/**
 * Listener of deleting downloads from the download list. The list itself is reloaded by the
 * caller, so only a failed delete is reported, with a toast.
 */
class DeleteTaskListener : OnDeleteTaskListener {
    override fun onStart() {
    }

    override fun onSuccess() {
    }

    override fun onFail() {
        ToastUtil.showShortRes(R.string.fail)
    }
}
