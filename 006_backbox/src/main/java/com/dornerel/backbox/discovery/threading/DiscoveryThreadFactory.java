/*
 * Wraps another ThreadFactory, so each thread it makes keeps the wrapped factory's settings and
 * only gets a numbered name.
 */
package com.dornerel.backbox.discovery.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the pool's threads through the pool's own factory and names them Discovery-Thread-N.
 */
public class DiscoveryThreadFactory implements ThreadFactory {

	private final ThreadFactory threadFactory;
	/**
	 * Atomic, so concurrent calls never share a number; the first thread is number 1.
	 */
	private final AtomicInteger threadNumber = new AtomicInteger(1);

	public DiscoveryThreadFactory(ThreadFactory threadFactory) {
		this.threadFactory = threadFactory;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = threadFactory.newThread(runnable);
		thread.setName("Discovery-Thread-" + threadNumber.getAndIncrement());
		return thread;
	}
}
