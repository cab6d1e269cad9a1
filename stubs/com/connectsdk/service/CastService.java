/*
 * Stand-in for Connect SDK's CastService (com.connectsdk.service): the Google Cast service a TV
 * may offer. It does nothing; DeviceDiscovery leaves out every device offering it, by its class
 * name.
 */
package com.connectsdk.service;

public class CastService extends DeviceService {
}
