package app.task;

import com.k.p.frame.callback.MovieCallback;
import com.k.p.frame.pojo.VContext;
import com.k.p.frame.pojo.video.PlayInfo;
import com.king.net.KResponse;
import com.king.net.NetWorkException;
import com.king.net.Pojo.HttpUrlUtils;
import com.king.net.RequestItem;
import com.king.net.RequestMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.net.SourceConfig;
import app.support.AppUtils;
import app.support.PlayCloudUtil;
import app.util.JsonHolder;
import config.ConfigManager;
import response.ResMapping;
import source.SourceListTask;
import util.StringUtils;

/**
 * Asks the play-source cloud (POST {@code /api/source/150} on the context's host, body the
 * PlayInfo as JSON, the video id as query parameter "id", header "uk" with the token) for the
 * sources of one video, then starts one HttpRequestTask per source on the pool and returns them
 * with their futures. The tasks share a latch of 1, so only the first success reaches the callback.
 * A watcher on the pool then waits up to taskTimeout for that success; without it the callback
 * gets C_GET_SOURCE_TIMEOUT (if tasks are still running) and then, in every case, onDestroy.
 * A failed config request reports GET_REMOTE_CONFIG_ERROR, NET_WORK_EXCEPTION or
 * PARSE_CONFIG_ERROR, calls onDestroy and returns an empty map.
 */
public final class ConfigFetcher implements java.util.concurrent.Callable<HashMap<HttpRequestTask, Future<ResMapping>>> {
    public final VContext context;
    public final PlayInfo playInfo;
    public final MovieCallback callback;
    public final ThreadPoolExecutor poolExecutor;

    public ConfigFetcher(VContext context, PlayInfo playInfo, MovieCallback callback, ThreadPoolExecutor poolExecutor) {
        this.context = context;
        this.playInfo = playInfo;
        this.callback = callback;
        this.poolExecutor = poolExecutor;
    }

    @Override
    public HashMap<HttpRequestTask, Future<ResMapping>> call() {
        HashMap<HttpRequestTask, Future<ResMapping>> tasks = new HashMap<>();
        ArrayList<SourceConfig> sources;
        try {
            RequestItem request = new RequestItem(RequestMethod.POST);
            HttpUrlUtils url = new HttpUrlUtils();
            url.setProtocolType(context.protocolType);
            url.setHost(context.host);
            url.setPath("/api/source/150");
            url.addQueryParam("id", playInfo.id);
            request.setAddress(url.build());
            request.setConnectionTime(context.connectTimeout);
            request.setReadContentTime(context.connectTimeout);
            request.addHeader("content-type", "application/json");
            String token = ConfigManager.getInstance().token;
            if (!StringUtils.isEmpty(token)) {
                request.addHeader("uk", token);
            }
            request.setSendData(JsonHolder.json.toJson(playInfo));
            request.setCache(false);
            KResponse response = request.sendRequest();
            if (response.getResponseCode() != 200) {
                return fail(tasks, 2, "code : " + response.getResponseCode() + ", data : " + response.getContentStr());
            }
            ResMapping res = (ResMapping) JsonHolder.json.fromJson(response.getContentStr());
            if (res == null || res.code == null || res.code.code != 200) {
                return fail(tasks, 2, String.valueOf(res));
            }
            sources = new SourceListTask(context, (String) res.data).call();
        } catch (NetWorkException e) {
            return fail(tasks, 4, e.getMessage());
        } catch (Throwable t) {
            return fail(tasks, 1, t.getMessage());
        }

        CountDownLatch latch = new CountDownLatch(1);
        for (SourceConfig source : sources) {
            HttpRequestTask task = new HttpRequestTask(context, latch, source, callback);
            tasks.put(task, poolExecutor.submit(task));
        }
        PlayCloudUtil.logMessage("Source count : " + sources.size());
        poolExecutor.execute(new Watcher(latch, new HashMap<>(tasks)));
        return tasks;
    }

    private HashMap<HttpRequestTask, Future<ResMapping>> fail(HashMap<HttpRequestTask, Future<ResMapping>> tasks, int resCodeType, String message) {
        callback.onError(AppUtils.toResCodeInfo(resCodeType), message);
        callback.onDestroy();
        return tasks;
    }

    /**
     * Waits for the first success, for all tasks to end, or for taskTimeout, whichever comes first.
     */
    private final class Watcher implements Runnable {
        private final CountDownLatch latch;
        private final Map<HttpRequestTask, Future<ResMapping>> tasks;

        Watcher(CountDownLatch latch, Map<HttpRequestTask, Future<ResMapping>> tasks) {
            this.latch = latch;
            this.tasks = tasks;
        }

        @Override
        public void run() {
            long deadline = System.currentTimeMillis() + context.taskTimeout;
            try {
                while (latch.getCount() > 0 && !allDone() && System.currentTimeMillis() < deadline) {
                    latch.await(100, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (latch.getCount() > 0 && !allDone()) {
                callback.onError(AppUtils.toResCodeInfo(6), "timeout : " + context.taskTimeout + " ms");
            }
            // A task counts the latch down before it delivers, both under this lock: taking it
            // waits for the delivery, so onSuccess comes before onDestroy.
            HttpRequestTask.completionLock.lock();
            HttpRequestTask.completionLock.unlock();
            callback.onDestroy();
        }

        private boolean allDone() {
            for (Future<ResMapping> future : tasks.values()) {
                if (!future.isDone()) {
                    return false;
                }
            }
            return true;
        }
    }
}
