/*
 * Keeps one router serving while the platform runs, giving it up to four attempts. Each attempt
 * first checks, under the platform's monitor, that the platform is still started. Every attempt
 * after the first rebuilds the router's server transport through the platform's channel factory,
 * restarts the factory and re-announces discovery records. A serve that ends with the router
 * marked stopped counts as a normal end. Otherwise the router is stopped and the next attempt
 * begins.
 */
package platform;

import connection.WhisperLog;
import app.discovery.ThreadPoolServiceRouter;
import app.transport.SecureChannelFactory;
import app.transport.WhisperLinkServerTransport;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransportException;

public final class RouterRunnable implements Runnable {

  public final PlatformManager platform;
  public final ThreadPoolServiceRouter channel;

  public RouterRunnable(PlatformManager platform, ThreadPoolServiceRouter router) {
    this.platform = platform;
    this.channel = router;
  }

  @Override
  public final void run() {
    for (int i = 0; i < 4; i++) {
      synchronized (platform) {
        if (!platform.started) { // stop once the platform is stopped
          WhisperLog.logInfo("PlatformCoreManager", "Platform is not started, no need to serve thread pool router anymore", null);
          return;
        }
      }
      // Attempts after the first follow a stop2 call, so they build a new transport for the same
      // channel name and secure flag before serving.
      if (i != 0) {
        // Re-create the server transport for the channel before serving again.
        boolean isCreated;
        try {
          if (channel.serverTransport instanceof WhisperLinkServerTransport) {
            String channelName = channel.channelName;
            SecureChannelFactory factory = platform.channelFactories.get(channelName);
            if (factory != null) {
              boolean isSecure = channel.secure;
              TServerTransport delegate = platform.createServerTransport(factory, isSecure);
              if (delegate != null) {
                // The new transport is wrapped the same way as in createRouter, so a secure
                // channel again gets the session's server transport.
                channel.resetServerTransport(platform.wrapTransport(delegate, channelName, isSecure));
                factory.start();
                platform.getRegistrar().announceDiscoveryRecords(false);
                isCreated = true;
              } else {
                WhisperLog.logError("PlatformCoreManager", "Fail to get a delegate server transport after retries. ", null);
                isCreated = false;
              }
            } else {
              WhisperLog.logError("PlatformCoreManager", "Invalid external communication channel factory", null);
              isCreated = false;
            }
          } else {
            WhisperLog.logError("PlatformCoreManager", "The server transport is not a valid TWhisperLinkServerTransport", null);
            isCreated = false;
          }
        } catch (TException e) {
          WhisperLog.logError("PlatformCoreManager", "Could not re-create server transport:" + e.getMessage(), null);
          isCreated = false;
        }
        WhisperLog.logInfo("PlatformCoreManager", "Result of re-initializing router :" + isCreated +
                ", on channel :" + channel.channelName + ", isSecure :" + channel.secure, null);
        if (!isCreated) {
          WhisperLog.logInfo("PlatformCoreManager", "Fail to recreate thread pool router, try again", null);
          // A failed rebuild still uses up an attempt. continue skips both the serve and the stop2
          // call.
          continue;
        }
      }
      try {
        // The stopped flag is cleared before serving. If it is true once serve returns, the router
        // was stopped during this attempt, and the loop treats that as a normal end.
        channel.stopped.compareAndSet(true, false);
        WhisperLog.logInfo("PlatformCoreManager", "Started router on channel :" + channel.channelName + ", isSecure :" + channel.secure +
                ". Attempting to serve", null);
        channel.serve();
      } catch (TTransportException e) {
        WhisperLog.logWarning("PlatformCoreManager", "Thread pool serve failed, retry=" + i +
                ", channel=" + channel.channelName + ", isSecure=" + channel.secure, e);
      }
      if (channel.stopped.get()) {
        WhisperLog.logInfo("PlatformCoreManager", "Thread pool is stopped normally, don't need to retry anymore", null);
        return;
      }
      // Any other exit from serve, whether a transport exception or a plain return, stops the
      // router before the next attempt.
      channel.stop2();
    }
  }

}
