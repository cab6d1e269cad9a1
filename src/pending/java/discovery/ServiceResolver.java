/*
 * Resolver for one service type. addQuestions asks a single PTR question for that type. addAnswers
 * lists each service in the host's serviceMap as a PTR record pointing from its type to its
 * qualified name. getName returns a fixed label.
 */
package discovery;

import java.io.IOException;
import java.util.Iterator;

import mdns.Service;

import mdnsconst.RecordClass;
import mdnsconst.RecordType;
import mdnsimpl.DeviceEntry;
import mdnsimpl.HostConfig;
import mdnsimpl.OutgoingMessage;
import mdnsimpl.ResourceRecord;

public final class ServiceResolver extends BaseResolver {
    public final String serviceType;

    public ServiceResolver(HostConfig hostConfig, String str) {
        super(hostConfig);
        this.serviceType = str;
    }

    @Override
    public final String describe() {
        StringBuilder builder = androidx.appcompat.view.a_2.c("ServiceResolver(");
        HostConfig hostConfig = this.host;
        return android.support.v4.media.c_2.c(builder, hostConfig != null ? hostConfig.name : "", ")");
    }

    @Override
    public final OutgoingMessage addAnswers(OutgoingMessage message) throws IOException {
        long currentTimeMillis = System.currentTimeMillis();
        // Iterates every registered service, not only those matching serviceType, so answers can
        // name other types too.
        Iterator it = this.host.serviceMap.values().iterator();
        while (it.hasNext()) {
            Service service = (Service) it.next();
            // Records are built fresh from each Service with class IN and the value 3600, not read
            // from the cache.
            message = addAnswer(message, new ResourceRecord.Pointer(service.getType(), RecordClass.CLASS_IN, false, 3600, service.getQualifiedName()),
                    currentTimeMillis);
        }
        return message;
    }

    @Override
    public final OutgoingMessage addQuestions(OutgoingMessage message) throws IOException {
        return addQuestion(message, DeviceEntry.newQuestion(this.serviceType, RecordType.TYPE_PTR, RecordClass.CLASS_IN, false));
    }

    @Override
    public final String getName() {
        return "querying service";
    }
}
