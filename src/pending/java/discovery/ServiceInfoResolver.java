/*
 * Resolver that gathers SRV, TXT and address records for one MediaInfo2 service. The constructor
 * points the info's state at this resolver's host, registers the info as a host listener and at
 * once feeds it cached, unexpired records answering an ANY question for its qualified name. While
 * the info is not yet announced, addQuestions asks for SRV and TXT by qualified name plus A and
 * AAAA by server name, and addAnswers attaches the matching cached records. cancel removes the
 * listener unless the info is persistent.
 */
package discovery;

import java.io.IOException;

import mdnsconst.RecordClass;
import mdnsconst.RecordType;
import mdnsimpl.DeviceEntry;
import mdnsimpl.HostConfig;
import mdnsimpl.MediaInfo2;
import mdnsimpl.OutgoingMessage;
import mdnsimpl.RecordEntry;
import mdnsimpl.ResourceRecord;

public final class ServiceInfoResolver extends BaseResolver {
    /**
     * The service being resolved; it is also added to the host's listener list.
     */
    public final MediaInfo2 serviceInfo;

    public ServiceInfoResolver(HostConfig hostConfig, MediaInfo2 info) {
        super(hostConfig);
        this.serviceInfo = info;
        info.state.host = this.host;
        HostConfig target = this.host;
        // A TYPE_ANY question makes the cache scan below accept every record type for the name.
        RecordEntry question = DeviceEntry.newQuestion(info.getQualifiedName(), RecordType.TYPE_ANY, RecordClass.CLASS_IN, false);
        long currentTimeMillis = System.currentTimeMillis();
        target.listeners.add(info);
        // Hand cached, still valid records that answer the question to the new listener
        for (RecordEntry cached : target.cache.getEntries(question.getName().toLowerCase())) {
            // Example: against the ANY question, a cached TXT record with the same name and class
            // IN matches, while one with another class does not.
            boolean matches = cached != null
                    && (question.getRecordType() == RecordType.TYPE_ANY || cached.getRecordType() == question.getRecordType())
                    && question.isSameRecordClass(cached) && question.getName().equals(cached.getName());
            if (matches && !cached.isExpired(currentTimeMillis)) {
                info.updateRecord(target.cache, currentTimeMillis, cached);
            }
        }
    }

    @Override
    public final boolean cancel() {
        boolean cancel = super.cancel();
        MediaInfo2 info = this.serviceInfo;
        // Persistent infos stay in the host's listener list after the resolver is cancelled.
        if (!info.persistent) {
            this.host.listeners.remove(info);
        }
        return cancel;
    }

    @Override
    public final String describe() {
        StringBuilder builder = androidx.appcompat.view.a_2.c("ServiceInfoResolver(");
        HostConfig hostConfig = this.host;
        return android.support.v4.media.c_2.c(builder, hostConfig != null ? hostConfig.name : "", ")");
    }

    @Override
    public final OutgoingMessage addAnswers(OutgoingMessage message) throws IOException {
        if (!this.serviceInfo.isAnnounced()) {
            long currentTimeMillis = System.currentTimeMillis();
            // A record absent from the cache comes back as null here and is still passed on to
            // addAnswer.
            message = addAnswer(message, (ResourceRecord) this.host.cache.getEntry(this.serviceInfo.getQualifiedName(), RecordType.TYPE_SRV, RecordClass.CLASS_IN), currentTimeMillis);
            message = addAnswer(message, (ResourceRecord) this.host.cache.getEntry(this.serviceInfo.getQualifiedName(), RecordType.TYPE_TXT, RecordClass.CLASS_IN), currentTimeMillis);
            // An empty server name skips the A and AAAA lookups, as there is no host name to look
            // them up under.
            if (this.serviceInfo.getServer().length() > 0) {
                message = addAnswer(message, (ResourceRecord) this.host.cache.getEntry(this.serviceInfo.getServer(), RecordType.TYPE_A, RecordClass.CLASS_IN), currentTimeMillis);
                message = addAnswer(message, (ResourceRecord) this.host.cache.getEntry(this.serviceInfo.getServer(), RecordType.TYPE_AAAA, RecordClass.CLASS_IN), currentTimeMillis);
            }
        }
        return message;
    }

    @Override
    public final OutgoingMessage addQuestions(OutgoingMessage message) throws IOException {
        // Once the info is announced, the message is returned unchanged.
        if (!this.serviceInfo.isAnnounced()) {
            // Questions are chained in order SRV, then TXT, each added to the message returned by
            // the previous call.
            message = addQuestion(addQuestion(message, DeviceEntry.newQuestion(this.serviceInfo.getQualifiedName(), RecordType.TYPE_SRV, RecordClass.CLASS_IN, false)), DeviceEntry.newQuestion(this.serviceInfo.getQualifiedName(), RecordType.TYPE_TXT, RecordClass.CLASS_IN, false));
            if (this.serviceInfo.getServer().length() > 0) {
                message = addQuestion(addQuestion(message, DeviceEntry.newQuestion(this.serviceInfo.getServer(), RecordType.TYPE_A, RecordClass.CLASS_IN, false)), DeviceEntry.newQuestion(this.serviceInfo.getServer(), RecordType.TYPE_AAAA, RecordClass.CLASS_IN, false));
            }
            return message;
        }
        return message;
    }

    @Override
    public final String getName() {
        StringBuilder builder = androidx.appcompat.view.a_2.c("querying service info: ");
        MediaInfo2 info = this.serviceInfo;
        return builder.append(info != null ? info.getQualifiedName() : "null").toString();
    }
}
