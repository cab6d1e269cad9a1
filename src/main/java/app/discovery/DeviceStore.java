package app.discovery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.rpc.Device;
import app.device.rpc.ServiceInfo;

import connection.WhisperLinkUtil;

/**
 * The known devices, one DeviceServicesRecord per device uuid, each with the services it
 * carries. Callers lock the store itself around compound reads and updates.
 */
public final class DeviceStore {
    /** Orders services by id, so lists built from different sources compare and hash alike. */
    public static final Comparator<ServiceInfo> SERVICE_COMPARATOR = new Comparator<ServiceInfo>() {
        @Override
        public int compare(ServiceInfo a, ServiceInfo b) {
            String x = a.serviceId == null ? "" : a.serviceId;
            String y = b.serviceId == null ? "" : b.serviceId;
            return x.compareTo(y);
        }
    };

    public final HashMap records = new HashMap();

    public synchronized DeviceServicesRecord getRecord(String uuid) {
        return (DeviceServicesRecord) records.get(uuid);
    }

    /** The device as local callers see it: null while no explorer reports it. */
    public synchronized Device getDevice(String uuid, boolean isLocal) {
        DeviceServicesRecord record = (DeviceServicesRecord) records.get(uuid);
        return record == null ? null : record.getFilteredRecord(isLocal);
    }

    public synchronized Device getDevice(Map.Entry entry) {
        DeviceServicesRecord record = (DeviceServicesRecord) entry.getValue();
        return record == null ? null : record.getFilteredRecord(true);
    }

    /** A fresh list the caller may change; empty for an unknown device. */
    public synchronized List<ServiceInfo> getServices(String uuid) {
        DeviceServicesRecord record = (DeviceServicesRecord) records.get(uuid);
        return record == null ? new ArrayList<ServiceInfo>() : record.getDeviceList();
    }

    public synchronized ServiceInfo findService(String uuid, String serviceId) {
        DeviceServicesRecord record = (DeviceServicesRecord) records.get(uuid);
        if (record == null || serviceId == null) {
            return null;
        }
        synchronized (record) {
            return record.devices.get(serviceId);
        }
    }

    /** Returns false when the device already held an equal service. */
    public synchronized boolean addService(ServiceInfo service, Device device) {
        DeviceServicesRecord record = (DeviceServicesRecord) records.get(device.uuid);
        if (record == null) {
            records.put(device.uuid, new DeviceServicesRecord(device, service));
            return true;
        }
        return record.addDevice(service);
    }

    public synchronized boolean removeService(String uuid, String serviceId) {
        DeviceServicesRecord record = (DeviceServicesRecord) records.get(uuid);
        if (record == null) {
            return false;
        }
        synchronized (record) {
            return record.devices.remove(serviceId) != null;
        }
    }

    /** Makes services the device's whole known set. */
    public synchronized void storeServices(String uuid, List<ServiceInfo> services) {
        DeviceServicesRecord record = (DeviceServicesRecord) records.get(uuid);
        if (record == null || services == null) {
            return;
        }
        synchronized (record) {
            record.devices.clear();
            for (ServiceInfo service : services) {
                record.devices.put(service.serviceId, service);
            }
        }
    }

    /** The services this device offers to others: the local record's routable services. */
    public synchronized List<ServiceInfo> allServices() {
        DeviceServicesRecord record = (DeviceServicesRecord) records.get(WhisperLinkUtil.getLocalDeviceType());
        return record == null ? new ArrayList<ServiceInfo>() : record.getRoutableDevices();
    }

    /** Copies of the services, so they can be sent on after the store's lock is let go. */
    public static List<ServiceInfo> serializeServices(List<ServiceInfo> services) {
        List<ServiceInfo> copies = new ArrayList<>(services.size());
        for (ServiceInfo service : services) {
            copies.add(new ServiceInfo(service));
        }
        return copies;
    }

    /** The services a device shows to others: callback services are left out. */
    public static List<ServiceInfo> filterByDevice(List<ServiceInfo> services, Device device) {
        if (services == null) {
            return Collections.emptyList();
        }
        List<ServiceInfo> result = new ArrayList<>();
        for (ServiceInfo service : services) {
            if (service != null && !WhisperLinkUtil.isCallbackName(service.serviceId)) {
                result.add(service);
            }
        }
        return result;
    }
}
