package com.sun.tools.profiler.server;

import com.sun.tools.profiler.awt.calltree.CallNode;
import com.sun.tools.profiler.awt.calltree.CallTree;

import java.util.ArrayList;

public class CallTreeRecorder implements ProfilingDataRecorder {

	/**
	 * Deafult Size of Method Id Table
	 */
	final static int INITIAL_METHOD_TABLE_SIZE = 10000;

	/**
	 * Maximum expected depth of call stack
	 */
	final static int CALLSTACK_DEPTH = 20;

	private SynchronizedCounter numberOfWriters;

	private CallTree tree;

	private MultiThreadCallStack stack;

	private CallTree old_tree;

	private MultiThreadCallStack old_stack;

	private long beginning_wall_time = 0;

	private int sent_method_index = 0;

	private boolean nanoTimersActive = true;

	/**
	 * Constructor
	 * 
	 */
	public CallTreeRecorder() {

		tree = new CallTree(INITIAL_METHOD_TABLE_SIZE);

		// Method index 0 is a placeholder that holds no real method.
		tree.addMethod(0, "null", "null", "null");

		stack = new MultiThreadCallStack();

		numberOfWriters = new SynchronizedCounter();

	}

	/**
	 * method addMethod - forwards the method addition to the tree
	 * 
	 * @param int method
	 *            - index of the method to add
	 * @param String
	 *            name - method name
	 * @param String
	 *            classname - class of the method
	 * @param String
	 *            signature - signature of the method
	 */
	public void addMethod(int index, String name, String classname, String signature) {

		tree.addMethod(index, name, signature, classname);
	}

	private synchronized void incrementWriterCount() {
		numberOfWriters.increment();
	}

	/**
	 * method recordEvent - records a bytecode event
	 * 
	 * @param byte
	 *            eventType - type of event - enter or exit
	 * @param char
	 *            methodId - id of the instrumented method
	 * @param long
	 *            wallTimeStamp - global time stamp to check for blocking or contention
	 * @param long
	 *            cpuTimeStamp - local time stamp to check for timing issues
	 */
	public void recordEvent(byte eventType, char methodId, long wallTimeStamp, long cpuTimeStamp) {

		incrementWriterCount();

		// event type 1 marks a method entry, anything else a method exit
		if (eventType == 1) {

			CallNode call;

			if (stack.isEmpty()) {

				call = tree.logCallEntry(methodId, wallTimeStamp, cpuTimeStamp);

			}
			else {

				call = tree.logCallEntry((CallNode) stack.peek(), methodId, wallTimeStamp, cpuTimeStamp);
			}

			stack.push(call, cpuTimeStamp);
		}
		else {

			CallNode call = (CallNode) stack.pop(cpuTimeStamp);

			// A pop that yields null is dropped and no exit is logged.
			if (call != null) {

				tree.logCallExit(call, wallTimeStamp, cpuTimeStamp);
			}

		}

		numberOfWriters.decrement();

	}

	/**
	 * 
	 * getTree - gets the tree for the recorder
	 * 
	 * @return the tree
	 */
	public CallTree getTree() {

		return tree;
	}

	void initializeBeginningTimes() {

		if (nanoTimersActive) {

			beginning_wall_time = ProfilerRuntime.getWallClockTime();
		}
		else {

			beginning_wall_time = ProfilerRuntime.getWallClockTimeMS();
		}

	}

	/**
	 * 
	 * getAndResetTree - for now, gets the top node of the current tree and resets the tree. The calltree can then be
	 * transmitted, and once transmission is complete, the outstanding node ids can be freed
	 * 
	 * @return the tree that was replaced
	 */
	public synchronized CallTree getAndResetTree() {

		// first, check the number of writers. When writer count is zero, proceed

		while (numberOfWriters.getValue() > 0) {
		}

		// initialize the wall and cpu time stamps for the new tree

		initializeBeginningTimes();

		// store the old tree and old call stack

		// copy in references to the old objects

		old_tree = tree;
		old_stack = stack;

		// make new objects for the tree and the callstack

		tree = new CallTree(tree, nanoTimersActive);

		// The new stack is created with the old stack's thread count.
		stack = new MultiThreadCallStack(stack.numberOfThreads());

		// get copy of running calls, and update the new stack

		// generate the set of calls that need to be entered

		ArrayList callArray = old_stack.getRunningCalls();

		CallNode lastOldCall = null;
		CallNode lastNewCall = null;

		// now, iterate through the calls, and update the exit times of the calls
		// without updating the tree counts

		for (int i = 0; i < callArray.size(); i++) {

			MultiThreadCallStack.CallThreadMapping map = (MultiThreadCallStack.CallThreadMapping) callArray.get(i);

			CallNode c = map.getCall();

			ThreadInfo t = map.getThread();

			// Each thread's last recorded CPU time is used both to close its call in the old tree
			// and to reopen it in the new one.
			long cputime = old_stack.getLatestCPUTime(t);

			old_tree.logCallExit(c, beginning_wall_time, cputime);

			CallNode parent = c.getParentNode();

			int ip = 0;

			if (parent != null) {
				ip = parent.getIndex();
			}

			// add an entry for the method in the new tree

			CallNode ncall;

			// A call that directly follows its parent in the list is nested under that parent's
			// new copy. Any other call is keyed by its parent's method index, which is 0 when it
			// has no parent.
			if (lastOldCall != null && c.getParentNode() == lastOldCall) {

				ncall = tree.logCallEntry(lastNewCall, c.getIndex(), beginning_wall_time, cputime);

			}
			else {

				ncall = tree.logCallEntry(ip, c.getIndex(), beginning_wall_time, cputime);
			}

			// push instrumented call onto new stack
			stack.push(t, ncall, cputime);

			lastOldCall = c;
			lastNewCall = ncall;

		}

		return old_tree;
	}

	/**
	 * method setNanoTimersFlag - sets the flag for the use of nanosecond timesplits
	 * 
	 * @param boolean
	 *            nanoTimersActive - determines if nanotimers are active
	 */
	public void setNanoTimersFlag(boolean nanoTimersActive) {

		this.nanoTimersActive = nanoTimersActive;

	}

}
