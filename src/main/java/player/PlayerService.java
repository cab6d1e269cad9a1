/*
 * Declares the eleven player operations that PlayerClient implements over Thrift. Every method can
 * throw TException for transport or protocol failures, and all but addStatusCallback and
 * removeStatusCallback also declare SimplePlayerException, the error the peer returns in field 1
 * of a reply.
 */
package player;

import com.amazon.whisperlink.service.fling.media.SimplePlayerException;

import app.device.rpc.DeviceCallback;

import org.apache.thrift.TException;

public interface PlayerService
{
    MediaInfo2 getMediaInfo() throws SimplePlayerException, TException;

    PlayerStatus getStatus() throws SimplePlayerException, TException;

    /**
     * The registration calls return nothing and report only transport or protocol failures.
     */
    void addStatusCallback(DeviceCallback cb) throws TException;

    void removeStatusCallback(DeviceCallback cb) throws TException;

    void setMediaSource(String source, String metadataJson, boolean autoPlay, boolean playInBg,
            String info) throws SimplePlayerException, TException;

    void play() throws SimplePlayerException, TException;

    void pause() throws SimplePlayerException, TException;

    void stop() throws SimplePlayerException, TException;

    void seek(SeekMode seekMode, long positionMilliseconds) throws SimplePlayerException,
            TException;

    long getPosition() throws SimplePlayerException, TException;

    long getDuration() throws SimplePlayerException, TException;
}
