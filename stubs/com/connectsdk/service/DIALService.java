/*
 * Stand-in for Connect SDK's DIALService (com.connectsdk.service): the DIAL service a TV may
 * offer. It does nothing; DeviceDiscovery leaves out every device offering it, by its class name.
 */
package com.connectsdk.service;

public class DIALService extends DeviceService {
}
