package com.sun.tools.profiler.awt.calltree;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;

/**
* Helper class to read profiler files and fill contents into a call tree
* . The profiler files contain the following types
* of records:
* <br>
* 1. Method Map <br>
* 	- methodID,methodName,methodSignature,packageName,synchCall<br>
* 2. Events File<br>
* 	- eventType/methodID/threadID,wallclockTime,cpuTime<br>
* @see CallNode class
* @see CallTree class
*/

public class ProfilerFileReader 
{

	/**
	 * This stays null until readMethods runs.
	 */
	CallTree ctree;

	/** Creates new ProfilerFileReader
	 */
	public ProfilerFileReader() {
	}

	/**
	 * First Reads the method map file to get the index -> method Mapping
	 * Then reads the event file to fill the call tree nodes
	 * @param methodfile Method Map Filename
	 * @param eventfile Events Filename
	 */
	public ProfilerFileReader(String methodfile,String eventfile) 
	{
		// The order matters: readMethods creates ctree, and readEvents writes into it.
		readMethods(methodfile);
		readEvents(eventfile);
	}

	/**
	 * Read the Method Map file
	 * First scan through the whole file and finds out the highest method index
	 * Then allocates a new CallTree with this ( + 1 for 0 index )
	 * Then reads the whole method map file and adds the methods to the calltree
	 * @param filename Method Map Filename
	 */
	public void readMethods(String filename) 
	{
		// For an empty or unreadable file this stays 0, giving a tree with one slot that holds
		// only the index-0 entry.
		int maxIndex = 0;
		RandomAccessFile raFile = null;
		try {
		    File f = new File(filename);
		    raFile = new RandomAccessFile(f,"r");

		    // Each record is an int, three UTF strings and a boolean. The loop ends only when a
		    // read throws, normally at end of file.
		    while (true) {
			int index = raFile.readInt();
			raFile.readUTF();
			raFile.readUTF();
			raFile.readUTF();
			raFile.readBoolean();
			// find the max index, so the size of calltree can be updated
			if (index > maxIndex) {
			    maxIndex = index;
			}
		    }
		}
		catch (Exception e) { /* Normally EOF Exception */ }
		finally {
			// Close errors are ignored, including the case where raFile is still null because the
			// open failed.
			try {raFile.close();} catch (Exception e1) {}
		}

		// Create a new calltree, but with one more entry so that
		// calltree.addMethod can be called for 'not-found' method
		// from call-event records.
		ctree = new CallTree(maxIndex+1);

		// Add an entry for 'not-found' method from call-event records.
		ctree.addMethod(0,"null","null","null");

		int index;
		try {
		    File f = new File(filename);
		    raFile = new RandomAccessFile(f,"r");

		    while (true) {
			// Read one record of the file: index, method name,
			// signature, package name and synch flag
			index            = raFile.readInt();
			String name      = raFile.readUTF();
			String sig       = raFile.readUTF();
			String pname     = raFile.readUTF();
			raFile.readBoolean();
			// The synch flag is read only to step past it.
			ctree.addMethod(index,name,sig,pname);
		    }
		}
		// This will almost always be end-of-file exception.
		// There could be other exception to be handled also.
		catch (Exception e) {
		}

		try{
		    raFile.close();
		} catch(Exception e1){}

	}

	/**
	 * Initial size of each thread's callstack; it grows when nesting goes deeper.
	 */
	static final int CALLSTACK_DEPTH = 20;

	/**
	 * Read the Events file and fill the call tree
	 * First scan through the whole file adding along the callstack and informing the ctree
	 * @param filename Events Filename
	 */
	public void readEvents(String filename) 
	{
		// A char holds exactly the 16-bit method index taken from each record.
		// Each thread keeps its own call stack and depth.
		HashMap<Integer,char[]> stacks = new HashMap<Integer,char[]>();
		HashMap<Integer,Integer> depths = new HashMap<Integer,Integer>();
		RandomAccessFile raFile = null;
		try {
		    File f = new File(filename);
		    raFile = new RandomAccessFile(f,"r");

		    while (true) {
			// Bits 48-55 hold the type (entry or exit)
			// Bits 32-47 hold the methodIndex
			// Low 32 bits hold the threadID
			long l1 = raFile.readLong();
			// Each event is three longs, 24 bytes. For example, l1 = 0x0001002A00000005 gives type
			// 1, method 42 and thread 5. The byte cast drops bits 56-63.
			byte eventType = (byte) (l1>>48);
			char methodId = (char) (l1>>32);
			int threadId  = (int) l1;
			long wallTime = raFile.readLong();
			long cpuTime  = raFile.readLong();
			char [] callstack = stacks.get(threadId);
			if (callstack == null) {
			    callstack = new char[CALLSTACK_DEPTH];
			}
			Integer depth = depths.get(threadId);
			int stackdepth = (depth == null) ? 0 : depth;
			// Type 1 is an entry; every other type value is handled as an exit.
			if (eventType == 1) {
			    int iparent;
			    if (stackdepth == 0) { 
				// Last method unknown (either truncated trace
				// or misformed trace); so just claim parent is a
				// 'null' entry at index 0
				iparent = 0; 
			    }
			    else { iparent = callstack[stackdepth-1]; }
			    if (stackdepth == callstack.length) {
				callstack = Arrays.copyOf(callstack, stackdepth * 2);
			    }
			    callstack[stackdepth++] = methodId;
			    ctree.logCallEntry(iparent,methodId,wallTime,cpuTime);
			} else {
			    // Expect method exit
			    // An exit with an empty stack leaves stackdepth at 0 and is logged with the
			    // index-0 parent. On a mismatch the frame is still popped.
			    if (stackdepth > 0 && callstack[--stackdepth] != methodId) {
				// Callstack has some other method
				// could be mismatch...
				System.out.println("Error in event Reader: Unmatched index");
				// lets go with the flow
			    }
			    int iparent;
			    // At depth 0 the exiting method was the outermost one, so its parent is given as
			    // the index-0 entry.
			    if (stackdepth == 0) { 
				// Last method unknown (either truncated trace
				// or misformed trace); so just claim parent is a
				// 'null' entry at index 0
				iparent = 0;
			    }
			    else { iparent = callstack[stackdepth-1]; }
			    ctree.logCallExit(iparent,methodId,wallTime,cpuTime);
			}
			stacks.put(threadId, callstack);
			depths.put(threadId, stackdepth);
		    }
		}
		// This will normally be end-of-file exception.
		catch (Exception e) { /*  Normally EOF Exception */ }
		finally{
	                try{raFile.close();}catch(Exception e2){}
                }

	}

	/**
	 * Read tree file 
	 * @param filename Tree Filename
	 */
	public void readTree(String filename) {
		RandomAccessFile raFile = null;
		try {
		    File f = new File(filename);
		    raFile = new RandomAccessFile(f,"r");
		    // ctree must already exist from readMethods; otherwise the resulting exception is
		    // caught and printed.
		    ctree.readTree(raFile);
		}
		catch (Exception e) {
		    e.printStackTrace();
		}
		finally {
		    try{raFile.close();}catch(Exception e2){}
		}
	}

	/**
	 * Return the calltree
	 * @return The call tree
	 */
	public CallTree getCallTree() {
		return ctree;
	}

}
