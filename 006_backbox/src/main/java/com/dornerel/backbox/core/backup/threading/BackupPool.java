/*
 * Runs RunnableBackup tasks on a ThreadPoolExecutor whose threads come from a BackupThreadFactory
 * wrapped around the executor's default factory. It also exposes resizing, removal of queued
 * tasks, shutdown and a view of the queue.
 */
package com.dornerel.backbox.core.backup.threading;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackupPool {
    private ThreadPoolExecutor tpe;
    /**
     * The queue has no bound, so once the core threads are busy, new tasks wait here instead of
     * starting extra threads; keepAliveTime is read as seconds.
     */
    private BlockingQueue<Runnable> m_queue = new LinkedBlockingQueue<Runnable>();

    public BackupPool(int ConcurrentBackups, int maxTotalThreads, long keepAliveTime, int queueCapacity) {
        // Create pool
        tpe = new ThreadPoolExecutor(ConcurrentBackups, maxTotalThreads, keepAliveTime, TimeUnit.SECONDS,
                m_queue);

        // Assign a backup thread factory
        tpe.setThreadFactory(new BackupThreadFactory(tpe.getThreadFactory()));
    }

    public void enqueue(RunnableBackup r) {
        tpe.execute(r);
    }

    public void setConcurrentThreads(int workingThreads) {
        tpe.setCorePoolSize(workingThreads);
    }

    public void setMaxTotalThreads(int reservedThreads) {
        tpe.setMaximumPoolSize(reservedThreads);
    }

    public void Terminate(RunnableBackup r) {
        // Removes the task only while it is still queued; a task that is already running keeps
        // running.
        tpe.remove(r);
    }

    public void shutdown() {
        tpe.shutdown();
    }

    public RunnableBackup[] getQueue() {
        LinkedBlockingQueue<Runnable> queue = (LinkedBlockingQueue<Runnable>) tpe.getQueue();
        // The typed array holds because enqueue accepts only RunnableBackup.
        return queue.toArray(new RunnableBackup[queue.size()]);
    }

    public int getActiveCount() {
        return tpe.getActiveCount();
    }

    public int getNumberOfAwaitingTasks() {
        LinkedBlockingQueue<Runnable> queue = (LinkedBlockingQueue<Runnable>) tpe.getQueue();
        return queue.size();
    }

}
