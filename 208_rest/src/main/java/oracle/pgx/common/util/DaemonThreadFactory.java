/*
 * Makes daemon threads named after a fixed prefix plus a counter, so these threads do not keep the
 * JVM running on their own.
 */
package oracle.pgx.common.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes named daemon threads.
 */
public class DaemonThreadFactory implements ThreadFactory {
  private final String name;
  private final AtomicInteger count = new AtomicInteger();

  public DaemonThreadFactory(String name) {
    this.name = name;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    // The counter starts at 0 and increments before use, so names run name-1, name-2 and so on,
    // and stay distinct even when called from several threads.
    Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
    thread.setDaemon(true);
    return thread;
  }
}
