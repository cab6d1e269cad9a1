/*
 * Stand-in for LG webOS lgcast's ConnectionManager (com.connectsdk.service.webos.lgcast.common.
 * connection), the link to a TV's cast session. No session is built here (nothing creates one),
 * so the two callback bridges the app calls (timer tick m, received message i) have nothing to act
 * on and do nothing.
 */
package com.connectsdk.service.webos.lgcast.common.connection;

import com.connectsdk.service.webos.lgcast.common.utils.JSONObjectEx;

public class ConnectionManager {
    /** Timer tick of the connection. */
    public static void m(ConnectionManager manager) {
    }

    /** A message received from the TV. */
    public static void i(ConnectionManager manager, JSONObjectEx message) {
    }
}
