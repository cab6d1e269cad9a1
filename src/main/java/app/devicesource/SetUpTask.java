/*
 * Starts a data source on the main thread. It marks the source running, creates the callback
 * server with a RegistrarCallback handler on first use, and, if the server is not serving, starts
 * it and registers the callback with the registrar. It then posts a fill if one was requested
 * while the source was stopped.
 */
package app.devicesource;

import app.device.rpc.DeviceCallback;
import app.device.rpc.DeviceService3;
import app.device.rpc.DiscoveryServiceClient;
import connection.ConnectionManager2;
import connection.ThreadUtils;
import connection.WhisperLinkUtil;
import connection.WhisperLog;
import device.ServiceHandler;

import org.apache.thrift.TException;

public final class SetUpTask implements Runnable {
  public final DefaultDeviceDataSource dataSource;

  public SetUpTask(DefaultDeviceDataSource s) {
    dataSource = s;
  }

  @Override
  public final void run() {
    WhisperLog.logFine("DefaultDeviceDataSource", "setUp", null);
    // Set first, so requestFill calls from now on post fills directly instead of setting
    // pendingFill.
    dataSource.running = true;

    DefaultDeviceDataSource source = dataSource;
    // The server is built once and reused across later set-up and tear-down cycles.
    if (source.server == null) {
      // create job processor
      source.serviceCallback = new RegistrarCallback(source);
      ServiceHandler handler = source.serviceCallback;
      source.server =
              WhisperLinkUtil.createProcessor("DefaultDeviceDataSource", new ServiceHandler[] {
              handler,
          }, 10);
    }

    // The guard keeps a repeated setUp from restarting the server or registering the callback
    // twice.
    if (!source.server.isServing()) {
      try {
        WhisperLog.logFine("DefaultDeviceDataSource",
            "setUp - starting callback:" + source.server, null);
        source.server.start();
        DeviceCallback callback = source.serviceCallback.mCallback;

        // connect to Registrar to invoke remoteCallback.
        ConnectionManager2<DeviceService3, DiscoveryServiceClient> conn = WhisperLinkUtil.connectRegistrar();
        try {
          conn.getClient2().addRegistrarListener(callback);
        } finally {
          conn.close();
        }
      } catch (TException e) {
        WhisperLog.logError("DefaultDeviceDataSource",
                "Internal Error. Registrar down after got" +
                        " service up notification.", e);
      }
    }

    // pendingFill starts true in the constructor, so the first setUp always fills; it is cleared
    // once the fill is posted.
    if (dataSource.pendingFill) {
      source = dataSource;
      ThreadUtils.postToMainThread("DefaultDeviceDataSource_fill",
          new FillDeviceListTask(source));
      dataSource.pendingFill = false;
    }
  }
}
