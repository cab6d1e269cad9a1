/*
 * Holds process-wide state for fetching play sources: one context, a fixed thread pool, and the
 * map of HTTP tasks to futures from the latest fetch. initFactory must run first. It stores the
 * context and builds the pool once, and it queues a token loader on every call. getPlaySource
 * holds the lock while it hands any current task map to a monitor through stop. It then blocks on
 * a config fetcher run in the pool and keeps the map that fetcher returns.
 */
package com.k.p.frame;

import app.net.TaskMonitor;

import com.k.p.frame.callback.MovieCallback;
import com.k.p.frame.pojo.VContext;
import com.k.p.frame.pojo.video.PlayInfo;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantLock;

import app.support.AppUtils;
import app.support.PlayCloudUtil;

import app.task.ConfigFetcher;
import app.task.HttpRequestTask;
import app.task.SocketEventHandler;

import app.auth.TokenLoader;

import app.socket.WebSocketClient2;
import app.socket.WebSocketClientBuilder;

import response.ResMapping;

public class VideoPlaySourceFactory {
    /**
     * Set only by the first initFactory call; contexts passed to later calls are ignored.
     */
    public static VContext _context;
    private static final ReentrantLock lock = new ReentrantLock();

    /**
     * getPlaySource submits here, so it needs initFactory to have created the pool first.
     */
    public static ThreadPoolExecutor poolExecutor;
    /**
     * Replaced on each getPlaySource call and read by stop and checkTaskState; null until the
     * first fetch completes.
     */
    public static HashMap<HttpRequestTask, Future<ResMapping>> listFuture;
    /**
     * The most recent client; testSocket closes it before it opens the next one.
     */
    private static WebSocketClient2 socketClient;


    public static boolean initFactory(VContext context) {
        try {

            // Runs on every call and replaces the client of the last call; testSocket catches its
            // own errors, so socket failure never makes this return false.
            testSocket();

           if (null == _context) {
               _context = context;
               File cacheDir = _context.application.getCacheDir();
               PlayCloudUtil.debugFile = new File(cacheDir,"log.switch");
           }

            if (null == poolExecutor) {
                // The pool size is fixed at creation from the first context's threadCount (20 by
                // default), and a later context with another count does not resize it.
                poolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(_context.threadCount);
            }


            // Queued on every call, so two initFactory calls queue two token loaders.
            poolExecutor.execute(new TokenLoader(_context));

            return true;

        } catch (Throwable ex) {

        }

        // Reached only when the block throws. For example, a null context on the first call makes
        // _context.application throw, and the method returns false.
        return false;
    }
    /**
     * Not locked itself; getPlaySource calls it while holding the lock, so the map it hands over
     * cannot be replaced mid-call from there.
     */
    public static void stop() {

        // poolExecutor 已经Destroy或者停止 不再接受任务停止/销毁直接结束;
        if (null == poolExecutor) {return;}

        // 任务列表为空表示任务结束 ,任务列表可能为null 在任务准备阶段
        if (null == listFuture || listFuture.size() <= 0) {return;}

        // Each stop call builds the shared monitor instance for the task map current at this call.
        TaskMonitor.instance = new TaskMonitor(listFuture);

        poolExecutor.execute(TaskMonitor.instance);

        PlayCloudUtil.logMessage("stop over !");
    }


    private boolean cacheToken() {return false;}


    /**
     * True only when the pool exists and the task map has at least one entry. The lock is
     * reentrant, so a caller that already holds it can call this without blocking.
     */
    private static boolean checkTaskState() {
        lock.lock();
        try {
            // poolExecutor 已经Destroy或者停止 不再接受任务停止/销毁直接结束;
            if (null == poolExecutor) {return false;}

            // 任务列表为空表示任务结束 ,任务列表可能为null 在任务准备阶段
            if (null == listFuture || listFuture.size() <= 0) {return false;}

            return true;
        } finally {
            lock.unlock();
        }
    }
    /**
     * The lock serialises callers so that handing off the old tasks and storing the new map happen
     * as one step per call.
     */
    public static void getPlaySource(PlayInfo playInfo,MovieCallback callback)  {
        lock.lock();

        try {
            stop();// 第二次进来
            // get() blocks the calling thread until the fetcher finishes. The fetcher receives the
            // pool itself, and the map it returns replaces the previous one.
            listFuture = poolExecutor.submit(new ConfigFetcher(_context, playInfo, callback,poolExecutor)).get();
            PlayCloudUtil.logMessage("Task list : " + listFuture.size()); // 第一次进来

        } catch (ExecutionException | InterruptedException e) {
            // The failure is reported through the callback as the code built from 2 with the
            // exception message, and listFuture keeps the map from the previous successful call.
            callback.onError(AppUtils.toResCodeInfo(2), e.getMessage());
        }finally {
            lock.unlock();
        }
    }


    /**
     * Every Throwable is printed and swallowed, so a connect failure leaves socketClient as
     * whatever it was before, possibly a client this call already closed.
     */
    public static void testSocket() {

        try {
            if (null != socketClient) {socketClient.close();}
            WebSocketClientBuilder bld = new WebSocketClientBuilder();
            // Create
            WebSocketClient2 client = bld.create("wss://ws1.rapid-cloud.co/socket.io/?EIO=4&transport=websocket");

            // Connect
            client.connect();
            socketClient = client;

            // Handle events
            client.setEventHandler(new SocketEventHandler());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
