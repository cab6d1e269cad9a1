package app.service;

import android.content.Context;

import java.util.ArrayList;

/**
 * One service entry as read from the app's WhisperLink XML config; ServiceDescriptor copies it.
 */
public final class ServiceConfig {
    public Context context;
    public String packageName;
    public String sid;
    public final ArrayList accessLevels = new ArrayList();
    public final ArrayList securities = new ArrayList();
    public final ArrayList flags = new ArrayList();
    public Short version;
    public String appData;
    public String startAction;
    public String startService;
}
