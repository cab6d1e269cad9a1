/*
 * Runnable that restarts the search when the given device's account hint differs from the hint of
 * the state's searchDevice. Matching hints do nothing, and a call before the manager has started
 * only logs an out-of-order error.
 */
package app.discovery.jmdns;


import util.StringUtils;

import app.device.rpc.Device;

import connection.WhisperLog;

public final class ResetSearchTask implements Runnable {
    public final JmdnsManager manager;
    public final Device device;

    @Override
    public final void run() {
        if (!manager.started) {
            WhisperLog.logError("JmdnsManager", "Out of Order resetSearch call. This should not happen", null);
        } else {
            JmdnsManager.JmdnsState state = manager.state;
            Device device = this.device;
            // searchDevice must be set here because its accountHint is read directly; a mismatch
            // is logged with the last search before search() runs again.
            if (!StringUtils.areEqual(state.searchDevice.accountHint, device.accountHint)) {
                StringBuilder message = new StringBuilder(
                    "resetSearch(): account hint was=");
                message.append(state.searchDevice.accountHint);
                message.append(" now=");
                message.append(device.accountHint);
                message.append(" last search=");
                message.append(state.lastSearch);
                WhisperLog.logFine("JmdnsManager", message.toString(), null);
                state.search();
            }
        }
    }

    public ResetSearchTask(JmdnsManager jmdnsManager, Device device) {
        this.manager = jmdnsManager;
        this.device = device;
    }
}
