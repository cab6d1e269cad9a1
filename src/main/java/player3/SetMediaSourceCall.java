/*
 * Sets a media source on a remote player through PlayerDevice.submit and sends along a JSON string
 * that describes the local device: manufacturer, model, Android release, package name, a fixed SDK
 * version and the local device type.
 */
package player3;

import android.os.Build;
import android.util.Log;

import com.amazon.whisperlink.service.fling.media.SimplePlayerException;

import org.json.JSONException;
import org.json.JSONObject;

import connection.WhisperLinkUtil;

import player.PlayerService;

/**
 * A {@link PlayerDevice.MediaCall} that sets the media source on the player service.
 */
public final class SetMediaSourceCall implements PlayerDevice.MediaCall {

    public final String mediaLoc;
    public final String mediaTitle;
    public final boolean enabledFlag;
    public final boolean disabledFlag;

    public SetMediaSourceCall(String mediaLoc, String mediaTitle) {
        this.mediaLoc = mediaLoc;
        this.mediaTitle = mediaTitle;
        // Both flags hold the same constant values in every instance and are passed to
        // setMediaSource as its third and fourth arguments.
        enabledFlag = true;
        disabledFlag = false;
    }

    @Override
    public final Object invoke(PlayerService pService) throws SimplePlayerException, Exception{
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Manufacturer", Build.MANUFACTURER);
            jsonObject.put("DeviceModel", Build.MODEL);
            jsonObject.put("OSVersion", "Android-" + Build.VERSION.RELEASE);
            jsonObject.put("PackageName", "Android-" +
                WhisperPlayManager.packageName);
            jsonObject.put("FlingSDKVersion",
                "Android-1.4.0");
            jsonObject.put("Uuid",
                WhisperLinkUtil.getLocalDeviceType());

        }
        catch (JSONException e) {
            // A JSONException is only logged; the request still goes out with whatever keys were
            // added before the failure.
            Log.e("PlayerDeviceImpl", "setMediaSource info error");
        }
        pService.setMediaSource(mediaLoc, mediaTitle,
            enabledFlag, disabledFlag, jsonObject.toString());
        return null;
    }
}
