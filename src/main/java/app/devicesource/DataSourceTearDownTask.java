/*
 * Runs on the thread pool once the cache drops an entry's last reference, and posts a TearDownTask
 * for that entry's data source to the main thread.
 */
package app.devicesource;

import connection.ThreadUtils;

public final class DataSourceTearDownTask implements Runnable {
  public final DeviceDataSourceCache.Entry entry;

  public DataSourceTearDownTask(DeviceDataSourceCache.Entry entry) {
    this.entry = entry;
  }

  @Override
  public final void run() {
    DefaultDeviceDataSource ds = entry.dataSource;
    String key = "DefaultDeviceDataSource_tearDn";
    ThreadUtils.postToMainThread(key, new TearDownTask(ds));
  }
}
