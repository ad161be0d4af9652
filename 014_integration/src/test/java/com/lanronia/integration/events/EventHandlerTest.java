/*
 * Checks that queued jobs wait for startWorker and then run in order on the thread named after the
 * queue. It also checks that a throwing job does not stop the next one, and that stopWorker ends
 * the thread.
 */
package com.lanronia.integration.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class EventHandlerTest
{
	@Test
	void runsQueuedJobsInOrderOnceStartedAndStops() throws Exception
	{
		EventHandler queue = new EventHandler("TestQueue");
		List<String> ran = new CopyOnWriteArrayList<>();
		CountDownLatch done = new CountDownLatch(1);
		queue.queueRunnable(() -> ran.add("a:" + Thread.currentThread().getName()));
		queue.queueRunnable(() -> { throw new IllegalStateException("a failing job"); });
		queue.queueRunnable(() -> { ran.add("b"); done.countDown(); });
		// The pause gives a worker started too early a chance to run, and nothing may have run by
		// the end of it.
		Thread.sleep(50);
		assertTrue(ran.isEmpty());
		queue.startWorker();
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(List.of("a:TestQueue", "b"), ran);
		queue.stopWorker();
		Thread.sleep(100);
		assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("TestQueue")));
	}
}
