/*
 * Stand-in for LG webOS lgcast's JSONObjectEx (com.connectsdk.service.webos.lgcast.common.utils):
 * a JSON object as exchanged with the TV; here a plain org.json.JSONObject.
 */
package com.connectsdk.service.webos.lgcast.common.utils;

import org.json.JSONObject;

public class JSONObjectEx extends JSONObject {
}
