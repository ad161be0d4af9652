/*
 * Reads and writes configuration values held in the Global and RGlobal in-memory maps, and
 * persists changes to the rconfig properties file. set updates RGlobal first and then rewrites the
 * file. get searches the in-memory maps in a fixed order and returns a sentinel string when
 * nothing matches. printConfig formats either one parameter or a full dump as a single
 * "!"-separated line of key=value pairs and writes it to the caller's PrintWriter. Each file
 * access opens and reads the whole file again.
 */
package oracle.rat.tfa.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import oracle.rat.tfa.RepositoryManager;
import oracle.rat.tfa.analysis.Globals.Global;
import oracle.rat.tfa.entity.Host;
import oracle.rat.tfa.receiver.RGlobal;

public class ConfigManager {

	/*Set the given value to the property value by updating the RConfig properties file*/
	public static void set(String prop,String value,String fromFacilityString)
	{
		// The in-memory value changes before the file is written, and a failed file write is only
		// logged at debug level, so the running value and the stored value can differ.
		RGlobal.setProperty(prop, value, fromFacilityString);
		updateRConfigPropertiesFile(prop, value);
	}
	
	/*Get the value from the global properties*/
	public static String get(String prop)
	{
		TFACLogger.logger.debug("Conifg print requested for "+prop);
		// The first match wins, so a key present in both Global and RGlobal returns the Global
		// value; RGlobal is never searched for long values.
		if ( Global.kvStr.containsKey(prop) )
			return Global.kvStr.get(prop);
		
		if ( Global.kvInt.containsKey(prop) )
			return String.valueOf(Global.kvInt.get(prop));
		
		if ( Global.kvLong.containsKey(prop) )
			return String.valueOf(Global.kvLong.get(prop));
		
		if ( Global.kvBool.containsKey(prop) )
			return Boolean.toString(Global.kvBool.get(prop));
		
		if ( RGlobal.kvStr.containsKey(prop) )
			return RGlobal.kvStr.get(prop);
		
		if ( RGlobal.kvInt.containsKey(prop) )
			return String.valueOf(RGlobal.kvInt.get(prop));
		
		if ( RGlobal.kvBool.containsKey(prop) )
			return Boolean.toString(RGlobal.kvBool.get(prop));
		
		// printConfig detects a missing parameter by the substring "Config Parameter Not Found",
		// so a real value containing that text is also reported as missing.
		return prop+"=Config Parameter Not Found";		
	}
	
	/*Update the given property and its value in the RConfig properties file */
	private static void updateRConfigPropertiesFile(String prop,String value)
	{		
		try {
			java.util.Properties props = new java.util.Properties();
			// The whole file is loaded so that other keys survive the rewrite; if the file does
			// not exist, FileNotFoundException is caught below and nothing is created or written.
			try (FileInputStream fileInp = new FileInputStream(Properties.rconfigPropertiesFile)) {
				props.load(fileInp);
			}
			props.setProperty(prop, value);
			try (FileOutputStream fileOut = new FileOutputStream(Properties.rconfigPropertiesFile)) {
				// store rewrites the entire file, including a timestamp comment line, and keys
				// come out in the Properties table's order rather than the original order.
				props.store(fileOut, null);
			}
		} catch (IOException e) {
			TFACLogger.logger.debug("IOException while updating rconfig file: "+e.getMessage());			
		} catch(Exception e)
		{
			TFACLogger.logger.debug("Exception while updating rconfig file "+e.getMessage());					
		}
	}
	
	/*Get the value for given property from the RConfig properties file*/
	public static String getFromRConfigPropertiesFile(String prop)
	{
		String propVal = null;
		FileInputStream fileInp = null;
		try {
			fileInp = new FileInputStream(Properties.rconfigPropertiesFile);
			java.util.Properties props = new java.util.Properties();
			props.load(fileInp);
			// null is returned when the key is absent, the file cannot be read, or the load fails.
			propVal = props.getProperty(prop);
			
		} catch (IOException e) {
			TFACLogger.logger.debug("IOException while updating rconfig file: "+e.getMessage());			
		} catch(Exception e)
		{
			TFACLogger.logger.debug("Exception while updating rconfig file "+e.getMessage());					
		}finally{
			try {
				if ( null != fileInp )
					fileInp.close();
			}catch(IOException e)
			{
				TFACLogger.logger.error("ConfigManager : Exception in getFromRConfigPropertiesFile while closing resources: " + e.getMessage());
			}
		}
	
		return propVal;
	}
	
	/*Print only the given parameter or all*/
	public static void printConfig(PrintWriter wr, String item)
	{		
		String host = new Host().getHostname().trim();
		String msg = null;
		// "all" is matched ignoring case; any other string is treated as one parameter name.
		if(!item.equalsIgnoreCase("all"))
		{
			if(get(item).contains("Config Parameter Not Found"))
			{
				msg = "No config parameter found with name "+item;
			}
			else
			{
				// For a parameter found in the maps, the output has the form
				// "host=<hostname>!<item>=<value>"; get runs a second time to fetch the value.
				msg ="host="+host+"!"+item+"="+get(item);
				TFACLogger.logger.debug("output="+msg);
			}
		}
		else
		{
		
			// Keeps "1.x" for old version strings, e.g. "1.8.0_281" gives "1.8"; newer ones give the major number.
			String fullJavaVersion = System.getProperty("java.version");
			String javaVersion = fullJavaVersion.startsWith("1.") ? fullJavaVersion.substring(0, 3) : fullJavaVersion.split("[.\\-+_]")[0];
				
			// debugmask is printed as uppercase hex (a mask of 255 gives "FF"), and maxlogSize and
			// maxfilecollectionsize are divided by 1024*1024 to turn bytes into megabytes. The
			// trailing "!" lets the logger levels be appended directly.
			msg = "host="+host+                                                                                               					
			"!tfaversion="+Properties.tfaVersion+"!javaVersion="+javaVersion+"!publicIp="+Properties.publicIp+
			"!firezipsinrt="+Global.isFireZipsInRT()+"!rtscan="+Global.isRtScanOn()+
			"!diskUsageMon="+Global.isDiskUsageMonOn()+"!manageLogsAutoPurge="+Global.isManageLogsAutoPurgeOn()+"!trimmingon="+Global.isTrimmingOn()+
			"!granulartracing="+Global.isGranularTracing()+"!debugmask="+Long.toHexString(Global.getDebugMask()).toUpperCase()+"!currentsizemegabytes="+RepositoryManager.getInstance().getCurrentSizeMegabytes() +
			"!maxsizemegabytes="+RepositoryManager.getInstance().getMaxSizeMegabytes()+
			"!maxlogSize="+(Global.getMaxLogSize()/(1024*1024))+"!maxlogcount="+Global.getMaxLogCount()+"!maxcorefilesize="+Global.getMaxCoreFileSize() + 
			"!maxcorecollectionsize="+Global.getMaxCoreCollectionSize()+"!maxfilecollectionsize="+Global.getMaxFileCollectionSize()/(1024*1024)+
			"!minSpaceForRTScan="+Global.getMinSpaceForRTScan()+"!diskUsageMonInterval="+Global.getDiskUsageMonInterval()+"!manageLogsAutoPurgeInterval="+Global.getManageLogsAutoPurgeInterval()+
			"!manageLogsAutoPurgePolicyAge="+Global.getManageLogsAutoPurgePolicyAge()+
			"!autopurge="+Global.isAutoPurge()+"!minfileagetopurge="+Global.getMinFileAgeToPurge()+"!language="+Global.getLanguage()+
			"!encoding="+Global.getEncoding()+"!country="+Global.getCountry()+"!AlertLogLevel="+Global.getAlertLogLevel()+"!UserLogLevel="+Global.getUserLogLevel()+
			"!BaseLogPath="+Global.getBaseLogPath()+"!tfaIpsPoolSize="+Global.getTfaIpsPoolSize()+"!tfaDbUtlPurgeAge="+Global.getTfaDbUtlPurgeAge()+
			"!tfaDbUtlPurgeMode="+Global.getTfaDbUtlPurgeMode()+"!tfaDbUtlPurgeThreadDelay="+Global.getTfaDbUtlPurgeThreadDelay()+
			"!tfaDbUtlCrsProfileDelay="+Global.getTfaDbUtlCrsProfileDelay()+"!indexRecoveryMode="+Global.getIndexRecoveryMode()+
			"!redact="+Global.redact+"!chaNotification="+Global.chaNotification+"!chaAutocollect="+Global.chaAutoCollect+
			"!";
					
			// Each logger entry adds "name=level!", in the map's key iteration order.
			for(String k : Properties.LoggerLevels.keySet()){
								
				msg=msg+k+"="+Properties.LoggerLevels.get(k)+"!";		   
		    }
			
			// telemetry is the last field and has no trailing "!".
			msg = msg+"telemetry="+Global.isTelemetryOn();
		}
				
		wr.println(msg);
	}

}
