/*
 * Stand-in for LG webOS lgcast's MirroringService (com.connectsdk.service.webos.lgcast.
 * screenmirroring.service), the screen-mirroring session to a TV. No session is built here
 * (nothing creates one), so the callback bridges the app calls (event d, screen on/off c) do
 * nothing.
 */
package com.connectsdk.service.webos.lgcast.screenmirroring.service;

public class MirroringService {
    /** A mirroring event. */
    public static void d(MirroringService service) {
    }

    /** The phone screen turned on or off. */
    public static void c(MirroringService service, boolean on) {
    }
}
