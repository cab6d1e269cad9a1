/*
 * Stand-in for Connect SDK's AirPlayService (com.connectsdk.service): the AirPlay service a TV may
 * offer. It does nothing; DeviceDiscovery leaves out every device offering it, by its class name.
 */
package com.connectsdk.service;

public class AirPlayService extends DeviceService {
}
