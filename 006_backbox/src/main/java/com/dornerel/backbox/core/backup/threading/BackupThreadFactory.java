package com.dornerel.backbox.core.backup.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the pool's threads through the pool's own factory and names them Backup-Thread-N.
 */
public class BackupThreadFactory implements ThreadFactory {

	private final ThreadFactory threadFactory;
	private final AtomicInteger threadNumber = new AtomicInteger(1);

	public BackupThreadFactory(ThreadFactory threadFactory) {
		this.threadFactory = threadFactory;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = threadFactory.newThread(runnable);
		thread.setName("Backup-Thread-" + threadNumber.getAndIncrement());
		return thread;
	}
}
