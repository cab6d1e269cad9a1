/*
 * Turns a parsed ServiceConfig into a fixed descriptor that discovery code can query and launch.
 * The constructor copies the config's fields and truncates appData. getDescription packs the
 * access, security and capability lists into a ServiceInfo. refresh starts the owning package
 * through a custom activity, a custom service or its default launch intent.
 */
package app.auth2;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import app.support.CommonUtils;

import app.device.rpc.AccessLevel;
import app.device.rpc.Capability;
import app.device.rpc.SecurityLevel;
import app.device.rpc.ServiceInfo;

import org.apache.thrift.TEnum;

import app.discovery.DescribedEndpoint;

import connection.WhisperLog;
import connection.WhisperLinkUtil;

import app.service.ServiceConfig;

public final class ServiceDescriptor implements DescribedEndpoint {
    public final String sid;
    /**
     * These three lists are the config's own objects, not copies, so later changes to the config's
     * lists show through here.
     */
    public final ArrayList accessLevels;
    public final ArrayList securities;
    public final ArrayList flags;
    public final Short version;
    public final String appData;
    public final String startAction;
    public final String startService;
    public final Context context;
    public final String packageName;

    public ServiceDescriptor(ServiceConfig serviceConfig) {
        this.sid = serviceConfig.sid;
        this.accessLevels = serviceConfig.accessLevels;
        this.securities = serviceConfig.securities;
        this.flags = serviceConfig.flags;
        this.version = serviceConfig.version;
        this.appData = WhisperLinkUtil.truncateAppData(serviceConfig.appData, "ServiceDescription");
        this.startAction = serviceConfig.startAction;
        this.startService = serviceConfig.startService;
        this.context = serviceConfig.context;
        this.packageName = serviceConfig.packageName;
    }

    @Override // app.discovery.DescribedEndpoint
    public final void refresh() {
        String str = this.startAction;
        // Precedence is startAction, then startService, then the package's launch intent; when
        // both custom values are set, only the activity in startAction is started.
        if (str != null || this.startService != null) {
            if (str != null) {
                WhisperLog.logInfo("ServiceDescription", new StringBuilder("Launching ").append(this.packageName).append(" with custom action launch ").append(this.startAction).toString(), null);
                Intent intent = new Intent();
                // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires
                // when an activity is started from a context that is not an Activity.
                intent.addFlags(268435456);
                intent.setClassName(this.packageName, this.startAction);
                safedkStartActivity(this.context, intent);
                return;
            }
            WhisperLog.logInfo("ServiceDescription", new StringBuilder("Launching ").append(this.packageName).append(" with custom service launch ").append(this.startService).toString(), null);
            Intent intent2 = new Intent();
            intent2.addFlags(268435456);
            intent2.setClassName(this.packageName, this.startService);
            this.context.startService(intent2);
            return;
        }
        WhisperLog.logInfo("ServiceDescription", new StringBuilder("Launching ").append(this.packageName).append(" with default launch intent").toString(), null);
        // getLaunchIntentForPackage returns null when the package has no launcher entry, and the
        // helper then starts nothing.
        safedkStartActivity(this.context, this.context.getPackageManager().getLaunchIntentForPackage(this.packageName));
    }

    @Override // app.discovery.DescribedEndpoint
    public final ServiceInfo getDescription() {
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.serviceId = this.sid;
        // An empty list leaves the matching ServiceInfo field unset; otherwise combineEnumValues
        // merges the list into one value.
        if (this.accessLevels.size() != 0) {
            ArrayList accessLevels = this.accessLevels;
            serviceInfo.setAccessLevel(CommonUtils.combineEnumValues((TEnum[]) accessLevels.toArray(new AccessLevel[accessLevels.size()])));
        }
        if (this.securities.size() != 0) {
            ArrayList securities = this.securities;
            serviceInfo.setSecurity(CommonUtils.combineEnumValues((TEnum[]) securities.toArray(new SecurityLevel[securities.size()])));
        }
        if (this.flags.size() != 0) {
            ArrayList flags = this.flags;
            serviceInfo.flags = CommonUtils.combineEnumValues((TEnum[]) flags.toArray(new Capability[flags.size()]));
            // flags is assigned directly rather than through a setter, so its isset slot 2 is
            // marked by hand to record the field as present.
            serviceInfo.issetFlags[2] = true;
        }
        Short version = this.version;
        if (version != null) {
            // A null version is left unset, while appData is assigned even when null.
            serviceInfo.setVersion(version);
        }
        serviceInfo.appData = this.appData;
        return serviceInfo;
    }

    @Override // app.discovery.DescribedEndpoint
    public final String getId() {
        // Builds a whole ServiceInfo just to read serviceId, which equals this.sid.
        return getDescription().serviceId;
    }

    /**
     * The debug line is logged on every call, but a null intent is then skipped instead of being
     * passed to startActivity.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override // app.discovery.DescribedEndpoint
    public final String getName() {
        // The name is the package name, while getId yields the sid.
        return this.packageName;
    }
}
