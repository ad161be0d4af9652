package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.Administration;
import com.dornerel.backbox.business.objects.ClusterConfiguration;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.core.backup.logic.OperatingSystem;
import com.dornerel.backbox.core.logger.TrailLogger;
import com.dornerel.backbox.security.server.jdbc.DatabaseConfiguration;
import com.dornerel.backbox.server.core.rmi.BackupRestClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("clusterManager")
public class ClusterManager {
	
	private final String DB_PROPERTIES_FILE = "/backbox/backbox-3.0/conf/backup.database.properties";
	private final String DATABASE_FILENAME = "database.sql";
	private final String ADMINISTRATION_FILE = "/backbox/backbox-3.0/conf/settings.administration.properties";
	private final int MAX_LOOP_CHECKS = 100;
	private final Logger logger = Logger.getLogger(TrailLogger.class.getName());
	private final Logger trailLogger = Logger.getLogger(ClusterManager.class.getName());
	private boolean alreadySyncing = false;
	@Autowired
	private EmailManager emailManager;
	@Autowired
	private NotificationAlertsManager notificationAlertsManager;	

	//The following method is in charge of orchestrating all the Cluster manual sync tasks
	//1. Gather information and create database dump
	//2. Get disk space from secondary machine // get free/available disk space vs db file size.
	//3. replicate database, key, and .properties
	//4. restart secondary server
	//5. Once started, replicate shared key and communication password
	//6. set last successful date on both servers
	// It will notify success or failure through the event viewer
	// if the sync process is already running, it will return without affecting the current sync process
	public void startClusterSync(){
		if(tryStartSync()){
    		setAlreadySyncing(true); //block other sync attempts
		logger.info("Cluster sync - Started");
    		try{
    			PrintWriter pw = new PrintWriter("/var/log/BB_cluster.log");
    			pw.close();
    		}catch (FileNotFoundException fnfe){
    			logger.error("Failed to clear log");
    		}
    		trailLogger.info("Starting cluster sync");
    		Administration administrationConfiguration;
    		ClusterConfiguration clusterConfiguration;
    		DatabaseConfiguration database;
    		//get cluster and database configuration from the properties files
    		try{
    			trailLogger.info("Gathering information from properties file");
	    		logger.info("Cluster sync - Gathering information from properties files");
    			administrationConfiguration = AdministrationManager.getAdministration();
    			clusterConfiguration = administrationConfiguration.getCLUSTER();
    			database = DatabaseConfiguration.Load(DB_PROPERTIES_FILE);
    			trailLogger.info("Gathering information from properties file - Done");
	    		logger.info("Cluster sync - Gathering information from properties files - Done");
    		}catch (Exception e) {
    			trailLogger.error("ERROR - Failed to retrieve information from properties file");
    			errorHandler("Cluster sync error: Could not retrieve configuration information");
    			return;
    		}
    		String secondaryServerIP = clusterConfiguration.getSECONDARY_SERVER_IP();
    		String secondaryServerUsername = clusterConfiguration.getSECONDARY_SERVER_SSH_USERNAME();
    		String sharedKey = clusterConfiguration.getSHARED_SECRET();
    		BackupRestClient client;
    		try{
    			trailLogger.info("Connecting to secondary server: " + secondaryServerIP + ", with user name: " + secondaryServerUsername);
    			logger.info("Cluster sync - Creating client");
    			client = new BackupRestClient(secondaryServerIP, secondaryServerUsername, sharedKey);
    			trailLogger.info("Connected to secondary server: " + secondaryServerIP + ", with user name: " + secondaryServerUsername);
    			logger.info("Cluster sync - Creating client - Done");
    		}catch (Exception e) {
    			trailLogger.error("ERROR - Failed to connect to secondary server: " + secondaryServerIP + ", with user name: " + secondaryServerUsername);
    			logger.error("Cluster sync - Failed to create backup client", e);
    			errorHandler("Cluster sync error: Could not create a client");
    			return;
    		}
    		String dataDirSize;
    		try{
    			dataDirSize = getDataDirSize();
    		}catch (Exception e){
    			trailLogger.error("ERROR - Failed to resolve disk space");
    			logger.error("Cluster sync - Failed to resolve disk space", e);
    			errorHandler("Cluster sync error: Failed to resolve disk space");
    			return;
    		}
    		trailLogger.info("Creating database file...");
    		String databaseFile = createDatabaseFile(database);
    		if(databaseFile == null || "Failed".equals(databaseFile) || "".equals(databaseFile)){
    			new File("/tmp/" + DATABASE_FILENAME).delete();
    			trailLogger.error("ERROR - Failed to create database file");
    			errorHandler("Cluster sync alert: Failed to read database file");
    			return;
    		}
    		String databaseFileSize;
    		try{
    			databaseFileSize = getDatabaseFileSize();
    		}catch (Exception e){
    			trailLogger.error("ERROR - Failed to read database file size");
    			logger.error("Cluster sync - Failed to read database file size", e);
    			errorHandler("Cluster sync error: Failed to read database file size");
    			return;
    		}finally{
    			new File("/tmp/" + DATABASE_FILENAME).delete();
    		}
    		trailLogger.info("Database file created");
    		//check partitioning and disk space on both servers
    		try{
    			trailLogger.info("Performing partition and disk space check");
    			logger.info("Cluster sync - Checking for partition match on both machines...");
    			String remotePartitionData= client.getPartitionData();
        		String partitionMatch = isPartitionMatch(remotePartitionData);
        		if(!"ok".equals(partitionMatch)){
        			trailLogger.error(partitionMatch);
        			errorHandler(partitionMatch);
        			return;
        		}
        		logger.info("Cluster sync - Checking for partition match on both machines - Done");
        		String remoteDiskSpaceString= client.getActualDiskSpace();
        		logger.info("Cluster sync - Checking if data partition is the same size on both machines...");
        		String dataFolderSizeMatch = isDataFolderSizeMatch(dataDirSize, remoteDiskSpaceString);
        		if(!"ok".equals(dataFolderSizeMatch)){
        			if (dataFolderSizeMatch.contains("alert")){
        				trailLogger.info(dataFolderSizeMatch);
        			}else if (dataFolderSizeMatch.contains("error")){
        				trailLogger.error(dataFolderSizeMatch);
        				errorHandler(dataFolderSizeMatch);
        				return;
        			}
        		}
        		logger.info("Cluster sync - Checking if data partition is the same size on both machines - Done");
        		logger.info("Cluster sync - Checking for enough disk space in remote machine...");
        		String diskSpaceIndicator =isEnoughDiskSpace(remoteDiskSpaceString);
        		if(!"ok".equals(diskSpaceIndicator)){
        			trailLogger.error(diskSpaceIndicator);
        			errorHandler(diskSpaceIndicator);
        			return;
        		}
        		logger.info("Cluster sync - Checking for enough disk space in remote machine - Done");
        		logger.info("Cluster sync - Checking for enough disk space for database file");
        		String remoteSpaceForDatabase = client.getFreeSpaceForDatabase();
        		String freeSpaceForDatabase = isEnoughSpaceForDB(remoteSpaceForDatabase, databaseFileSize);
        		if(!"ok".equals(freeSpaceForDatabase)){
        			trailLogger.error(freeSpaceForDatabase);
        			errorHandler(freeSpaceForDatabase);
        			return;
        		}
        		logger.info("Cluster sync - Checking for enough disk space for database file - Done");
        		trailLogger.info("Partition and Disk space check - Done");
        	}catch(Exception e) {
    			trailLogger.error("ERROR - Failed to resolve disk space");
    			logger.error("Cluster sync - Failed to resolve disk space",e);
    			errorHandler("Cluster sync error: Failed to resolve disk space" + e);
    			return;
    		}
    		//set the secondary server's date and time to the primary server's current time
    		OperatingSystem os = new OperatingSystem();
    		trailLogger.info("Syncing base time...");
        os.runCommand("ssh -o StrictHostKeyChecking=accept-new " + shellQuote(secondaryServerUsername) +"@" + shellQuote(secondaryServerIP) + " date -s @`( date -u +\"%s\" )` ");
    		//replicate database in the secondary server
    		try{
    			trailLogger.info("Syncing database...");
    			logger.info("Cluster sync - Updating database...");
    			String updateResult = client.updateDatabase(databaseFile);
    			if(!"".equals(updateResult)){
    				trailLogger.error("ERROR - Failed to update database");
    				errorHandler(updateResult);
    				return;
    			}
    			int loop_checks;
    			for (loop_checks = 0; loop_checks < MAX_LOOP_CHECKS; loop_checks++){
    				updateResult = client.checkUpdateDatabaseStatus();
    				if (!"".equals(updateResult) && !"updating".equals(updateResult))
    					break;
    				Thread.sleep(10 * 1000);				
    			}
    			if (loop_checks == MAX_LOOP_CHECKS){
    				trailLogger.error("ERROR - Updating database exceeded maximum time");
    				errorHandler("Cluster sync error: Updating database in secondary server exceeded maximum time");
    				return;
    			}
    			if(!"Updated".equals(updateResult)){
    				trailLogger.error("ERROR - Failed to update database");
    				errorHandler(updateResult);
    				return;
    			}
    			trailLogger.info("Database update - Done");
    			logger.info("Cluster sync - Updating database - Done");
    		}catch(Exception e){
				trailLogger.error("ERROR - Failed to update database");	
    			logger.error("Cluster sync - Failed to update secondary server database",e);
    			errorHandler("Cluster sync error: " + e);
    			return;
    		}
    		String updateResult;
    		try{
    			trailLogger.info("Updating RSA key...");
    			logger.info("Updating RSA key...");
    			String rsaKey = createRsaKeyForDuplication(); 
    			updateResult = client.updateRsaKeys(rsaKey, secondaryServerUsername, "/updateRsaKeys", null, true);
    			if(!"Updated".equals(updateResult)){
    				trailLogger.info("ERROR - Failed to update RSA key");
    				errorHandler(updateResult);
    				return;
    			}
    			trailLogger.info("Updating RSA key - Done");	
    			logger.info("Updating RSA key - Done");
    		}catch (Exception e){
    			trailLogger.error("ERROR - Failed to update RSA key");
    			logger.error("unable to get RSA Key:", e);
    			errorHandler("unable to get RSA Key:" + e);
    			return;
    		}
    		String[] confFilesToSend = {
    				"/backbox/backbox-3.0/conf/backbox.keystore.properties",
    				"/backbox/backbox-3.0/conf/backup.database.properties",
    				"/backbox/backbox-3.0/conf/backup.authentication.properties",
    				"/backbox/backbox-3.0/conf/backup.engine.properties",
    				"/backbox/backbox-3.0/conf/settings.alerts.properties",
    				"/backbox/backbox-3.0/conf/settings.timeDate.properties",
    				"/backbox/backbox-3.0/conf/vt100.txt",
    				"/etc/passwd",
    				"/etc/shadow",
    				"/etc/gshadow",
    				"/etc/group"
    		};
    		//replicate properties files. Compress files inside a tgz file and then decompress them in the secondary server
    		trailLogger.info("Collecting properties files: " + String.join(" ", confFilesToSend));
    		os.runCommand("rm -f /tmp/clusterFiles.tgz; umask 077; tar -zcpvf /tmp/clusterFiles.tgz " + String.join(" ", confFilesToSend));
    		trailLogger.info("Done");
    		trailLogger.info("Updating properties files...");
    		os.runCommand("ssh -o StrictHostKeyChecking=accept-new " + shellQuote(secondaryServerUsername) +"@" + shellQuote(secondaryServerIP) + " \"tar -C / -zxhvp -f-\" < /tmp/clusterFiles.tgz");
    		new File("/tmp/clusterFiles.tgz").delete();
    		if (os.getListErr().size() == 0){
    			trailLogger.info("Done");
    		}else {
    			trailLogger.error("ERROR - Failed to update properties files");
    			errorHandler("Cluster sync error: failed to update properties files");
    			return;
    		}
    		//replicate all backed-up files
    		String[] filesToSend = {"files"}; // List of Directories
    		try{
    			trailLogger.info("Syncing backup files...");
        		logger.info("Cluster sync - Syncing properties files");
        		for(String target : filesToSend) {
        			String RSyncResult = performRSync(secondaryServerUsername, secondaryServerIP, target);
        			if(!"Updated".equals(RSyncResult)){
        				trailLogger.error("ERROR - Failed to update backup files");
        				errorHandler(RSyncResult);
        				return;
        			}
        		}
        		logger.info("Cluster sync - Syncing properties files - Done");
        	}catch(Exception e){
        		trailLogger.error("ERROR - Failed to update properties files");
        		logger.error("failed to execute RSync", e);
        		errorHandler("Cluster sync error: " + e);
        		return;
        	}
        	//retrieve administration file contents as string for replication
        	try{
        		logger.info("Cluster sync - Syncing administration file...");
        		String fileToSend = FileUtils.ReadFileAsString(ADMINISTRATION_FILE);
        		updateResult = client.syncAdministrationFile(fileToSend);
        		if(!"Updated".equals(updateResult)){
        			trailLogger.error("ERROR - Failed to update properties files");
        			errorHandler(updateResult);
        			return;
        		}
        		trailLogger.info("Syncing properties and backup files - Done");
        		logger.info("Cluster sync - Syncing properties files - Done");
        	}catch(Exception e){
        		trailLogger.error("ERROR - Failed to update properties files");
        		logger.error("failed to retrieve administration file for sync", e);
        		errorHandler("Cluster sync error: " + e);
        		return;
        	}
        	try{
        		trailLogger.info("Restarting secondary server...");
         		logger.info("Cluster sync - Restarting remote machine...");
        		//restart server 
        		String restartStatus;
        		restartStatus = client.restartSecondaryServer();
        		if(!"".equals(restartStatus)){
        			errorHandler(restartStatus);
            		return;        			
        		}
        		Thread.sleep(25 * 1000);
        		restartStatus = client.checkIfRestartIsOver(secondaryServerIP);
        		int restartChecks = 0;
        		while ("".equals(restartStatus) && restartChecks < MAX_LOOP_CHECKS){
        			Thread.sleep(10 * 1000);
        			restartStatus = client.checkIfRestartIsOver(secondaryServerIP);
        			restartChecks++;
        		}
        		if ("".equals(restartStatus)){
        			trailLogger.error("ERROR - Restarting secondary server exceeded maximum time");
        			errorHandler("Cluster sync error: Restarting secondary server exceeded maximum time");
        			return;
        		}
        		trailLogger.info("Restarting secondary server - Done");
        		logger.info("Cluster sync - Restarting remote machine - Done");
        	}catch(Exception e){
        		errorHandler("Cluster sync error: " + e);
        		return;
        	}
        	try{
        		trailLogger.info("Updating key...");
        		logger.info("Cluster sync - Updating shared key and communication password");
        		updateResult = client.updateSharedKeyAndCommunicationPassword();
        		if(!"Updated".equals(updateResult)){
            		errorHandler(updateResult);
            		return;        			
        		}	
        		trailLogger.info("Updating key - Done");
        		logger.info("Cluster sync - Updating shared key and communication password - Done");
        	}catch (Exception e) {
        		trailLogger.error("ERROR - Failed to update key");
        		errorHandler("Cluster sync error: " + e);
        		return;
        	}
        	trailLogger.info("Updating sync date...");
        	logger.info("Cluster sync - Updating successful sync date in both machines");
        		String lastSuccessfulSync;
        		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        		lastSuccessfulSync = dateFormat.format(new Date());
        		String updateLocalDate = updateSyncStatus(lastSuccessfulSync);
        		if(!"Updated".equals(updateLocalDate)){
        			trailLogger.error("ERROR - Failed to update sync date");
        			errorHandler(updateLocalDate);
        			return;
        		}
        		try {
        			String updateRemoteDate = client.updateLastSuccessfulSync(lastSuccessfulSync);
        			if(!"Updated".equals(updateRemoteDate)){
        				trailLogger.error("ERROR - Failed to update sync date");
        				errorHandler(updateRemoteDate);
        				return;
        			}
        			trailLogger.info("Updating sync date - Done");
        			logger.info("Cluster sync - Updating successful sync date in both machines - Done");
        		} catch (Exception e) {
        			trailLogger.error("ERROR - Failed to update sync date");
        			logger.error("failed to update remote successful sync date", e);
        			errorHandler("Cluster sync error: " + e);
        			return;
        		}

        			try{
        				//If sync is successful, a success notification is added to the event viewer.
        				notificationAlertsManager.addNotificationAlert(1, 0, "CLUSTER", 0, "Cluster sync successful", "", "SUCCESS");
        			}catch(Exception e){
        				logger.error("Failed to generate successful cluster sync alert");
        			}
        			trailLogger.info("Cluster sync completed successfully!");
        			logger.info("Cluster sync - Ended");
        			setAlreadySyncing(false); // Sync completed, allow future syncs
        			return;
		}else{
    			logger.error("Cluster sync already in progress");
    			emailManager.sendClusterAlertsMail(0, "Cluster sync already in progress");
    			return;
    		}
	}

	//returns either "Syncing" or the time the last successful sync was completed by reading the local administration file
	public String checkLastSync(){
		String result ="";
		if(isAlreadySyncing()){
			result = "Syncing...";
		}else{
			try{
				result = AdministrationManager.loadClusterConfiguration().getLAST_SYNC();
			}catch (Exception e){
				logger.error("Failed to read last successful date from administration file", e);
				return result;
			}
		}
		return result;
	}

	// Atomic method to read current sync status
	public synchronized boolean isAlreadySyncing(){
		return alreadySyncing;
	}

	// Atomic method to set current sync status
	public synchronized void setAlreadySyncing(boolean alreadySyncing){
		this.alreadySyncing = alreadySyncing;
	}

	// Atomically checks that no sync is running and marks a sync as started
	private synchronized boolean tryStartSync(){
		if(alreadySyncing){
			return false;
		}
		alreadySyncing = true;
		return true;
	}

	// Creates a database file using the OS on the local machine.
	private String createDatabaseFile(DatabaseConfiguration database){
		ProcessBuilder pb = new ProcessBuilder("mysqldump", "-u", String.valueOf(database.getDatabaseUser()), "backboxV3");
		pb.environment().put("MYSQL_PWD", String.valueOf(database.getDatabasePassword()));
		pb.redirectOutput(new File("/tmp/" + DATABASE_FILENAME));
		pb.redirectError(ProcessBuilder.Redirect.INHERIT);
		try{
			pb.start().waitFor();
			return FileUtils.ReadFileAsString("/tmp/" + DATABASE_FILENAME);
		}catch (IOException e) {
			logger.error("Failed to read database file after creation", e );
			return "Failed";
		}catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			logger.error("Interrupted while creating database file", e );
			return "Failed";
		}
	}

	// Updates the sync status (last successful sync date or "Failed") on the primary server. It returns "Updated" on success, otherwise an error or alert message.
	private String updateSyncStatus(String syncStatus){
		ClusterConfiguration clusterConfiguration;
		try{
			clusterConfiguration = AdministrationManager.loadClusterConfiguration();
		}catch (Exception e) {
			logger.error("Failed to get info to update cluster status", e);
			return "Cluster sync error: Failed to get info to update cluster status";
    	}
    	if (clusterConfiguration != null){
    		clusterConfiguration.setLAST_SYNC(syncStatus);
    		try{
    			AdministrationManager.saveClusterConfiguration(clusterConfiguration, false);
    			return "Updated";
    		}catch (Exception e){
    			logger.error("failed to update cluster status", e);
	    		return "Cluster sync error: Failed to update cluster status";
    		}
    	}else{
    		return "Cluster sync alert: Failed to update last successful sync date on primary server";
    	}
	}

	// Returns the disk space (in blocks) for /data of the primary server.
	private String getDataDirSize(){
		OperatingSystem os = new OperatingSystem();
		os.runCommand("df -P /data | tail -n 1 | awk '{print $2}'");
		return os.getListResult().get(0);
	}

	// Returns the disk space (in blocks) used by the /data partition of the primary server.
	private String getDataDirUsedSpace(){
		OperatingSystem os = new OperatingSystem();
		os.runCommand("df -P /data | tail -n 1 | awk '{print $3}'");
		return os.getListResult().get(0);
	}

	// Returns the database file size for the primary server in bytes after being created.
	private String getDatabaseFileSize(){
		OperatingSystem os = new OperatingSystem();
		String sizeCmd = "ls -l /tmp/" + DATABASE_FILENAME + " | awk '{print $5}'";
		os.runCommand(sizeCmd);
		return os.getListResult().get(0);
	}

	// Compares both servers data partition size in disk blocks. It can return four values: "ok", "Cluster sync error: Local disk space size contains illegal characters", "Cluster sync alert: Primary and secondary data partition size does not match", or any error.
	// The session will continue on error values other than "error". On matches and alerts sync session will continue.
	private String isDataFolderSizeMatch(String localFolderSize, String remoteFolderSize) {
		if (!remoteFolderSize.matches("^[0-9]+$")){
			return remoteFolderSize;
		}
		if(!localFolderSize.matches("^[0-9]+$")){
			return "Cluster sync error: Local disk space size contains illegal characters";
		}
		long localDataFolderSize = Long.valueOf(localFolderSize);
		long remoteDataFolderSize = Long.valueOf(remoteFolderSize);
		if (localDataFolderSize != remoteDataFolderSize){
			return "Cluster sync alert: Primary and secondary data partition size does not match";
		}
		return "ok";
	}

	// Checks if secondary server has more free disk space in its data partition than the primary server's used space. Returns three string messages: "ok", "Cluster sync error: Local disk space size contains illegal characters", 
	// "Cluster sync alert: Not enough disk space in remote machine" or any error. The session will terminate on any value other than "ok".
	private String isEnoughDiskSpace(String remoteDiskSpace) {
		String localFolderSize = getDataDirUsedSpace();
		if (!remoteDiskSpace.matches("^[0-9]+$")){
			return remoteDiskSpace;
		}
		if(!localFolderSize.matches("^[0-9]+$")){
			return "Cluster sync error: Local disk space size contains illegal characters";
		}
		long remoteSpaceInBytes = Long.valueOf(remoteDiskSpace);
		long localDSSpaceInBytes = Long.valueOf(localFolderSize);
		if(remoteSpaceInBytes <= localDSSpaceInBytes){
			return "Cluster sync alert: Not enough disk space in remote machine";
		}
		return "ok";
	}

	// Checks if secondary server has enough disk space on /tmp to save the database file. It returns three string messages: "ok", "Cluster sync error: Database file size contains illegal characters", 
	// "Cluster sync error: Not enough disk space on /tmp to sync database file" or any error. The session will terminate on any value other than "ok".
	private String isEnoughSpaceForDB(String remoteFreeSpace, String databseFileSize){
		if (!remoteFreeSpace.matches("^[0-9]+$")){
			return remoteFreeSpace;
		}
		if(!databseFileSize.matches("^[0-9]+$")){
			return "Cluster sync error: Database file size contains illegal characters";
		}
		//since the remote space is brought in KB, it needs to be converted to bytes;
		long remoteFreeSpaceInBytes = Long.valueOf(remoteFreeSpace) * 1024; 
		long databaseFileSizeInBytes = Long.valueOf(databseFileSize);
		if(databaseFileSizeInBytes > remoteFreeSpaceInBytes){
			return "Cluster sync error: Not enough disk space on /tmp to sync database file";
		}
		return "ok";
	}

	// Compare both servers OS partition mapping and checks if match.
	// Returns one of three results: "ok", "Cluster sync error: Could not retrieve partition data", "Cluster sync alert: Primary and secondary disk partitioning does not match".
	// The session will terminate on any value other than "ok".
	private String isPartitionMatch(String remotePartitionData){
		OperatingSystem os = new OperatingSystem();
		String command = "df -hP | awk '{print $1 \" \" $6}' | sort";
		os.runCommand(command);
		String localPartitionData= os.getListResult().get(0);
		if(localPartitionData != null && remotePartitionData != null){
			if(localPartitionData.equals(remotePartitionData)){
				return "ok";				
			}else{
				return "Cluster sync alert: Primary and secondary disk partitioning does not match";	
			}
		}else{
			return "Cluster sync error: Could not retrieve partition data";	
		}
	}

	// Creates an ssh RSA key on the primary server if none exists yet and returns its public key for secondary server access.
	public static String createRsaKeyForDuplication(){
		OperatingSystem os = new OperatingSystem();
		String checkKeyExists = "[ -e \"/root/.ssh/id_rsa\" ] ;echo $?";
		String showKey = "cat /root/.ssh/id_rsa.pub";
		String createNewKey = "ssh-keygen -t rsa -N \"\" -f /root/.ssh/id_rsa";
		os.runCommand(checkKeyExists);
		if(os.getListResult().get(0).equals("1")){
			os.runCommand(createNewKey);
		}
		os.runCommand(showKey);
		return os.getListResult().get(0);
	}

	// Creates the sync command for the given target and executes it, then scans the log for rsync errors. It returns "Updated", "Cluster sync error: RSync general exception" or the
	// rsync error found in the log. The session is terminated on any value other than "Updated".
	private String performRSync(String secondaryServerUsername, String secondaryServerIP, String target) throws IOException, InterruptedException {
		OperatingSystem os = new OperatingSystem();
		//makes sure the remote server is accessible
		String addToKnownHosts = "ssh -o StrictHostKeyChecking=accept-new " + shellQuote(secondaryServerUsername) +"@" + shellQuote(secondaryServerIP) + " uptime";
		os.runCommand(addToKnownHosts);
		File logFile = new File("/var/log/BB_cluster.log");
		boolean foundSyncOutput = false;
    	String cmd[] = createRSyncCommand(target, secondaryServerUsername, secondaryServerIP);
    	if("files".equalsIgnoreCase(target)){
    			//Stop any running lsyncd instance before starting a new one.
				os.runCommand("/backbox/backbox-3.0/scripts/killsyncd.sh");
				os.runCommand(String.join(" ", cmd));
		}else{
			ProcessBuilder pb = new ProcessBuilder(cmd);
			pb.redirectErrorStream(true);
			pb.redirectOutput(ProcessBuilder.Redirect.appendTo(logFile));
			Process process = pb.start();
			process.waitFor();
		}
		try(BufferedReader br = new BufferedReader(new FileReader(logFile))) {
		    for(String line; (line = br.readLine()) != null; ) {
		       	if("files".equals(target)){
	            		if(line.contains("Syncing backup files")){
	            			foundSyncOutput= true;
	            			continue;
	            		}
	            	}
	            	else if(line.contains("Syncing " + target + " file")){
	            		foundSyncOutput= true;
	            		continue;
	            	}
		       	if(foundSyncOutput){
		        		if(line.contains("rsync error")){
					return line.substring(line.lastIndexOf("rsync error"));
		        		}
		       	}
		    }
		} catch (Exception e){
			logger.error("RSync general exception");
			return "Cluster sync error: RSync general exception";
		}
		return "Updated";
	}

	// Sets up the RSync command to be executed by the OS
	private String[] createRSyncCommand(String target, String secondaryServerUsername, String secondaryServerIP){
		String[] cmd;
		try{
			String template = new String(Files.readAllBytes(Paths.get("/backbox/backbox-3.0/conf/lsync.conf.template")), StandardCharsets.UTF_8);
			String conf = template.replace("SECONDARY_IP", String.valueOf(secondaryServerIP));
			Files.write(Paths.get("/backbox/backbox-3.0/conf/lsync.conf"), conf.getBytes(StandardCharsets.UTF_8));
		}catch (IOException e){
			logger.error("Failed to create lsync configuration file", e);
		}
		switch (target) {
			case "files":
				trailLogger.info("Syncing backup files");
				cmd = new String[] {"/usr/bin/lsyncd","/backbox/backbox-3.0/conf/lsync.conf", ">>", "/var/log/BB_cluster.log"};
				break;
			default:
				trailLogger.info("Syncing " + target + " file");
				String dirName = target.substring(0, target.lastIndexOf("/") + 1);
				cmd = new String[] {"rsync", "-av", target, secondaryServerUsername + "@" + secondaryServerIP + ":" + dirName};
				break;
		}
		return cmd;
	}

	// Quotes a value so that the shell passes it on as a single literal argument.
	private static String shellQuote(String value){
		return "'" + String.valueOf(value).replace("'", "'\"'\"'") + "'";
	}

	// Handles errors: sends "ERROR" emails and event viewer notifications, 
	// sets the sync status to "Failed" and allows future sync sessions.
	private void errorHandler(String reason){
		emailManager.sendClusterAlertsMail(0, reason);
		try{
			notificationAlertsManager.addNotificationAlert(1, 0, "CLUSTER", 0, "Cluster sync unsuccessful", reason ,"FAILURE" );
		}catch(Exception e){
			logger.error("Failed to generate successful cluster sync alert");
		}
		updateSyncStatus("Failed");
		setAlreadySyncing(false); // Sync failed, allow future syncs
	}
}
