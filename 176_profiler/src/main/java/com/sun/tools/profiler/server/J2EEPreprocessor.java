/*
 * Hooks class loading so that loaded classes are profiled. Each class file is parsed and rewritten
 * with profiling calls unless it is an interface or a resource. Its methods are registered under
 * one global index in both the instrumentation table and the recorder. initialize must run first,
 * since it creates the shared static recorder and the notify helper. sendBytecodeData hands off
 * the recorder's current call tree and starts a new one.
 */
package com.sun.tools.profiler.server;

import com.sun.appserv.BytecodePreprocessor;
import com.sun.tools.profiler.awt.calltree.CallTree;
import com.sun.tools.profiler.awt.calltree.CallTreeDisplay;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Timer;

import javax.swing.JFrame;

public class J2EEPreprocessor implements BytecodePreprocessor {

	static String methodFileName;

	 boolean sendData = false;
	 
	 private Timer _timer = new Timer(true);

	 boolean timerValid = true;

	Properties dataProp = new Properties();

	 static ProfilingDataRecorder recorder;
	 
	 final static boolean defaultInstrumentation = false;

	boolean debug = false;

	private static boolean nanoTimersActive = true;

	ProfilerNotifyUtil nutil = null;

	 public J2EEPreprocessor() { }
	 
	 public boolean initialize(Hashtable parameters) {
		  System.out.println("initializing preprocessor");
		 recorder = new CallTreeRecorder();
		 nutil = new ProfilerNotifyUtil("localhost","8082",recorder);
		 
		 return true;
	 }
	 
	 static ProfilingDataRecorder getRecorder() {
		 return recorder;
	 }
	 
	 public byte[] preprocess(String classname, byte[] classBytes) {
		  // Files with these suffixes pass through untouched.
		  if (classname.endsWith(".properties")) {
				return classBytes;
		  }
		  if (classname.endsWith(".xml")) {
				return classBytes;
		  }
		  if (classname.endsWith(".dtd")) {
				return classBytes;
		  }
		  
		  StaticClassInfo clz = null;
		  
		  byte[] retBytes = null;
		  try
		  {
	  	  
		  	clz = new StaticClassInfo(classBytes);
		  	if (clz.isInterface()) {
					retBytes = classBytes;
			}
			else {
				retBytes = clz.rewriteClass();
	 		// add instrumented methods to the table
	 		String[] names = clz.getMethodNames();
	 		String[] sigs = clz.getMethodSignatures();
	 	 
	 		boolean active = true;	 	
	 		for( int i=0; i<names.length; i++ ){
	 			// Slashes become dots, so class com/x/Foo, method run and signature ()V give the
	 			// key com.x.Foo.run()V.
	 			String s = clz.getName().replaceAll("/",".");
	 			MethodInstrumentationTable.assignMethod( 
	 					s+"."+names[i]+sigs[i], clz.getGlobalIndex(i), false);
					recorder.addMethod( clz.getGlobalIndex(i),names[i],s,sigs[i]);
				}
			}
		  }
		  catch (Exception e)
		  {
  		   // A parse failure leaves retBytes null, while an exception after the rewrite still
  		   // returns the rewritten bytes.
  		   System.out.println("Error parsing class "+classname);
		  }

		  
	 	 return retBytes;
	 }
	 
	 private void forceGC() {

	 	System.gc();

	 }

	 private void sendHeapData() {

	 	nutil.sendHeapData();

	 }
	 
	 private void sendBytecodeData() {
			
			// getAndResetTree waits until no event is being recorded, swaps in a fresh tree seeded
			// with the calls still running, and returns the old tree.
			CallTree callTree = ((CallTreeRecorder)recorder).getAndResetTree();
			
			if(debug) {

			JFrame theFrame = new JFrame("Bytecode Data");
			theFrame.getContentPane().add(
														 new CallTreeDisplay(callTree));
			theFrame.pack();
			theFrame.setVisible(true);
			}
			
			nutil.sendTree(callTree);
	 			
	 }	 

}
