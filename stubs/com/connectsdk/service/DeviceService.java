/*
 * Stand-in for Connect SDK's DeviceService (com.connectsdk.service): one protocol a TV speaks
 * (DLNA, webOS, DIAL, ...). Callers only tell services apart by class name; a service offers a
 * capability (MediaPlayer, ...) by implementing its interface, e.g. DLNAService.
 */
package com.connectsdk.service;

public class DeviceService {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
