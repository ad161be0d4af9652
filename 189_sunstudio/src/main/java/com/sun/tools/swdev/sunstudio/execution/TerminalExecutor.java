/*
 * Launches a program in a terminal under the IDE execution engine and keeps the engine's task
 * running until the process ends. execute submits this Runnable under the base name with no I/O
 * window and stores the task it gets back. run starts a TerminalProcess, pauses for one second,
 * then waits for and destroys the child process. It then refreshes every filesystem and stops the
 * task.
 */
package com.sun.tools.swdev.sunstudio.execution;

import com.sun.tools.swdev.common.base.UnixChildProcess;

import java.io.IOException;
import java.util.Enumeration;

import org.openide.execution.ExecutionEngine;
import org.openide.execution.ExecutorTask;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.windows.InputOutput;

/**
 * General purpose terminal executor.
 */
public class TerminalExecutor implements Runnable {
    private InputOutput io;
    ExecutorTask executorTask;

    String executable = null;
    String [] args = null;
    String dirName = null;
    String baseName = null;

    public TerminalExecutor(String executable, String [] args, 
	String dirName, String baseName) {

	this.executable = executable;
	this.args = args;
	this.dirName = dirName;
	this.baseName = baseName;
    }

    /** Runs this executor in the execution engine */
    public ExecutorTask execute() throws IOException {

	ExecutorTask task;
	// The engine call is made while holding this object's lock, and run is synchronized on the
	// same lock, so run's body cannot start until this block has exited.
	synchronized (this)  {
	    task = ExecutionEngine.getDefault().execute(
		this.baseName, this, InputOutput.NULL);
	}

	this.executorTask = task;

	return task;
    }

    

    public synchronized void run()
    {
         TerminalProcess terminalProcess = new TerminalProcess(executable, 
			args, dirName, baseName);

	 final UnixChildProcess unixProcess = terminalProcess.terminalProcess();

	 // short delay before waiting for the process
	 try {
	     // One-second pause before waiting on the process; any exception, interruption included,
	     // is swallowed.
	     Thread.currentThread().sleep(1000);
	 } catch(Exception exc) { }

	 // If no process was started, the filesystems are still refreshed and the task is still
	 // stopped.
	 if (unixProcess != null) {
	     unixProcess.waitFor();
	     unixProcess.destroy();
	 }
	 refreshAllFilesystems();
	 this.executorTask.stop();
    }

    /**
     * Does the same pause, wait, destroy, refresh and stop for a given process inside its own run
     * method.
     */
    private class ProcessMonitor implements Runnable {

	private UnixChildProcess process = null;
	
	public ProcessMonitor(UnixChildProcess process) {
	    this.process = process;
	}

	public void run() {

	     // short delay before waiting for the process
	     try {
	         Thread.currentThread().sleep(1000);
	     } catch(Exception exc) { }

	     this.process.waitFor();

	     this.process.destroy();

	     refreshAllFilesystems();
	     executorTask.stop();
       }
    }

    private void refreshAllFilesystems() {

	// Each filesystem is refreshed with true so that files the program created or changed show up
	// in the IDE.
	Enumeration e = Repository.getDefault().getFileSystems();
	while( e.hasMoreElements() ) {
	    FileSystem fs = (FileSystem)e.nextElement();
	    fs.refresh(true);
        }
    }
}
