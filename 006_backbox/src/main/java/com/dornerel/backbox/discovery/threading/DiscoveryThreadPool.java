/*
 * Holds one ThreadPoolExecutor for discovery tasks, fed by a bounded queue, and reports its queued
 * tasks and counts. initialize must run before any getter, since they all dereference the pool,
 * and later calls to initialize are ignored.
 */
package com.dornerel.backbox.discovery.threading;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This class is for managing the thread pool
 */
@Component
@Scope("singleton")
public class DiscoveryThreadPool {

	private ThreadPoolExecutor tpe = null;
	private BlockingQueue<Runnable> m_queue = null;

	public void initialize(int ConcurrentBackups, int maxTotalThreads, long keepAliveTime, int queueCapacity) {
		//check if we already have a pool ready
		if (tpe != null) {
			return;
		}
		m_queue = new LinkedBlockingQueue<Runnable>(queueCapacity);

		// The keep-alive time is read in seconds. Threads beyond ConcurrentBackups are only
		// started once the queue of queueCapacity is full.
		tpe = new ThreadPoolExecutor(ConcurrentBackups, maxTotalThreads, keepAliveTime, TimeUnit.SECONDS, m_queue);
		// Wraps the executor's default thread factory in a DiscoveryThreadFactory, so threads
		// created from here on go through it.
		tpe.setThreadFactory(new DiscoveryThreadFactory(tpe.getThreadFactory()));

	}

	public RunnableDiscovery[] getQueue() {
		LinkedBlockingQueue<Runnable> queue = (LinkedBlockingQueue<Runnable>) tpe.getQueue();

		return queue.toArray(new RunnableDiscovery[queue.size()]);
	}

	public ThreadPoolExecutor getThreadPool() {
		return tpe;
	}

	public int getActiveCount() {
		return tpe.getActiveCount();
	}

	public int getNumberOfAwaitingTasks() {
		LinkedBlockingQueue<Runnable> queue = (LinkedBlockingQueue<Runnable>) tpe.getQueue();
		return queue.size();
	}
}
