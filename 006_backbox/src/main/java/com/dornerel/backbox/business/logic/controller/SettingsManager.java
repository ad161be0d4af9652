/*
 * Carries out appliance-level actions: it reads /var/log files in pages, deletes archive files,
 * and reboots, shuts down or restarts the service through OperatingSystem commands. The agent
 * methods add or remove an extra network interface file carrying a NAT address and rewrite the
 * backup-server script's agent IP to match. They then restart networking and the backup server so
 * the change applies.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.system.iface.IFace;
import com.dornerel.backbox.business.system.iface.IFaceEntry;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service("settingManager")
@Scope("prototype")
public class SettingsManager {

	private final Logger logger = Logger.getLogger(SettingsManager.class.getName());
	
	/**
	 * Passed as both source and target to FileUtils.updateAgentIP, so the script is rewritten in
	 * place.
	 */
	private String BACKUP_SERVER_SCRIPT_FILE = "/backbox/backbox-3.0/backup-server/bin/backup-server.sh";
	
	public List<String> GetSystemLogTrail(String log_name, int fromLine){
		Path logDir = Paths.get("/var/log");
		// Normalizing before the prefix test folds ".." segments, so a name such as
		// "../etc/passwd" resolves outside /var/log and is refused with null. A name that resolves
		// to the directory itself is refused too.
		Path logPath = logDir.resolve(log_name).normalize();
		if (!logPath.startsWith(logDir) || logPath.equals(logDir)) {
			return null;
		}
		String fullPath = logPath.toString();

		BufferedReader in = null;
		int rowCouter = 0;
		int countLinesPerRequest = 0;
		ArrayList<String> toTrailLog = new ArrayList<String>();
		String line;
		
		try{
		  in = new BufferedReader ( new FileReader( fullPath ));

		  while((line = in.readLine()) != null){		
			 // Lines are counted from 0, so fromLine 0 starts at the first line and fromLine 50
			 // skips 50. Because the limit check follows the add, at most 1001 lines come back per
			 // call. An I/O error returns null, and a fromLine past the end returns an empty list.
			 if(rowCouter++ >= fromLine){
				 toTrailLog.add(line);
				 countLinesPerRequest++;
				 if(countLinesPerRequest > 1000) break;
			 }
		  }
		}catch (IOException e) {
	         return null;
		}
		finally
        {
            if( in != null )
            {
                try
                {
                	in.close();
                	in = null;
                }
                catch( Exception e ) { /*is intentional*/ }
            }
        }
		
	return toTrailLog;	
	}
	
	public void removeArchiveFile(String file_name){
		File file = new File( file_name );
		if (file.exists()) file.delete();
	}
	
	public void reboot(){
		OperatingSystem os = new OperatingSystem();
		os.runCommand("reboot");
	}
	
	public void shutDown(){
		OperatingSystem os = new OperatingSystem();
		os.runCommand("init 0");
	}
	
	public void restartService(){
		OperatingSystem os = new OperatingSystem();
		// The script is handed to at, so it runs as its own job rather than inside this call.
		os.runCommand("at -f /backbox/default/app-server/default/webapps/ROOT/scripts/serviceRestart.sh now");
	}
	
	public void RunRetention(){
		
	}
	
	public synchronized void saveEnabledAgentAdministration(String agentNatIp) throws Exception{
		
		OperatingSystem os = new OperatingSystem();
		IFace iFace = new IFace(os);
		List<IFaceEntry> interfaces = iFace.getListNamesAllInterface();
		
		// The script is updated before the interface list is checked, so it gets the NAT address
		// even when no interface is found and nothing else changes.
		FileUtils.updateAgentIP(BACKUP_SERVER_SCRIPT_FILE, BACKUP_SERVER_SCRIPT_FILE, agentNatIp);
				
		String line = "";
		if(interfaces != null && interfaces.size() > 0){
			
			// Only the first listed interface is used. Its ifcfg file is copied line by line into
			// a ":69" variant with DEVICE and IPADDR rewritten, in both the quoted and unquoted
			// forms.
			IFaceEntry entry = interfaces.get(0);
			String interfaceName = entry.getName();
			String interfaceIp = entry.getIp();
			
		    BufferedWriter writer = null;
		    BufferedReader reader = null;
		    
		    try
		    {
		    	writer = new BufferedWriter(new FileWriter("/etc/sysconfig/network-scripts/" + "ifcfg-" + interfaceName + ":69"));
		    	reader = new BufferedReader(new FileReader("/etc/sysconfig/network-scripts/" + "ifcfg-" + interfaceName));
		    	while ((line = reader.readLine()) != null) {
		    		line = line.replace("DEVICE=\""+interfaceName+"\"", "DEVICE=\""+interfaceName+":69\"");
		    		line = line.replace("DEVICE="+interfaceName, "DEVICE=\""+interfaceName+":69\"");
		    		line = line.replace("IPADDR=\""+interfaceIp+"\"", "IPADDR=\""+agentNatIp+"\"");
		    		line = line.replace("IPADDR="+interfaceIp, "IPADDR=\""+agentNatIp+"\"");
		    		
                    writer.write(line);
                    writer.newLine();
		        }
		    }
		    finally
		    {
		        // Both files are closed before the restarts below, so the new interface file is
		        // complete when networking reloads.
		        if (writer != null) writer.close();
		        if (reader != null) reader.close();
		    }
			os.runCommand("service network restart");
			os.runCommand("service backup-server restart");
		}
		
	}
	
	public synchronized void saveDisabledAgentAdministration() throws Exception{
		
		OperatingSystem os = new OperatingSystem();
		IFace iFace = new IFace(os);
		List<IFaceEntry> interfaces = iFace.getListNamesAllInterface();

		
		if(interfaces != null && interfaces.size() > 0){
			
			String interfaceName;
			File toDelete;
			boolean foundToDelete = false;
			
			Iterator itr = interfaces.iterator();
			while (itr.hasNext()) {
				
				IFaceEntry entry = (IFaceEntry)itr.next();
				interfaceName = entry.getName();
				// The size test is checked again after each removal, so at least one interface
				// always remains. For each match, the ifcfg file is deleted and the entry is
				// dropped from the list.
				if(interfaceName.contains(":69") && interfaces.size() > 1){
					toDelete = new File("/etc/sysconfig/network-scripts/" + "ifcfg-" + interfaceName);
					toDelete.delete();
					foundToDelete = true;
					itr.remove();
				}
			}

			if(foundToDelete == true){
				
				if(interfaces.size() >= 1){
					// Points the script back at the first remaining interface. This and the
					// restarts run only when a ":69" entry was actually removed.
					FileUtils.updateAgentIP(BACKUP_SERVER_SCRIPT_FILE, BACKUP_SERVER_SCRIPT_FILE, interfaces.get(0).getIp());
					os.runCommand("service network restart");
					os.runCommand("service backup-server restart");
				}
			
			}
		} else {
			throw new Exception("Unable to save changes: there are no other interfaces defined on this machine");
		}
		
	}
	
}
