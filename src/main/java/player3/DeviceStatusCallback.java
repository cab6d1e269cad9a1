/*
 * Receives player status notifications through a Thrift PlayerProcessor and passes them to the
 * listeners of the matching PlayerDevice, found by uuid in WhisperPlayManager.playersById; status
 * for a uuid not in that map is dropped.
 */
package player3;

import android.util.Log;

import java.util.ArrayList;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

import device.AbstractDevice;

import player.PlayerProcessor;
import player.PlayerStatus;

import media.StatusListener;

/**
 * DeviceStatusCallback gets status change from a remote whisperplay device.
 */
public final class DeviceStatusCallback extends AbstractDevice {

    public final void notifyStatusChange(String uuid, PlayerStatus phone, long playerId) throws TException
    {
        PlayerDevice dev = (PlayerDevice)WhisperPlayManager.playersById.get(uuid);
        if (null != dev) {
            for (StatusListener listener : (ArrayList<StatusListener>)dev.listeners) {
                try {
                    // convertStatus runs once per listener, and a failing listener is only logged,
                    // so the remaining listeners still get the update.
                    listener.onStatusChange(dev.convertStatus(phone), playerId);
                } catch (Exception e) {
                    Log.e("PlayerDeviceImpl", "Error calling status listener", e);
                }
            }
        }
    }

    @Override
    public final TProcessor getProcessor() {
        return new PlayerProcessor<DeviceStatusCallback>(this);
    }

    @Override
    public final Object getHandle() {
        return this;
    }
}
