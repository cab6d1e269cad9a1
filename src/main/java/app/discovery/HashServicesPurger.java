/*
 * Prunes two discovery stores. When the DeviceStore holds more than 300 records, it drops the
 * records with no enabled devices. It then takes the platform's discovery component as a
 * HashServicesDbHelper and, inside one transaction, counts the hashservices rows and calls
 * onUpgrade(db, 1, 1) when there are more than 2000. If the registry is missing, the database step
 * is skipped; if the database is not open, an error is logged instead.
 */
package app.discovery;

import android.database.Cursor;

import java.util.Iterator;
import java.util.Map;

import connection.WhisperLog;
import storage.HashServicesDbHelper;
import platform.PlatformManager;
import platform.PlatformProvider;
import app.core.ComponentRegistry;
import core.ServiceProvider;

public final class HashServicesPurger implements Runnable {
    public final DeviceStore cache;

    public HashServicesPurger(DeviceStore cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        final DeviceStore store = this.cache;
        // Iterates under the store's monitor and removes through the iterator, so the map is never
        // modified behind the loop.
        synchronized (store) {
            // At 300 records or fewer nothing is removed, and records with null values are always
            // kept.
            if (store.records.size() > 300) {
                final Iterator iterator = store.records.entrySet().iterator();
                while (iterator.hasNext()) {
                    final DeviceServicesRecord deviceServicesRecord = (DeviceServicesRecord) ((Map.Entry) iterator.next()).getValue();
                    if (deviceServicesRecord != null && !deviceServicesRecord.hasEnabledDevices()) {
                        iterator.remove();
                    }
                }
            }
        }
        final ComponentRegistry registry = PlatformManager.getInstance();
        if (registry == null) {
            return;
        }
        final ServiceProvider discovery = registry.getComponent(PlatformProvider.class).getDiscovery();
        if (discovery != null) {
            // The cast assumes the discovery component is a HashServicesDbHelper; any other type
            // makes run throw.
            final HashServicesDbHelper able = (HashServicesDbHelper) discovery;
            if (able.database == null) {
                WhisperLog.logError("AndroidHashServicesProvider", "Need to start the hash services provider first", null);
                return;
            }
            able.database.beginTransaction();
            Cursor cursor = null;
            try {
                cursor = able.database.query("hashservices", new String[]{"hash"}, null, null, null, null, null);
                WhisperLog.logFine("AndroidHashServicesProvider", "count of database=" + cursor.getCount(), null);
                if (cursor.getCount() > 2000) {
                    able.onUpgrade(able.database, 1, 1);
                }
                // Reached only if the count and purge succeed. Otherwise endTransaction in the
                // finally block rolls the work back, and the error is logged.
                able.database.setTransactionSuccessful();
            } catch (Exception ex) {
                WhisperLog.logError("AndroidHashServicesProvider", "Fail to commit transaction to count and purge database", ex);
            } finally {
                able.database.endTransaction();
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
