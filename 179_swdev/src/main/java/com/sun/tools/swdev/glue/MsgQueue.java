package com.sun.tools.swdev.glue;

import java.util.ArrayDeque;

/**
 * Messages that arrived while a Messenger waited for a reply, kept in arrival order
 * until its work proc handles them.
 */
class MsgQueue {

  public synchronized void add (MsgRcv msg) {
    queue.addLast (msg);
  }

  /** The oldest message, or null when the queue is empty. */
  public synchronized Object remove() {
    return queue.pollFirst();
  }

  public synchronized boolean queue_is_not_empty() {
    return !queue.isEmpty();
  }

  private final ArrayDeque<MsgRcv> queue = new ArrayDeque<MsgRcv>();
}
