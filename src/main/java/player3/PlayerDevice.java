package player3;

import android.util.Log;

import com.amazon.whisperlink.service.fling.media.SimplePlayerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.device.rpc.Device;
import app.device.rpc.DeviceCallback;

import connection.ConnectionManager2;
import connection.DeviceEvent;
import connection.WhisperLinkUtil;

import player.MediaInfo2;
import player.PlaybackState;
import player.PlayerClient;
import player.PlayerService;
import player.PlayerStatus;
import player.RepeatMode;
import player.StatusCode;

import api.PlayerApi;

import media.MediaMetadata;
import media.StatusInfo;
import media.StatusListener;

/**
 * Player device handed to the client through the discovery listener.
 * Instances are created by the RegistrarListener and by the initial device
 * search of the WhisperPlayManager.
 */
public final class PlayerDevice implements PlayerApi {

    /**
     * The device this player talks to. Its uuid drives equals, hashCode, getId and the playersById
     * key.
     */
    public Device device;

    // Status listeners added through addStatusListener
    public ArrayList listeners = new ArrayList();

    /**
     * Every call for this player runs on this executor. Calls therefore reach the device one at a
     * time, in the order they were submitted.
     */
    public CallExecutor executor;

    // Single thread executor which provides listenable futures for thrift client calls.
    public final class CallExecutor extends ThreadPoolExecutor {

        /**
         * Creates a pool with a single thread working off an unbounded queue. The thread ends after
         * a minute idle, so it doesn't keep the executor (and finalize) from being reached.
         */
        public CallExecutor() {
            // One thread over an unbounded queue means submit never rejects for lack of room. A
            // slow call delays every call queued behind it.
            super(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
            allowCoreThreadTimeOut(true);
        }

        /**
         * Both newTaskFor overrides make submit return a ListenableCallFuture, which is what lets
         * submit cast its result to Result.
         */
        @Override
        public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            return new ListenableCallFuture<T>(callable);
        }

        @Override
        public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T result) {
            return new ListenableCallFuture<T>(runnable, result);
        }

        /**
         * When the executor is collected it is shut down: tasks already queued still run, and new
         * submits are rejected.
         */
        @Override
        public final void finalize() {
            this.shutdown();
        }
    }

    /**
     * One remote operation. It runs on the executor thread against a PlayerService freshly
     * connected by submit, which maps any exception it throws.
     */
    public interface MediaCall<T> {
        public T invoke(PlayerService pService) throws SimplePlayerException, Exception;
    }

    /**
     * Creates a player for the given device
     * @param dev  the device from the discovery callback
     */
    public PlayerDevice(Device dev) {
        this.device = dev;
        executor = new CallExecutor();
    }

    /**
     * Get the duration of the video
     * @return Result object that will contain the duration on completion
     */
    @Override
    public final PlayerApi.Result<Long> getDuration()
    {
        // Raw MediaCall: whatever invoke returns becomes the Result value without a type check.
        return submit(

            new MediaCall() {
                @Override
                public Object invoke(PlayerService pService) throws SimplePlayerException, Exception{
                    return pService.getDuration();
                }
            },
            "Cannot get Duration from media device");
    }

    /**
     * Get information for the current media
     * @return Result object that will contain the MediaInfo on completion
     */
    @Override
    public final PlayerApi.Result<MediaMetadata> getMediaInfo()
    {
        return submit(

            new MediaCall() {
                @Override
                public Object invoke(PlayerService pService) throws SimplePlayerException, Exception{
                    MediaInfo2 info = pService.getMediaInfo();
                    // Only location and title are carried into MediaMetadata.
                    return new MediaMetadata(info.mediaLoc, info.mediaTitle);
                }
            },
            "Cannot get Media info from media device");
    }

    /**
     * Get the current position of playback
     * @return Result object that will contain the position on completion
     */
    @Override
    public final PlayerApi.Result<Long> getPosition()
    {
        return submit(

            new MediaCall() {
                @Override
                public Object invoke(PlayerService pService) throws SimplePlayerException, Exception{
                    return pService.getPosition();
                }
            },
            "Cannot get Position from media device");
    }

    /**
     * Get the current playback status
     * @return Result object that will contain the StatusInfo on completion
     */
    @Override
    public final PlayerApi.Result<StatusInfo> getStatus()
    {
        return submit(

            new MediaCall() {
                @Override
                public Object invoke(PlayerService pService) throws SimplePlayerException, Exception{
                    PlayerStatus status = pService.getStatus();
                    return convertStatus(status);
                }
            },
            "Cannot get Status from media device");
    }

    /**
     * Pause the current playback
     * @return Result object containing the operations status
     */
    @Override
    public final PlayerApi.Result<Void> pause()
    {
        return submit(

            new MediaCall() {
                @Override
                public Object invoke(PlayerService pService) throws SimplePlayerException, Exception{
                    pService.pause();
                    return null;
                }
            },
            "Cannot pause media device");
    }

    /**
     * Start playecback
     * @return Result object containing the operations status
     */
    @Override
    public final PlayerApi.Result<Void> play()
    {
        return submit(

            new MediaCall() {
                @Override
                public Object invoke(PlayerService pService) throws SimplePlayerException, Exception{
                    pService.play();
                    return null;
                }
            },
            "Cannot play media device");
    }

    /**
     * Play specifued url
     * @param mediaLoc url for media
     * @param mediaTitle name of the media
     * @return Result object containing the operations status
     */
    @Override
    public final PlayerApi.Result setMediaSource(String mediaLoc, String mediaTitle)
    {
        // Checked on the caller's thread, so a null location fails at once rather than inside the
        // Result. A null title is passed on.
        if (null == mediaLoc) {
            throw new NullPointerException("mediaLoc is null");
        }
        MediaCall call =
            new SetMediaSourceCall(mediaLoc, mediaTitle);

        return submit(
            call,
            "Cannot set Url on media device");
    }

    /**
     * Seek up to given position
     * @param position to seek to
     * @return Result object containing the operations status
     */
    @Override
    public final PlayerApi.Result seek(long position)
    {
        // SeekCall always seeks to an absolute position.
        MediaCall call =
            new SeekCall(position);

        return submit(
            call,
            "Cannot seek on media device");
    }

    /**
     * Stop playback on this device
     * @return Result object containing the operations status
     */
    @Override
    public final PlayerApi.Result<Void> stop()
    {
        return submit(

            new MediaCall() {
                @Override
                public Object invoke(PlayerService pService) throws SimplePlayerException, Exception{
                    pService.stop();
                    return null;
                }
            },
            "Cannot stop media device");
    }

    /**
     * Add a player status listener
     * @param listener to be called on status change
     * @return Result object containing the operations status
     */
    @Override
    public final PlayerApi.Result<Void> addStatusListener(final StatusListener listener)
    {
        DeviceCallback cb = null;
        // A uuid already in playersById leaves cb null. No remote call is made; the callback is
        // registered already, so the listener is only added to listeners.
        if (WhisperPlayManager.playersById.containsKey(device.uuid)) {
            Log.i("WPControllerAdapter",
                    "registerHandlerForDevice - already registered");
            listeners.add(listener);
        }
        else {
            Log.i("WPControllerAdapter",
                    "registerHandlerForDevice - getting from processor");
            // Blocks until onConnected has finished. Returns null if the platform was never
            // created.
            final DeviceCallback cbobj =
                WhisperPlayManager.getHandler();

            cb = cbobj;
        }


        Log.d("PlayerDeviceImpl", "addStatusListener - cb:" + cb);
        if (cb != null)
        {
            final DeviceCallback callback =
                cb;

            PlayerApi.Result<Void> result =
                submit(

                    new MediaCall<Void>() {
                        @Override
                        public Void invoke(PlayerService pService) throws SimplePlayerException, Exception{
                            Log.d("PlayerDeviceImpl", "addStatusListener - connected, calling client" + pService);
                            // If this throws, the map entry and listener below are skipped and the
                            // Result fails.
                            pService.addStatusCallback(callback);


                            // Register this player so that status changes for its uuid reach it.

                            WhisperPlayManager.playersById.put(device.uuid, PlayerDevice.this);


                            // This is a list of status listeners for this device using
                            // addStatusListener.  Store this in PlayerDeviceImpl.
                            listeners.add(listener);
                            Log.d("PlayerDeviceImpl", "addStatusListener - returning");
                            return null;
                        }
                    },
                    "Cannot add StatusListener");
            return result;
        }
        else
        {
            Log.d("PlayerDeviceImpl", "addStatusListener - skipping call");
            // Nothing to do remotely, so return a future already completed with null.
            ListenableCallFuture<Void> result = new ListenableCallFuture<Void>(new Runnable() {
                @Override
                public void run() {
                }
            }, null);
            result.run();
            return result;
        }

    }

    /*
     * Remove a status listener from this object.
     * Removing the last StatusListener unregisters the player's status change
     * callback and removes the device from the playersById map.
     */
    @Override
    public final PlayerApi.Result<Void> removeStatusListener(final StatusListener listener)
    {
        // Removed locally first. The remote callback is unregistered only when no listener
        // remains.
        listeners.remove(listener);
        // getHandler may block until the platform is ready, even when other listeners remain.
        final DeviceCallback callback =
            WhisperPlayManager.getHandler();

        if (listeners.isEmpty())
        {
            if (callback != null)
            {
                // This is the last listener for this device,
                // remove it from the playersById map.
                Log.i("WPControllerAdapter", "unregisterHandlerForDevice - Removing device from the map");
                // Removed before the remote call is queued, so status changes stop reaching this
                // player even if removeStatusCallback fails.
                WhisperPlayManager.playersById.remove(device.uuid);

                PlayerApi.Result<Void> result =
                    submit(

                        new MediaCall<Void>() {
                            @Override
                            public Void invoke(PlayerService pService) throws SimplePlayerException, Exception {
                                Log.d("PlayerDeviceImpl", "removeStatusListener - connected, calling client" + pService);
                                pService.removeStatusCallback(callback);
                                Log.d("PlayerDeviceImpl", "removeStatusListener - returning");
                                return null;
                            }
                        },
                        "Cannot remove StatusListener");
                return result;
            }
            else
            {
                Log.d("PlayerDeviceImpl", "removeStatusListener - skipping call");
                ListenableCallFuture<Void> result = new ListenableCallFuture<Void>(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, null);
                result.run();
                return result;
            }
        }

        // Other listeners remain, so the remote callback stays registered and an already completed
        // future is returned.
        ListenableCallFuture<Void> result = new ListenableCallFuture<Void>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        result.run();
        return result;
    }


    @Override
    public final boolean equals(Object obj) {
        // Equal to any PlayerApi with the same id, not only PlayerDevice. hashCode uses the same
        // uuid, keeping the two consistent.
        if (obj instanceof PlayerApi) {
            return device.uuid.equals(((PlayerApi)obj).getId());
        }
        else {
            return false;
        }
    }

    @Override
    public final String getId() {
        return device.uuid;
    }

    @Override
    public final String getName() {
        return device.friendlyName;
    }

    @Override
    public final int hashCode() {
        return device.uuid.hashCode();
    }

    @Override
    public final String toString() {
        return device.friendlyName + " (" + device.uuid + ")";
    }

    /**
     * Maps status.code to 1–7 in enum order and anything else to 8. Only that code reaches the
     * StatusInfo.
     */
    public final StatusInfo convertStatus(PlayerStatus status) {

        int statusCode;

        statusCode = (status.code == StatusCode.CODE_1) ? 1 :
            (status.code == StatusCode.CODE_2) ? 2 :
            (status.code == StatusCode.CODE_3) ? 3 :
            (status.code == StatusCode.CODE_4) ? 4 :
            (status.code == StatusCode.CODE_5) ? 5 :
            (status.code == StatusCode.CODE_6) ? 6 :
            (status.code == StatusCode.CODE_7) ? 7 :
                                                 8;

        PlaybackState state = status.state;
        if (state != PlaybackState.stateFour && state != PlaybackState.stateThree
                && state != PlaybackState.stateTwo) {
            PlaybackState fallbackState = PlaybackState.stateOne;
        }
        StatusInfo result = new StatusInfo(statusCode);

        boolean[] flags = status.flags;
        boolean disconnected = flags[0];
        boolean statusDisconnected = flags[1];

        return result;
    }

    /**
     * A Future that also serves as Result. It holds at most one listener, which is called once
     * when the task finishes.
     */
    public final class ListenableCallFuture<T> extends FutureTask<T> implements Result<T> {

        public Listener<T> listener;
        public ListenableCallFuture(Runnable runnable, T result) {
            super(runnable, result);
        }

        public ListenableCallFuture(Callable<T> callable)
        {
            super(callable);
        }

        /**
         * Synchronized with addListener. A listener set before completion is called here; one
         * added after completion is called by addListener instead, never by both.
         */
        @Override
        public final synchronized void done()
        {
            if (null != listener) {
                listener.futureIsNow(this);
            }
        }

        /**
         * Only one listener is kept, so a later call before completion replaces the earlier one.
         * After completion the listener runs at once on the caller's thread.
         */
        @Override
        public final synchronized void addListener(Listener<T> listener)
        {
            if (this.isDone()) {
                listener.futureIsNow(this);
            }
            else {
                this.listener = listener;
            }
        }
    }

    /**
     * Each call opens its own connection, runs the MediaCall and closes it, so connections are
     * never shared between calls. Failures surface through the Result's get as the cause of an
     * ExecutionException.
     */
    public final <T> Result<T> submit(MediaCall<T> mediaCall, final String text) {
        final MediaCall<T> callService = (MediaCall<T>)mediaCall;
        final Callable<T> c =
            new Callable<T>() {
            @Override
            public T call() throws IOException, IllegalArgumentException, IllegalStateException {
                Device dev = device;
                DeviceEvent event = new DeviceEvent(WhisperPlayManager.appId, dev);
                ConnectionManager2 connection =
                    new ConnectionManager2(dev, WhisperLinkUtil.lookupDescription(event), new PlayerClient.ClientFactory(), null);
                connection.metricsEnabled = true;
                Log.d("PlayerDeviceImpl","callService.run() - connection=" + connection);
                try {
                    PlayerService pservice =
                        (PlayerService) connection.connect();
                    Log.d("PlayerDeviceImpl", "callService.run() - client=" + pservice);
                    return callService.invoke(pservice);
                } catch (SimplePlayerException e) {
                    Log.e("PlayerDeviceImpl", "SimplePlayerException: ", e);
                    // Code modeZero becomes IllegalArgumentException, modeOne becomes
                    // IllegalStateException, and any other code becomes IOException carrying text.
                    if (e.c == RepeatMode.modeZero) {
                        throw new IllegalArgumentException(e.getMessage());
                    } else if (e.c == RepeatMode.modeOne) {
                        throw new IllegalStateException(e.getMessage());
                    } else {
                        throw new IOException(text, e);
                    }
                } catch (Exception e) {
                    Log.e("PlayerDeviceImpl", "Exception: ", e);
                    throw new IOException(text, e);
                } finally {
                    // Runs whether invoke returned or threw.
                    connection.close();
                }
            }
        };
        return (Result<T>) executor.submit(c);
    }
}
