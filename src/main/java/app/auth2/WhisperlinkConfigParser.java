/*
 * Reads a package's XML config resource into ServiceDescriptor objects, one per service element,
 * and appends them to services. Inside the root, a services element holds service entries whose
 * child tags fill a ServiceConfig. Enum names map to access, security and capability values, bad
 * values are logged and dropped, and unknown tags are skipped together with their subtrees. An
 * entry without a sid adds null to the list. At the first root-level event that is not a start
 * tag, the found sids are logged unless the package is on the silent list, and the parser is
 * closed on every exit.
 */
package app.auth2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import app.service.ServiceConfig;
import app.service.ServiceFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.device.rpc.AccessLevel;
import app.device.rpc.Capability;
import app.device.rpc.SecurityLevel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import connection.WhisperLog;

import util.StringUtils;

public final class WhisperlinkConfigParser {
    public final Context context;
    public final ServiceFactory factory;
    /**
     * Grows across parse calls, since parse appends to it and never clears it.
     */
    public LinkedList services = new LinkedList();
    public LinkedList pendingServices = new LinkedList();
    /**
     * Holds the sids found in the current parse, each followed by ", ", and is reset early in
     * every parse; two services a and b give "a, b, ".
     */
    public String foundServices;
    /**
     * Set from the str argument before parsing; each ServiceConfig and the summary log take the
     * package name from here.
     */
    public String packageName;

    // Packages whose found services are not logged.
    public final List<String> silentPackages = Arrays.asList(new String[]{"netflix", "hulu", "youtube", "facebook"});

    public WhisperlinkConfigParser(Context context, ServiceFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    /**
     * The parser is closed whenever this method returns or throws.
     */
    public final void parse(XmlResourceParser xmlResourceParser, String str) throws Resources.NotFoundException, PackageManager.NameNotFoundException, XmlPullParserException, IOException {
        // Becomes 1 when the package name contains a silent entry, else 0.
        int matched;
        this.packageName = str;
        try {
        // The first event is discarded unchecked, and the root start tag must be the event right
        // after it.
        xmlResourceParser.next();
        this.foundServices = "";
        // If that check fails, control falls to the error log after the loop, and the finally
        // block closes the parser.
        if (xmlResourceParser.next() == XmlPullParser.START_TAG && xmlResourceParser.getName().equals("whisperplay")) {
            while (true) {
                int next = xmlResourceParser.next();
                if (next == XmlPullParser.START_TAG) {
                    if (xmlResourceParser.getName().equals("services")) {
                        // Reads consecutive service elements and stops at the first event that is
                        // not a service start tag, normally the end of services; the outer loop
                        // then goes on.
                        while (xmlResourceParser.next() == XmlPullParser.START_TAG && xmlResourceParser.getName().equals("service")) {
                            LinkedList linkedList = this.services;
                            ServiceConfig serviceConfig = new ServiceConfig();
                            serviceConfig.context = this.context;
                            serviceConfig.packageName = this.packageName;
                            // nextText leaves the parser on each child's end tag, so this next()
                            // reaches the following sibling; the loop ends at the service's own
                            // end tag.
                            while (xmlResourceParser.next() == XmlPullParser.START_TAG) {
                                String name = xmlResourceParser.getName();
                                if (name.equals("sid")) {
                                    serviceConfig.sid = xmlResourceParser.nextText();
                                } else if (name.equals("accessLevel")) {
                                    // findByName gives null for an unknown name; that value is
                                    // logged and dropped, but the service is still kept.
                                    AccessLevel accessLevel = AccessLevel.findByName(xmlResourceParser.nextText());
                                    if (accessLevel != null) {
                                        serviceConfig.accessLevels.add(accessLevel);
                                    } else {
                                        WhisperLog.logError("WhisperlinkConfig", "Invalid Whisperplay XML, Access Level Not Parsed", null);
                                    }
                                } else if (name.equals("accessLevels")) {
                                    // Every child of accessLevels is read as a level name whatever
                                    // its tag, until the container's end tag.
                                    while (xmlResourceParser.next() == XmlPullParser.START_TAG) {
                                        AccessLevel accessLevel = AccessLevel.findByName(xmlResourceParser.nextText());
                                        if (accessLevel != null) {
                                            serviceConfig.accessLevels.add(accessLevel);
                                        } else {
                                            WhisperLog.logError("WhisperlinkConfig", "Invalid Whisperplay XML, Access Level Not Parsed", null);
                                        }
                                    }
                                } else if (name.equals("security")) {
                                    SecurityLevel security = SecurityLevel.findByName(xmlResourceParser.nextText());
                                    if (security != null) {
                                        serviceConfig.securities.add(security);
                                    } else {
                                        WhisperLog.logError("WhisperlinkConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                    }
                                } else if (name.equals("securities")) {
                                    // Same pattern as accessLevels: the children's tag names are
                                    // ignored and only their text counts.
                                    while (xmlResourceParser.next() == XmlPullParser.START_TAG) {
                                        SecurityLevel security = SecurityLevel.findByName(xmlResourceParser.nextText());
                                        if (security != null) {
                                            serviceConfig.securities.add(security);
                                        } else {
                                            WhisperLog.logError("WhisperlinkConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                        }
                                    }
                                } else if (name.equals("startAction")) {
                                    serviceConfig.startAction = xmlResourceParser.nextText();
                                } else if (name.equals("startService")) {
                                    serviceConfig.startService = xmlResourceParser.nextText();
                                } else if (name.equals("flags")) {
                                    while (xmlResourceParser.next() == XmlPullParser.START_TAG) {
                                        String nextText = xmlResourceParser.nextText();
                                        Capability capability;
                                        // Config names map to Capability constants; an unmatched
                                        // name yields null and is logged instead of added.
                                        if ("EMPTY_FLAGS".equals(nextText)) {
                                            capability = Capability.NONE;
                                        } else if ("REQUIRE_DEVICE_CONN_INFO".equals(nextText)) {
                                            capability = Capability.BIT_1;
                                        } else if ("REQUIRE_DEVICE".equals(nextText)) {
                                            capability = Capability.BIT_2;
                                        } else if ("CONNECTABLE_WHILE_SLEEPING".equals(nextText)) {
                                            capability = Capability.BIT_4;
                                        } else if ("REQUIRE_SYMMETRIC_DISCOVERY".equals(nextText)) {
                                            capability = Capability.BIT_8;
                                        } else if ("HIGH_BANDWIDTH".equals(nextText)) {
                                            capability = Capability.BIT_16;
                                        } else {
                                            capability = null;
                                        }
                                        if (capability != null) {
                                            serviceConfig.flags.add(capability);
                                        } else {
                                            WhisperLog.logError("WhisperlinkConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                        }
                                    }
                                } else if (name.equals("version")) {
                                    String versionText = xmlResourceParser.nextText();
                                    try {
                                        // Short.valueOf accepts -32768 to 32767, so "40000" or
                                        // "1.0" throws, the text is logged, and version keeps its
                                        // prior value.
                                        serviceConfig.version = Short.valueOf(versionText);
                                    } catch (NumberFormatException e) {
                                        WhisperLog.logError("WhisperlinkConfig", "Invalid Whisperplay XML, Version Level Not Parsed:" + versionText, null);
                                    }
                                } else if (name.equals("appData")) {
                                    serviceConfig.appData = xmlResourceParser.nextText();
                                } else {
                                    // An unknown child is logged and skipped with everything
                                    // nested in it.
                                    WhisperLog.logError("WhisperlinkConfig", "Imparseable Tag " + name, null);
                                    // Depth counts open tags from the unknown one: for
                                    // <x><y/></x>, y opening makes it 2, y closing makes it 1, and
                                    // x closing reaches 0, leaving the parser on x's end tag.
                                    int childDepth = 1;
                                    while (childDepth != 0) {
                                        int childEvent = xmlResourceParser.next();
                                        if (childEvent == XmlPullParser.START_TAG) {
                                            childDepth++;
                                        } else if (childEvent == XmlPullParser.END_TAG) {
                                            childDepth--;
                                        }
                                    }
                                }
                            }
                            ServiceDescriptor serviceDescriptor;
                            // A sid that StringUtils.isEmpty rejects makes the entry null instead
                            // of a descriptor and keeps it out of foundServices.
                            if (StringUtils.isEmpty(serviceConfig.sid)) {
                                WhisperLog.logError("WhisperlinkConfig", "Invalid Whisperplay XML, Service ID must be specified", null);
                                serviceDescriptor = null;
                            } else {
                                this.foundServices = new StringBuilder().append(this.foundServices).append(serviceConfig.sid).append(", ").toString();
                                // Throws NullPointerException if the factory passed to the
                                // constructor was null.
                                this.factory.getClass();
                                serviceDescriptor = new ServiceDescriptor(serviceConfig);
                            }
                            // Invalid entries are still added as null, so readers of services must
                            // allow null elements.
                            linkedList.add(serviceDescriptor);
                        }
                    } else if (xmlResourceParser.getEventType() == next) {
                        // Skip the unknown element and everything nested in it.
                        int depth = 1;
                        // This is the same subtree skip as for unknown service children, applied
                        // to unknown elements directly under the root.
                        while (depth != 0) {
                            int next2 = xmlResourceParser.next();
                            if (next2 != XmlPullParser.START_TAG) {
                                if (next2 == XmlPullParser.END_TAG) {
                                    depth--;
                                }
                            } else {
                                depth++;
                            }
                        }
                    } else {
                        // Propagates out of parse, and the finally block still closes the parser.
                        throw new IllegalStateException();
                    }
                } else {
                    // Any event other than a start tag at root level ends parsing, whether or not
                    // it is the root's end tag.
                    List<String> list = this.silentPackages;
                    String pkg = this.packageName;
                    Iterator<String> it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            matched = 0;
                            break;
                        }
                        String silentPackage = it.next();
                        // Matching is a case-insensitive substring test, so a package name that
                        // contains an entry anywhere, in any letter case, is silenced.
                        if (pkg.toLowerCase().contains(silentPackage.toLowerCase())) {
                            matched = 1;
                            break;
                        }
                    }
                    if (matched == 0) {
                        WhisperLog.logInfo("WhisperlinkConfig", new StringBuilder("Found services: ").append(this.foundServices).append(" for package: ").append(this.packageName).toString(), null);
                    }
                    // Only the root's end tag counts as success; any other ending event, such as
                    // the end of the document, is logged as invalid, and both paths return.
                    if (xmlResourceParser.getEventType() == XmlPullParser.END_TAG && xmlResourceParser.getName().equals("whisperplay")) {
                        xmlResourceParser.close();
                        return;
                    }
                    WhisperLog.logError("WhisperlinkConfig", "Invalid Whisperplay XML, aborting", null);
                    xmlResourceParser.close();
                    return;
                }
            }
        }
        // Reached when the root is not whisperplay; the parser is closed in the finally block.
        WhisperLog.logError("WhisperlinkConfig", "Invalid Whisperplay XML, aborting", null);
        } finally {
            // Runs on every exit, including exceptions from next(), nextText() or the
            // IllegalStateException above.
            xmlResourceParser.close();
        }
    }
}
