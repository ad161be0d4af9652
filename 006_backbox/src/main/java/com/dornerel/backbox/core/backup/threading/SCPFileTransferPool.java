/*
 * Copies whole backup folders to a remote host over SCP with password login, one worker per
 * distinct folder. The workers run on a fixed pool no larger than the CPU count. TransferFiles
 * derives the folders from the file paths and polls the context's execution status each second
 * while the workers run. It then compares their shared success counter with the folder count to
 * build the result.
 */
package com.dornerel.backbox.core.backup.threading;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.commons.ExecutionStatus;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.InternalCommand;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.schmizz.sshj.SSHClient;

import org.apache.log4j.Logger;

public class SCPFileTransferPool {
  private static final Logger traillogger = BackBoxLogger.getTrailLogger();
	private List<String> filenames;
	private String host;
	private String username;
	private String password;
	private String remoteFolder;
  private BackupContext backupContext;
	
  private int succeeded = 0;
  
	public SCPFileTransferPool(String host, String username, String password, String destinationFolder, List<String> filenames, BackupContext backupContext) {
		this.filenames = filenames;
		this.host = host;
		this.username = username;
		this.password = password;
		this.remoteFolder = destinationFolder;
		this.backupContext = backupContext;
		
		// One trailing slash is stripped before the folder is used as the prefix of each remote
		// path.
		if(this.remoteFolder.charAt(remoteFolder.length() - 1) == '/') {
			this.remoteFolder = this.remoteFolder.substring(0, remoteFolder.length() - 1);
		}
	}
	
	public CommandResult TransferFiles()
	{
	  Set<String> workload = new HashSet<String>();
	  
	  for(String fileName : this.filenames) {
	    // "/data/backups/42/run.cfg" splits into "", "data", "backups", "42", "run.cfg", so
	    // element 3 gives /data/backups/42; the set merges files from the same backup into one
	    // folder.
	    int resolvedBackup = Integer.valueOf(fileName.split("/")[3]);
	    workload.add("/data/backups/" + resolvedBackup);
	  }
	  
	 
	  // A fixed thread pool needs at least one thread
	  int poolSize = Math.max(1, Math.min(workload.size(), Runtime.getRuntime().availableProcessors()));
	  
	  // For example, three folders on an eight-core machine give three threads.
	  ExecutorService transferExecutor = Executors.newFixedThreadPool(poolSize);
	  for (String backupFolder : workload) {
	    TranferWorker worker = new TranferWorker(backupFolder);
	    transferExecutor.submit(worker);
	  }
	  
	  transferExecutor.shutdown();
    while (!transferExecutor.isTerminated()) {
      try {
        // When the context turns CLOSING, workers are interrupted with shutdownNow and FAILURE is
        // returned without waiting for them; an interrupt of this thread is ignored and polling
        // goes on.
        if (ExecutionStatus.CLOSING != backupContext.getExecutionStatus()) {
          Thread.sleep(1000);
        } else {
          traillogger.info("SCP file export has been terminated");
          transferExecutor.shutdownNow();
          return new CommandResult(ErrorResult.ErrorCode.FAILURE, "", "SCP file export has been terminated");
        }
      } catch (InterruptedException e) {
      }
    }
	  
	  // With no folders both counts are 0, so the result is SUCCESS; workers increment succeeded
	  // under the outer instance's lock.
	  if (succeeded == workload.size()) {
	    return new CommandResult(ErrorResult.ErrorCode.SUCCESS, "", "All files were successfully transferred (" + succeeded + " folders)");
	  } else {
	    return new CommandResult(ErrorResult.ErrorCode.FAILURE, "", "Failed to copy " + (workload.size() - succeeded) + " / " + (workload.size()) + " backup folders");
	  }
	}
	
	private class TranferWorker implements Runnable {
	  private String backupFolder;
	  
	  public TranferWorker(String backupFolder) {
	    this.backupFolder = backupFolder;
	  }
	  
	  @Override
	  public void run() {
	    // A worker that starts after the context has left RUNNING does nothing, so its folder
	    // counts as failed.
	    if (ExecutionStatus.RUNNING == backupContext.getExecutionStatus()) {
    	  try (final SSHClient sshClient = new SSHClient())
    	  {
    	    sshClient.loadKnownHosts();
  	      sshClient.connect(host);
          sshClient.authPassword(username, password);
          
          String remoteBackupFolder = remoteFolder + InternalCommand.resolveDestinationFolder(backupFolder);
          try {
  	        // An upload error is logged for this folder and leaves the counter unchanged; connect
  	        // and login errors reach the outer handler, with the same effect.
  	        sshClient.newSCPFileTransfer().upload(backupFolder, remoteBackupFolder);
  	        
  	        traillogger.info("Successfully copied backup folder: " + backupFolder);
  	        synchronized (SCPFileTransferPool.this) {
                SCPFileTransferPool.this.succeeded++;
              }
  	      } catch (Exception e) {
  	        traillogger.info("Failed to copy backup folder: " + backupFolder + ", exception was: " + e);
  	      }
          
          sshClient.disconnect();
    	  } catch (IOException e) {
    	    traillogger.info("Failed to copy backup folder: " + backupFolder + " " + e);
    	  }
    	}
	  }
	}
}
