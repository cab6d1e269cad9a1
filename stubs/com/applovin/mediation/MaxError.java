/*
 * Stand-in for AppLovin MAX's MaxError (com.applovin.mediation), the error a failed load or display
 * reports. The stand-in ads never fail, so nothing creates one; the app reads code, message and
 * the waterfall (logged only).
 */
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    Object getWaterfall();
}
