/*
 * Runs queued jobs in order, one at a time, on a daemon thread named after the handler. The queue
 * and the worker field are shared under the handler's lock, and notifyAll wakes the waiting
 * worker. Jobs queued before startWorker wait in the queue until it runs. After stopWorker, any
 * jobs not yet taken stay in the queue.
 */
package com.lanronia.integration.events;

import com.lanronia.integration.Log;
import com.lanronia.integration.dialogs.IProgressIndicator;
import com.lanronia.integration.dialogs.IProgressIndicatorFactory;

import java.util.LinkedList;

/**
 * A queue of jobs run one after another on a worker thread of the queue's name. Jobs queued before
 * the worker starts wait for it.
 */
public class EventHandler implements Runnable
{
	private final String name;
	private final LinkedList queue = new LinkedList();
	private Thread worker;
	private IProgressIndicatorFactory progressFactory;

	public EventHandler(String name)
	{
		this.name = name;
	}

	public void setProgressFactory(IProgressIndicatorFactory factory)
	{
		progressFactory = factory;
	}

	public synchronized void queueRunnable(Runnable r)
	{
		queue.addLast(r);
		notifyAll();
	}

	public synchronized void startWorker()
	{
		if (worker != null)
			return;
		worker = new Thread(this, name);
		worker.setDaemon(true);
		worker.start();
	}

	public synchronized void stopWorker()
	{
		if (worker == null)
			return;
		worker.interrupt();
		worker = null;
		notifyAll();
	}

	public void run()
	{
		Thread me = Thread.currentThread();
		while (true)
		{
			Runnable job;
			synchronized (this)
			{
				while (worker == me && queue.isEmpty())
				{
					try
					{
						wait();
					}
					catch (InterruptedException ex)
					{
						return;
					}
				}
				// Comparing with the current worker lets a stopped thread leave even if it missed
				// the interrupt, and stops it sharing the queue with a worker started after it.
				if (worker != me)
					return;
				job = (Runnable) queue.removeFirst();
			}
			IProgressIndicator indicator = progressFactory != null ? progressFactory.getProgressIndicator() : null;
			if (indicator != null)
				indicator.incrementProgress(name);
			try
			{
				job.run();
			}
			catch (Throwable t)
			{
				// A failing job is only logged, so the later jobs still run.
				Log.stackTrace(t);
			}
		}
	}
}
