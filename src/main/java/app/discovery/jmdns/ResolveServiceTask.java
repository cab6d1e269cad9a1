/*
 * Runnable that logs a resolve request and asks the started manager's MdnsClient for the info of
 * one service, given its type, name and subtype. Unlike the other tasks, a call before start is
 * dropped without any log.
 */
package app.discovery.jmdns;

import java.util.Objects;

import connection.WhisperLog;

import mdnsimpl.MdnsClient;

public final class ResolveServiceTask implements Runnable {
    public final JmdnsManager manager;
    public final String serviceType;
    public final String serviceName;
    public final String subtype;

    @Override
    public final void run() {
        if (manager.started) {
            JmdnsManager.JmdnsState state =  manager.state;
            String str = this.serviceType;
            String str2 = this.serviceName;
            String str3 = this.subtype;
            Objects.requireNonNull(state);
            WhisperLog.logInfo("JmdnsManager", String.format("Requesting to resolve service Service Type: %s Service Name: %s Subtype: %s", str, str2, str3), null);
            MdnsClient jmDNS = state.jmdns;
            // Arguments are passed on in the order type, name, subtype, matching the constructor's
            // str, str2 and str3.
            jmDNS.requestServiceInfo(str, str2, str3);
        }
    }

    public ResolveServiceTask(JmdnsManager jmdnsManager, String str, String str2, String str3) {
        this.manager = jmdnsManager;
        this.serviceType = str;
        this.serviceName = str2;
        this.subtype = str3;
    }
}
