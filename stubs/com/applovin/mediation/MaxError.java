/*
 * Stand-in for AppLovin MAX's MaxError (com.applovin.mediation), the error a failed load or display
 * reports. The stand-in ads fail only when a test asks (AppLovinSdk.failNextLoads), with NO_FILL;
 * the app reads code, message and the waterfall (logged only).
 */
package com.applovin.mediation;

public interface MaxError {
    /** What a stand-in load answers when a test asked it to fail. */
    MaxError NO_FILL = new MaxError() {
        public int getCode() {
            return -1;
        }

        public String getMessage() {
            return "No fill";
        }

        public Object getWaterfall() {
            return null;
        }

        @Override
        public String toString() {
            return "MaxError{code=-1, message=No fill}";
        }
    };

    int getCode();

    String getMessage();

    Object getWaterfall();
}
