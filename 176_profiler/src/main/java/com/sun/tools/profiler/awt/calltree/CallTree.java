package com.sun.tools.profiler.awt.calltree;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;

/**
 * Contains method call data for profiling sessions.
 */

public class CallTree {

    /**
     * MethodDescriptor array for fast access.
     * index 0 = root.
     */
    public MethodDescriptor[] methods;

    /**
     * Roots of call tree.
     */
    public ArrayList roots;

    /**
     * Convenience reference to dummy root node.
     * index 0
     */
    CallNode rootNode;

    // time metrics

    /**
     * Wall Clock performance metric.
     */
    public static final int METRIC_WALLCLOCK = 1;

    /**
     * CPU Time metric.
     */
    public static final int METRIC_CPU = 2;

    /**
     * Method invocations metric.
     */
    public static final int METRIC_INVOCATIONS = 3;

    /**
     * Method Entry.
     */
    public static final byte METHOD_ENTRY = 1;

    /**
     * Method Exit.
     */
    public static final byte METHOD_EXIT = 2;

    /**
     * Constant for NULL method.
     */
    public static final int NULL_METHOD = 0;

    // instance fields

    /**
     * Current metric we are displaying.
     */
    int metric;

    /**
     * Maximum method index.
     */
    int maxMethodIndex = 0;

    /**
     * Set to true for runtime debug checking.
     */
    boolean debug = false;

    /**
     * Whether the nano timers are active.
     */
    private boolean nanoTimersActive = true;

    /**
     * Create a new CallTree.
     * @param nmethods Number of methods to allocate.
     */
    public CallTree(int nmethods) {
        if (debug) {System.out.println("New tree " + nmethods);}
        // nmethods must be at least 1. Slot NULL_METHOD (0) always holds the dummy "root"
        // descriptor that rootNode is built on. Other slots stay null until addMethod fills them.
        methods = new MethodDescriptor[nmethods];
	methods[NULL_METHOD] = new MethodDescriptor(this, NULL_METHOD, "root", "null", "null");
	for (int i = 1; i < nmethods; i++) {
	    methods[i] = null;
	}
	roots = new ArrayList();
	// rootNode is never in roots. roots lists rootNode's children, so getNumberOfEntryPoints can
	// count them without including the dummy node.
	rootNode = new CallNode(methods[NULL_METHOD], null);
	metric = METRIC_WALLCLOCK;
    }

    /**
     * Instantiate a CallTree from an already existing one.
     */
    public CallTree(CallTree oldtree) {
        if (debug) {System.out.println("Instantiating new tree from old, nmethods = " + oldtree.getNumberOfMethods());}
        MethodDescriptor[] oldmethods = oldtree.methods;
        // The array keeps the old length, but only descriptors up to the old maxMethodIndex are
        // copied. No call nodes are added here, so roots starts empty and only the method layout
        // is shared.
        methods = new MethodDescriptor[oldmethods.length];
	for (int i = 0; i < oldtree.getNumberOfMethods(); i++) {
            if (oldmethods[i] != null) {
                methods[i] = new MethodDescriptor(this, oldmethods[i]);
            } else {
                methods[i] = null;
            }
	}
        maxMethodIndex = oldtree.getNumberOfMethods() - 1;
	roots = new ArrayList();
	rootNode = new CallNode(methods[NULL_METHOD], null);
	metric = METRIC_WALLCLOCK;
    }

    /**
     * Create a new CallTree instance.
     * @param oldtree The instance to clone the internal structure from.
     */
    public CallTree(CallTree oldtree, boolean nanoTimersActive) {
        this(oldtree);
        this.nanoTimersActive = nanoTimersActive;
    }

    /**
     * Indicates whether this instance is called when the (nano) timers are active.
     */
    public boolean isNanoTimersActive() {
        return nanoTimersActive;
    }

    /**
     * Get total number of methods (active or inactive).
     * Use isMethodActive to determine if a method is active.
     */
    public int getNumberOfMethods() {
        return maxMethodIndex + 1;
    }

    /**
     * Add method info.
     */

    public synchronized void addMethod(int index, String name, String sig, String pname) {
        // First registration wins: addMethod for an index that is already filled is ignored, so
        // existing call nodes stay attached to the original descriptor.
        if (index < methods.length && methods[index] != null) {
            return;
        }
        if (index >= methods.length) {
            // The array grows tenfold, or to exactly index + 1 if that is larger. With length 100,
            // index 150 gives 1000 and index 5000 gives 5001.
            MethodDescriptor[] newmethods = new MethodDescriptor[Math.max(methods.length * 10, index + 1)];
            for (int i = 0; i < methods.length; i++) {
                newmethods[i] = methods[i];
            }
            for (int i = methods.length; i < newmethods.length; i++) {
                newmethods[i] = null;
            }
            methods = newmethods;
        }
        methods[index] = new MethodDescriptor(this, index, name, sig, pname);
        // maxMethodIndex only rises, so getNumberOfMethods covers the highest index registered,
        // including null gaps below it.
        if (index > maxMethodIndex) {
            maxMethodIndex = index;
        }
    }

    /**
     * Tree instrumentation functions. Normally called from JVMPI events.
     */
    /**
     * Log method entry at root of tree.
     * Performance Critical !
     */
    public CallNode logCallEntry(int ichild, long wallTime, long cpuTime) {
        boolean isnewcall = true;
        if (debug) {System.out.println("LogCallEntry(int, long, long)");}
	// Double-checked lookup: the children are scanned without a lock first, because finding an
	// existing node needs no change to the tree.
	AbstractList calls = rootNode.getChildren();
	CallNode call = null;
        if (debug) {System.out.println("Checking roots " + calls.size());}
        // Don't lock the root node until we need to modify it.
	int nroots = calls.size();
	for (int i = 0; i < calls.size() && isnewcall; i++) {
	    call = (CallNode) calls.get(i);
	    if (call.isMethod(ichild)) {
		isnewcall = false;
	    }
	}
	if (isnewcall) {
            if (debug) {System.out.println("New Call: method " + ichild);}
            if (debug && methods[ichild] == null) {System.out.println("Null method");}
            else if (debug) {System.out.println("method = " + methods[ichild]);}
            synchronized(rootNode) {
                // some other thread may have added it
                // check just the new ones
                if (roots.size() > nroots) {
                    // Nodes are only ever appended, so entries below nroots were already checked
                    // by the unlocked scan.
                    for (int i = nroots; i < roots.size() && isnewcall; i++) {
                        call = (CallNode) roots.get(i);
                        if (call.isMethod(ichild)) {
                            isnewcall = false;
                        }
                    }
                }
                if (isnewcall) {
                    // ichild must already be registered through addMethod, since its descriptor
                    // records the new node. roots and rootNode's children are appended together
                    // under the rootNode lock so they stay in step.
                    call = new CallNode(methods[ichild], methods[0]);
                    roots.add(call);
                    rootNode.addChild(call);
                    call.setParentNode(rootNode);
                    methods[ichild].addCall(call);
                }
            }
	}
        // The timing update locks only this node, so threads updating different nodes do not
        // contend.
        synchronized (call) {
            call.logCallEntry(cpuTime, wallTime);
        }
	return call;
    }

    /**
     * Log method entry from a parent node.
     * Performance Critical !
     */
    public CallNode logCallEntry(CallNode parentNode, int ichild, long wallTime, long cpuTime) {
        boolean isnewcall = true;
        if (debug) {System.out.println("LogCallEntry(CallNode, int, long, long)");}
	AbstractList calls = parentNode.getChildren();
	CallNode call = null;
        if (debug) {System.out.println("Checking siblings " + calls.size());}
        int ncalls = calls.size();
	for (int i = 0; i < calls.size() && isnewcall; i++) {
	    call = (CallNode) calls.get(i);
	    if (call.isMethod(ichild)) {
		isnewcall = false;
	    }
	}
	if (isnewcall) {
            if (debug) {System.out.println("New call");}
            // This locks the parent's own child list, so different parents can gain children at
            // the same time.
            synchronized (parentNode.children) {
                // some other thread may have added it
                isnewcall = true;
                calls = parentNode.getChildren();
                if (calls.size() > ncalls) {
                    // The recheck starts at ncalls, the count seen during the unlocked scan.
                    for (int i = ncalls; i < calls.size() && isnewcall; i++) {
                        call = (CallNode) calls.get(i);
                        if (call.isMethod(ichild)) {
                            isnewcall = false;
                        }
                    }
                }
                if (isnewcall) {
                    // The parent descriptor is found by the parent node's method index.
                    call = new CallNode(methods[ichild], methods[parentNode.getIndex()]);
                    parentNode.addChild(call);
                    call.setParentNode(parentNode);
                    methods[ichild].addCall(call);
                }
            }
	}
        synchronized (call) {
            call.logCallEntry(cpuTime, wallTime);
        }
	return call;
    }

    /**
     * Log method entry from a parent node.
     * Can only be called when the caller knows the child CallNode object !
     * Performance Critical !
     */
    public void logCallEntry(CallNode c, long wallTime, long cpuTime) {
        synchronized (c) {
            c.logCallEntry(cpuTime, wallTime);
        }
    }

    /**
     * Log method entry from a parent method index.
     * Performance Critical !
     */
    public CallNode logCallEntry(int iparent, int ichild, long wallTime, long cpuTime) {
        boolean isnewcall = true;
        if (debug) {System.out.println("LogCallEntry(int, int, long, long)");}
	// ichild must be registered. Only new entry points take the rootNode lock. The first call node of ichild
	// whose parent is method iparent is reused, whatever path led to that parent.
	AbstractList calls = methods[ichild].getCalls();
	CallNode call = null;
	for (int i = 0; i < calls.size() && isnewcall; i++) {
	    call = (CallNode) calls.get(i);
	    if (call.isParent(iparent)) {
		isnewcall = false;
	    }
	}
	if (isnewcall) {
	    // A new node goes under the first call node of iparent. If iparent has none yet, the new
	    // node becomes an entry point under rootNode.
	    call = new CallNode(methods[ichild], methods[iparent]);
	    AbstractList pcalls = methods[iparent].getCalls();
	    if (pcalls.size() > 0) {
		((CallNode) pcalls.get(0)).addChild(call);
		call.setParentNode((CallNode) pcalls.get(0));
	    }
            else {
                synchronized (rootNode) {
                    roots.add(call);
                    rootNode.addChild(call);
                    call.setParentNode(rootNode);
                }
            }
	    methods[ichild].addCall(call);
	}
	call.logCallEntry(cpuTime, wallTime);
	return call;
    }

    /**
     * Log method exit at root of tree.
     * Performance Critical !
     */
    public CallNode logCallExit(int ichild, long wallTime, long cpuTime) {
        boolean isnewcall = true;
	AbstractList calls = rootNode.getChildren();
	CallNode call = null;
        int nroots = calls.size();
	for (int i = 0; i < calls.size() && isnewcall; i++) {
	    call = (CallNode) calls.get(i);
	    if (call.isMethod(ichild)) {
		isnewcall = false;
	    }
	}
	// An exit with no matching node still creates one, so an exit seen without an earlier entry
	// still gets a node.
	if (isnewcall) {
            synchronized(rootNode) {
                // some other thread may have added it
                if (roots.size() > nroots) {
                    for (int i = nroots; i < roots.size() && isnewcall; i++) {
                        call = (CallNode) roots.get(i);
                        if (call.isMethod(ichild)) {
                            isnewcall = false;
                        }
                    }
                }
                if (isnewcall) {
                    call = new CallNode(methods[ichild], methods[0]);
                    roots.add(call);
                    rootNode.addChild(call);
                    call.setParentNode(rootNode);
                    methods[ichild].addCall(call);
                }
            }
	}
        synchronized (call) {
            call.logCallExit(cpuTime, wallTime);
        }
	return call;
    }

    /**
     * Log method exit from a parent node.
     * Performance Critical !
     */
    public CallNode logCallExit(CallNode parentNode, int ichild, long wallTime, long cpuTime) {
        boolean isnewcall = true;
	AbstractList calls = parentNode.getChildren();
	CallNode call = null;
        int ncalls = calls.size();
	for (int i = 0; i < calls.size() && isnewcall; i++) {
	    call = (CallNode) calls.get(i);
	    if (call.isMethod(ichild)) {
		isnewcall = false;
	    }
	}
	if (isnewcall) {
            synchronized (parentNode.children) {
                // some other thread may have added it
                calls = parentNode.getChildren();
                if (calls.size() > ncalls) {
                    // Unlike the entry variant, this recheck walks the whole child list from 0.
                    for (int i = 0; i < calls.size() && isnewcall; i++) {
                        call = (CallNode) calls.get(i);
                        if (call.isMethod(ichild)) {
                            isnewcall = false;
                        }
                    }
                }
                if (isnewcall) {
                    call = new CallNode(methods[ichild], methods[parentNode.getIndex()]);
                    parentNode.addChild(call);
                    call.setParentNode(parentNode);
                    methods[ichild].addCall(call);
                }
            }
	}
        synchronized (call) {
            call.logCallExit(cpuTime, wallTime);
        }
	return call;
    }

    /**
     * Log method exit from a parent node.
     * Can only be called when the caller knows the child CallNode object !
     * Performance Critical !
     */
    public void logCallExit(CallNode c, long wallTime, long cpuTime) {
        synchronized (c) {
            c.logCallExit(cpuTime, wallTime);
        }
    }

    /**
     * Log method exit from a parent method index.
     * Performance Critical !
     */
    public void logCallExit(int iparent, int ichild, long wallTime, long cpuTime) {
        boolean isnewcall = true;
	// Same lookup and attachment rules as logCallEntry(int, int, long, long).
	AbstractList calls = methods[ichild].getCalls();
	CallNode call = null;
	for (int i = 0; i < calls.size() && isnewcall; i++) {
	    call = (CallNode) calls.get(i);
	    if (call.isParent(iparent)) {
		isnewcall = false;
	    }
	}
	if (isnewcall) {
	    call = new CallNode(methods[ichild], methods[iparent]);
	    AbstractList pcalls = methods[iparent].getCalls();
	    if (pcalls.size() > 0) {
		((CallNode) pcalls.get(0)).addChild(call);
		call.setParentNode((CallNode) pcalls.get(0));
	    }
            else {
                roots.add(call);
                rootNode.addChild(call);
                call.setParentNode(rootNode);
            }
	    methods[ichild].addCall(call);
	}
	call.logCallExit(cpuTime, wallTime);
    }

    /**
     * Accessor functions
     */

    /**
     * Determine whether a method is active.
     */
    public boolean isMethodActive(int index) {
        // index must be below methods.length. A slot inside the array that was never registered
        // reports false.
        return methods[index] != null;
    }

    /**
     * Return method name.
     */
    public String getMethodName(int index) {
        // An unregistered slot reports the string "null" rather than a null reference.
        if (methods[index] == null) {
            return "null";
        }
        return methods[index].getName();
    }

    /**
     * Accessor for MethodDescriptor.
     */
    public MethodDescriptor getMethodDescriptor(int index) {
        return methods[index];
    }

    /**
     * Return package name.
     */
    public String getMethodPackageName(int index) {
        if (methods[index] == null) {
            return "null";
        }
        return methods[index].getPackageName();
    }

    /**
     * Return wall clock time for a method.
     */
    public double getWallClockTime(int index) {
        // The total is summed over every call node of the method, one per distinct call path. An
        // unregistered method, or one with no call list, gives 0.
        double time = 0;
        if (methods[index] == null) {
            return time;
        }
        AbstractList callList = methods[index].getCalls();
        if (callList == null) {
            return time;
        }
        for (int i = 0; i < callList.size(); i++) {
            CallNode call = (CallNode) callList.get(i);
            time += call.getWallClockTime();
        }
        return time;
    }

    /**
     * Return wall clock time for a method.
     */
    public long getNanoWallClockTime(int index) {
        // The nano variants sum long values per node, with the same empty-case rules as the double
        // versions.
        long time = 0;
        if (methods[index] == null) {
            return time;
        }
        AbstractList callList = methods[index].getCalls();
        if (callList == null) {
            return time;
        }
        for (int i = 0; i < callList.size(); i++) {
            CallNode call = (CallNode) callList.get(i);
            time += call.getNanoWallClockTime();
        }
        return time;
    }

    /**
     * Return CPU time for a method.
     */
    public double getCPUTime(int index) {
        double time = 0;
        if (methods[index] == null) {
            return time;
        }
        AbstractList callList = methods[index].getCalls();
        if (callList == null) {
            return time;
        }
        for (int i = 0; i < callList.size(); i++) {
            CallNode call = (CallNode) callList.get(i);
            time += call.getCPUTime();
        }
        return time;
    }

    /**
     * Return CPU time for a method.
     */
    public long getNanoCPUTime(int index) {
        long time = 0;
        if (methods[index] == null) {
            return time;
        }
        AbstractList callList = methods[index].getCalls();
        if (callList == null) {
            return time;
        }
        for (int i = 0; i < callList.size(); i++) {
            CallNode call = (CallNode) callList.get(i);
            time += call.getNanoCPUTime();
        }
        return time;
    }

    /**
     * Return exclusive wall clock time for a method.
     */
    public double getExclusiveWallClockTime(int index) {
        // Exclusive variants add each node's own exclusive figure across all of the method's call
        // nodes.
        double time = 0;
        if (methods[index] == null) {
            return time;
        }
        AbstractList callList = methods[index].getCalls();
        if (callList == null) {
            return time;
        }
        for (int i = 0; i < callList.size(); i++) {
            CallNode call = (CallNode) callList.get(i);
            time += call.getExclusiveWallClockTime();
        }
        return time;
    }

    /**
     * Return exclusive wall clock time for a method.
     */
    public long getExclusiveNanoWallClockTime(int index) {
        long time = 0;
        if (methods[index] == null) {
            return time;
        }
        AbstractList callList = methods[index].getCalls();
        if (callList == null) {
            return time;
        }
        for (int i = 0; i < callList.size(); i++) {
            CallNode call = (CallNode) callList.get(i);
            time += call.getExclusiveNanoWallClockTime();
        }
        return time;
    }

    /**
     * Return exclusive CPU time for a method.
     */
    public double getExclusiveCPUTime(int index) {
        double time = 0;
        if (methods[index] == null) {
            return time;
        }
        AbstractList callList = methods[index].getCalls();
        if (callList == null) {
            return time;
        }
        for (int i = 0; i < callList.size(); i++) {
            CallNode call = (CallNode) callList.get(i);
            time += call.getExclusiveCPUTime();
        }
        return time;
    }

    /**
     * Return exclusive CPU time for a method.
     */
    public long getExclusiveNanoCPUTime(int index) {
        long time = 0;
        if (methods[index] == null) {
            return time;
        }
        AbstractList callList = methods[index].getCalls();
        if (callList == null) {
            return time;
        }
        for (int i = 0; i < callList.size(); i++) {
            CallNode call = (CallNode) callList.get(i);
            time += call.getExclusiveNanoCPUTime();
        }
        return time;
    }

    /**
     * Return number of method invocations.
     */
    public int getInvocationCount(int index) {
        // Counts add across paths: 3 calls from A and 2 from B give 5.
        int count = 0;
        if (methods[index] == null) {
            return count;
        }
        AbstractList callList = methods[index].getCalls();
        if (callList == null) {
            return count;
        }
        for (int i = 0; i < callList.size(); i++) {
            CallNode call = (CallNode) callList.get(i);
            count += call.getInvocationCount();
        }
        return count;
    }

    /**
     * Return all paths to a method.
     */
    public int[] getParents(int index) {
        if (methods[index] == null) {
            return new int[0];
        }
	AbstractList callList = methods[index].getCalls();
	if (callList == null) {
            return new int[0];
        }
        // There is one entry per call node, so the same parent index can repeat when that parent
        // was reached along different paths.
        int parents[] = new int[callList.size()];
	for (int i = 0; i < callList.size(); i++) {
	    CallNode call = (CallNode) callList.get(i);
	    parents[i] = call.getParentIndex();
	}
	return parents;
    }

    /**
     * Return the number of root nodes (entry points).
     */
    public int getNumberOfEntryPoints() {
	// The dummy root node is not counted.
	return roots.size();
    }

    /**
     * Return a reference to the root node.
     */
    public CallNode getRootNode() {
	return rootNode;
    }

    /**
     * Set call tree metric being used.
     */
    public void setMetric(int i) {
	metric = i;
    }

    /**
     * Get the current metric being used.
     */
    public int getMetric() {
	return metric;
    }

    /**
     * Sort the call tree according to the current metric.
     */
    public void sort() {
        // Breadth-first walk from the dummy root. Each node's children are sorted before they are
        // queued, so every level ends up ordered by the current metric.
        ArrayList nodes = new ArrayList();
        nodes.add(rootNode);
        while (! nodes.isEmpty()) {
            CallNode node = (CallNode) nodes.remove(0);
            node.sortChildren(metric);
            AbstractList children = node.getChildren();
            for (int i = 0; i < children.size(); i++) {
                nodes.add(children.get(i));
            }
        }
    }

    /**
     * Methods for persistence.
     */

    /**
     * Write the calltree to an output stream.
     * internal format:
     * <nmethods> {<method>}+ <nroots> {<rootnode>}+
     * Inactive methods are written as dummy methods.
     * Methods key off index 0->N.
     */
    public void writeTree(DataOutput out) throws IOException {
        // Null slots are written as dummy methods so each descriptor's position in the stream
        // equals its index, which readTree relies on.
        out.writeInt(getNumberOfMethods());
        for (int i = 0; i < getNumberOfMethods(); i++) {
            if (methods[i] != null) {
                methods[i].writeMethod(out);
            } else {
                MethodDescriptor.writeDummyMethod(out, i);
            }
        }
        // Only entry points are written here; everything below them is written by writeNode.
        out.writeInt(roots.size());
        for (int i = 0; i < roots.size(); i++) {
            CallNode node = (CallNode) roots.get(i);
            node.writeNode(out);
        }
    }

    /**
     * Read from a CallTree written via writeTree.
     */
    public void readTree(DataInput in) throws IOException {
        int n = in.readInt();
        // The array only grows here. Slots from n upward keep whatever they held, but setting
        // maxMethodIndex keeps them out of getNumberOfMethods.
        if (methods.length < n) {
            methods = new MethodDescriptor[n];
        }
        for (int i = 0; i < n; i++) {
            // Every slot read gets a descriptor, dummy ones included, so no slot in 0..n-1 is null
            // afterwards.
            methods[i] = new MethodDescriptor(this);
            methods[i].readMethod(in);
        }
        maxMethodIndex = n - 1;
        n = in.readInt();
        // Nodes read here are appended to any existing roots rather than replacing them.
        for (int i = 0; i < n; i++) {
            CallNode node = new CallNode();
            node.readNode(in, this);
            roots.add(node);
            rootNode.addChild(node);
            node.setParentNode(rootNode);
        }
    }

    /**
     * Read from a CallTree written via writeTree.
     * and add to this tree.
     */
    public void readAggregateTree(DataInput in) throws IOException {
        // The scratch tree copies this tree's method layout, so the data read in uses matching
        // indices before the merge.
        CallTree aggTree = new CallTree(this);
        aggTree.readTree(in);
        add(aggTree);
    }

    /**
     * Add this tree and the one passed in.
     */
    public void add(CallTree aggTree) {
        // Indices below this tree's count are taken to name the same methods in both trees; only
        // the extra ones are copied over.
        if (aggTree.getNumberOfMethods() > methods.length) {
            // need to expand methods array
            MethodDescriptor[] tmp = methods;
            int n = getNumberOfMethods();
            methods = new MethodDescriptor[aggTree.getNumberOfMethods()];
            for (int i = 0; i < n; i++) {
                methods[i] = tmp[i];
            }
        }
        MethodDescriptor[] aggMethods = aggTree.methods;
        // The loop starts at this tree's old count, because the resize above leaves
        // getNumberOfMethods unchanged. addMethod raises the count as each method is added.
        for (int i = getNumberOfMethods(); i < aggTree.getNumberOfMethods(); i++) {
            addMethod(i, aggMethods[i].getName(), aggMethods[i].getSignature(), aggMethods[i].getPackageName());
        }
        // The merge works through rootNode, and roots is then rebuilt from its children so the two
        // lists agree again.
        rootNode.mergeNode(aggTree.rootNode, this);
        AbstractList rootkids = rootNode.getChildren();
        roots = new ArrayList(rootkids.size());
        for (int i = 0; i < rootkids.size(); i++) {
            roots.add(rootkids.get(i));
        }
    }

    /**
     * Update the method descriptors used by nodes read in from disk
     * to the ones of this tree.
     */

    public void updateMethodDescriptors(CallNode root) {
        // Breadth-first walk. Each node is moved to this tree's descriptor at the same index and
        // added to that descriptor's call list. Every index used must be registered in this tree.
        ArrayList nodes = new ArrayList();
        nodes.add(root);
        while (nodes.size() > 0) {
            CallNode node = (CallNode) nodes.remove(0);
            MethodDescriptor oldmethod = node.getMethod();
            MethodDescriptor curmethod = methods[oldmethod.getIndex()];
            curmethod.addCall(node);
            node.setMethod(curmethod);
            AbstractList children = node.getChildren();
            for (int i = 0; i < children.size(); i++) {
                nodes.add(children.get(i));
            }
        }
    }
}
