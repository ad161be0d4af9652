/*
 * Keeps one call stack per thread, keyed by the object ThreadInfo.getThreadInfo() returns for the
 * calling thread. Each stack also records the smallest nonzero and the largest CPU time passed to
 * it. A thread's stack is created on its first push, registerTime or pop, so the no-argument peek
 * and isEmpty treat a missing stack as empty. getRunningCalls snapshots every thread's frames as
 * call/thread pairs, which requires the stacks to hold CallNode objects.
 */
package com.sun.tools.profiler.server;

import com.sun.tools.profiler.awt.calltree.CallNode;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class MultiThreadCallStack {

  static final boolean debug = false;

  static final int DEFAULT_INITIAL_THREADS = 500;
  static final int INITIAL_STACK_DEPTH=20;

  /**
   * Maps each ThreadInfo key to its SimpleStack; its size is the number of threads that have
   * touched this object so far.
   */
  Hashtable threadHash;

  /**
   * Growable array stack where pos is the index of the top element, -1 when empty; slots above pos
   * are ignored by every reader.
   */
  class SimpleStack {
    Object objects[];
    int pos;
    long earliest_time = 0;
    long latest_time = 0;
    public SimpleStack(int initial_size) {
      objects = new Object[initial_size];
      pos = -1;
    }

    /**
     * Zero means no time seen yet, so a time of 0 is never kept as earliest; for times 50, 30, 80
     * the stack ends with earliest 30 and latest 80.
     */
    public void timeCheck(long time) {
      if (earliest_time == 0 || time < earliest_time) 
	earliest_time = time;
      if (time > latest_time)
	latest_time  = time;
    }

    public boolean isEmpty() { return pos==-1; }
    public Object peek() { 
      return pos<0?null:objects[pos];
    }
    public Object pop() {
      return pos<0?null:objects[pos--];
    }
    public void push(Object o) {

      pos++;

      // Capacity doubles when the new top falls past the end: with the initial 20 slots the 21st
      // push copies everything into a 40-slot array.
      if (objects.length<=pos) { // it's full
	Object newarray[] = new Object[objects.length*2];
	for (int i=0;i<objects.length;i++)
	  newarray[i]=objects[i];
	objects = newarray;
      }
	
      objects[pos] = o;

    }

    protected Object [] getObjects() {
      return objects;
    }

    void printStack(String prefix) {
      String i = new String();
      for (int j =0;j<=pos;j++)
	i = i + " " + ((CallNode)objects[j]).getIndex();
    }
  }


  public MultiThreadCallStack() { this(DEFAULT_INITIAL_THREADS); }

  public MultiThreadCallStack(int initial) 
  {
    threadHash = new Hashtable(initial); 
  }

  /**
   * Looks up only the current thread's stack and returns null until that thread has pushed, popped
   * or registered a time.
   */
  private SimpleStack getThreadStack()
  {
    return (SimpleStack) threadHash.get(ThreadInfo.getThreadInfo());
  }

  public boolean isEmpty() {
    SimpleStack s = getThreadStack();
    if (s==null) return true;
    return s.isEmpty();
  }


  public Object peek() {
    SimpleStack s = getThreadStack();
    if (s==null) return null;
    return s.peek();
  }
  public Object pop(long cpu_time) {
    SimpleStack s = getThreadStack();
    // A pop with no stack still creates one through registerTime so the time is recorded, then
    // reports nothing to pop.
    if (s==null) {
      registerTime(cpu_time);
      return null;
    }
    s.timeCheck(cpu_time);
    return s.pop();
  }

  public void registerTime(long cpu_time) {
    SimpleStack s = getThreadStack();
    if (s==null) { // enable it now
      s = new SimpleStack(INITIAL_STACK_DEPTH);
      threadHash.put(ThreadInfo.getThreadInfo(),s);      
    }
    s.timeCheck(cpu_time);
  }
  
  public void push(Object obj, long cpu_time)
  {
    SimpleStack s = getThreadStack();
    if (s==null) { // enable it now
      s = new SimpleStack(INITIAL_STACK_DEPTH);
      threadHash.put(ThreadInfo.getThreadInfo(),s);
    }
    s.timeCheck(cpu_time);
    s.push(obj);
  }

  /**
   * Same as push(Object,long) but targets the given thread's stack, letting a caller fill a stack
   * for another thread.
   */
  public void push(ThreadInfo t, Object obj, long cpu_time)
  {
    SimpleStack s = (SimpleStack) threadHash.get(t);
    if (s==null) { // enable it now
      s = new SimpleStack(INITIAL_STACK_DEPTH);
      threadHash.put(t,s);
    }
    s.timeCheck(cpu_time);
    s.push(obj);
  }

  public int numberOfThreads()
  {
    return threadHash.size();
  }

  
  /**
   * Pairs one stack frame with the thread whose stack it was found on.
   */
  class CallThreadMapping {
    CallNode call;
    ThreadInfo thread;
    public CallThreadMapping(CallNode c, ThreadInfo p) { call = c; thread = p; }    
    public CallNode getCall() {return call;} 
    public ThreadInfo getThread() {return thread;}
  }
  
  /* Returns everything that is running right now, as a list of
     call/thread mappings
    */

  public ArrayList getRunningCalls() {

    ArrayList objects = new ArrayList(numberOfThreads());
    Enumeration threads = threadHash.keys();

    while (threads.hasMoreElements()) {
      ThreadInfo t = (ThreadInfo)(threads.nextElement());
      SimpleStack s = (SimpleStack)threadHash.get(t);
      if (s.isEmpty()) {
	continue;
      }
      Object [] O = s.getObjects();      
     
      // Walks from the bottom frame at index 0 up to the top, so each thread's calls appear
      // outermost first.
      for (int i=0;i<=s.pos;i++) {
	objects.add(new CallThreadMapping((CallNode)O[i],t));      

      }
    }
    return objects;
  }

  /**
   * Returns 0 both when the thread has no stack and when it has recorded no nonzero time.
   */
  public long getEarliestCPUTime(ThreadInfo t) {

    SimpleStack s = (SimpleStack)threadHash.get(t);    
    if (s==null) return 0;
    return s.earliest_time;
  }

  public long getLatestCPUTime(ThreadInfo t) {
    SimpleStack s = (SimpleStack)threadHash.get(t);    
    if (s==null) return 0;
    return s.latest_time;
  }

  public long getEarliestCPUTime() {
    SimpleStack s = getThreadStack();
    if (s==null) return 0;
    return s.earliest_time;
  }

  public long getLatestCPUTime() {
    SimpleStack s = getThreadStack();
    if (s==null) return 0;
    return s.latest_time;
  }

}
