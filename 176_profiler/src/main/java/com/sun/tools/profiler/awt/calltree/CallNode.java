/*
 * Models one node of a profiler call tree: a method called from a parent method, with accumulated
 * CPU time, wall time and call count in nanoseconds. Times are built up by paired entry and exit
 * calls, or read from a stream written by writeNode. Inclusive times come from the stored values,
 * and exclusive times subtract the children's totals. Nodes can be merged so that trees from
 * several runs add up per method, and they can be sorted and shown as percentages of their parent.
 */
package com.sun.tools.profiler.awt.calltree;

import java.awt.Color;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

public class CallNode {
	static final int INITIAL_CHILD_SIZE = 10;
	static final double NANOS_PER_SECOND = 1000000000.0;

	/**
	 * The descriptor's index is the key used for identity, serialization and merging.
	 */
	MethodDescriptor method;
	MethodDescriptor parent;
	/**
	 * Stays null for the root, which toString shows with a fixed label instead of a method name.
	 */
	CallNode parentNode;
	long cpu_time;
	long wall_time;
	int invocation_count;
	protected ArrayList children;
	Color barColor = null;

	public CallNode() {
		method = null;
		parent = null;
		cpu_time = 0;
		wall_time = 0;
		invocation_count = 0;
		children = new ArrayList(INITIAL_CHILD_SIZE);
	}

	public CallNode(MethodDescriptor m, MethodDescriptor p) {
		method = m;
		parent = p;
		cpu_time = 0;
		wall_time = 0;
		invocation_count = 0;
		children = new ArrayList(INITIAL_CHILD_SIZE);
	}

	public void setMethod(MethodDescriptor m) {
		method = m;
	}

	public MethodDescriptor getMethod() {
		return method;
	}

	public boolean isMethod(int id) {
		return id == method.getIndex();
	}

	public void setParentNode(CallNode p) {
		parentNode = p;
	}

	public CallNode getParentNode() {
		return parentNode;
	}

	public boolean isParent(int id) {
		return id == parent.getIndex();
	}

	public int getParentIndex() {
		return parent.getIndex();
	}

	public void addChild(CallNode child) {
		children.add(child);
	}

	public AbstractList getChildren() {
		return children;
	}

	public int getIndex() {
		return method.getIndex();
	}

	/**
	 * The entry timestamps are subtracted and the exit timestamps are added, so the net value is
	 * the elapsed time. For example, entry at 100 and exit at 250 leave 150. Between these two
	 * calls the totals are negative or partial.
	 */
	public void logCallEntry(long CPUTime, long wallTime) {
		invocation_count++;
		cpu_time -= CPUTime;
		wall_time -= wallTime;
	}

	public void logCallExit(long CPUTime, long wallTime) {
		cpu_time += CPUTime;
		wall_time += wallTime;
	}

	public double getWallClockTime() {
		return (double) wall_time / NANOS_PER_SECOND;
	}

	public void setWallClockTime(double wt) {
		wall_time = (long) (wt * NANOS_PER_SECOND);
	}

	public long getNanoWallClockTime() {
		return wall_time;
	}

	public double getCPUTime() {
		return (double) cpu_time / NANOS_PER_SECOND;
	}

	public void setCPUTime(double ct) {
		cpu_time = (long) (ct * NANOS_PER_SECOND);
	}

	public long getNanoCPUTime() {
		return cpu_time;
	}

	public int getInvocationCount() {
		return invocation_count;
	}

	public void setInvocationCount(int ic) {
		invocation_count = ic;
	}

	/**
	 * Subtracts each child's inclusive time from this node's inclusive time. For example, 3.0 s
	 * with children of 1.0 s and 0.5 s gives 1.5 s.
	 */
	public double getExclusiveWallClockTime() {
		double time = (double) wall_time / NANOS_PER_SECOND;
		for (int i = 0; i < children.size(); i++)
			time -= ((CallNode) children.get(i)).getWallClockTime();
		return time;
	}

	public long getExclusiveNanoWallClockTime() {
		long time = wall_time;
		for (int i = 0; i < children.size(); i++)
			time -= ((CallNode) children.get(i)).getNanoWallClockTime();
		return time;
	}

	public double getExclusiveCPUTime() {
		double time = (double) cpu_time / NANOS_PER_SECOND;
		for (int i = 0; i < children.size(); i++)
			time -= ((CallNode) children.get(i)).getCPUTime();
		return time;
	}

	public long getExclusiveNanoCPUTime() {
		long time = cpu_time;
		for (int i = 0; i < children.size(); i++)
			time -= ((CallNode) children.get(i)).getNanoCPUTime();
		return time;
	}

	/**
	 * Metric 1 uses wall time and metric 2 uses CPU time; the denominator is the parent's
	 * inclusive time minus its exclusive time, which is the sum of its children's times. Any other
	 * metric divides this node's call count by the total over all siblings. The parentNode must be
	 * non-null. For example, 0.25 prints as "25.0" (US symbols, one decimal place, no grouping).
	 */
	public String getPercent() {
		double percent;
		if (method.tree.getMetric() == 1) {
			String format = new StringBuffer().append(getWallClockTime()).append(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("ABBREVIATED_SECOND_UNITS")).toString();
			percent = getWallClockTime() / (parentNode.getWallClockTime() - parentNode.getExclusiveWallClockTime());
		} else if (method.tree.getMetric() == 2) {
			String format = new StringBuffer().append(getCPUTime()).append(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("ABBREVIATED_SECOND_UNITS")).toString();
			percent = getCPUTime() / (parentNode.getCPUTime() - parentNode.getExclusiveCPUTime());
		} else {
			String format = new StringBuffer().append(getInvocationCount()).append(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("CALLS_UNITS")).toString();
			AbstractList siblings = parentNode.getChildren();
			int total_invoks = 0;
			for (int i = 0; i < siblings.size(); i++)
				total_invoks += ((CallNode) siblings.get(i)).getInvocationCount();
			percent = (double) getInvocationCount() / (double) total_invoks;
		}
		DecimalFormat percentFormat = new DecimalFormat();
		percentFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
		percentFormat.setMinimumIntegerDigits(1);
		percentFormat.setMaximumFractionDigits(1);
		percentFormat.setMinimumFractionDigits(1);
		percentFormat.setGroupingUsed(false);
		percentFormat.setMultiplier(100);
		return percentFormat.format(percent);
	}

	public String toString() {
		if (parentNode == null)
			return ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("Methods");
		return method.displayName();
	}

	/**
	 * Bubble sort into descending order by the chosen metric, with n-1 full passes. A metric other
	 * than 1, 2 or 3 never swaps, so the order is left unchanged.
	 */
	public void sortChildren(int metric) {
		for (int i = 0; i < (children.size() - 1); i++) {
			for (int j = 0; j < (children.size() - 1); j++) {
				CallNode node1 = (CallNode) children.get(j);
				CallNode node2 = (CallNode) children.get(j + 1);
				if ((((metric == 1) && (node1.getWallClockTime() < node2.getWallClockTime()))) || (((metric == 2) && (node1.getCPUTime() < node2.getCPUTime()))) || (((metric == 3) && (node1.getInvocationCount() < node2.getInvocationCount())))) {
					children.set(j, node2);
					children.set(j + 1, node1);
				}
			}
		}
	}

	/**
	 * Writes the subtree in preorder: method index, parent index, CPU time, wall time, count and
	 * child count, followed by each child recursively. readNode expects exactly this layout.
	 */
	public void writeNode(DataOutput out) throws IOException {
		out.writeInt(method.getIndex());
		out.writeInt(parent.getIndex());
		out.writeLong(cpu_time);
		out.writeLong(wall_time);
		out.writeInt(invocation_count);
		out.writeInt(children.size());
		for (int i = 0; i < children.size(); i++) {
			CallNode node = (CallNode) children.get(i);
			node.writeNode(out);
		}
	}

	/**
	 * Mirrors writeNode. The tree must already resolve both indices to descriptors. The node
	 * registers itself with its method before its children are read, and each child is linked back
	 * to this node.
	 */
	public void readNode(DataInput in, CallTree tree) throws IOException {
		int index = in.readInt();
		method = tree.getMethodDescriptor(index);
		index = in.readInt();
		parent = tree.getMethodDescriptor(index);
		cpu_time = in.readLong();
		wall_time = in.readLong();
		invocation_count = in.readInt();
		int nchild = in.readInt();
		method.addCall(this);
		for (int i = 0; i < nchild; i++) {
			CallNode node = new CallNode();
			node.readNode(in, tree);
			addChild(node);
			node.setParentNode(this);
		}
	}

	/**
	 * Adds the other node's totals into this one, then matches children by method index, using the
	 * first match. An unmatched child is moved into this node as it is, without copying, and the
	 * tree's descriptors are updated to include it.
	 */
	public void mergeNode(CallNode mnode, CallTree tree) {
		cpu_time += mnode.cpu_time;
		wall_time += mnode.wall_time;
		invocation_count += mnode.invocation_count;
		AbstractList mchildren = mnode.getChildren();
		for (int i = 0; i < mchildren.size(); i++) {
			boolean merged = false;
			CallNode mchild = (CallNode) mchildren.get(i);
			for (int j = 0; j < children.size() && !merged; j++) {
				CallNode child = (CallNode) children.get(j);
				if (child.method.getIndex() == mchild.method.getIndex()) {
					child.mergeNode(mchild, tree);
					merged = true;
				}
			}
			if (!merged) {
				children.add(mchild);
				mchild.setParentNode(this);
				tree.updateMethodDescriptors(mchild);
			}
		}
	}

	public void setColor(Color c) {
		barColor = c;
	}

	public Color getColor() {
		return barColor;
	}

	public String getClassName() {
		return method.getPackageName();
	}

	public void setClassName(String s) {
	}
}
