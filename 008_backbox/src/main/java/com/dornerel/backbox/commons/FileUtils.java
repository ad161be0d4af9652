/*
 * Static helpers for file and disk work: reading and writing whole files and property files,
 * classifying files as text or binary, comparing and copying files, and deleting folders. Other
 * helpers read disk usage by running df or du through OperatingSystem and taking lines from its
 * result list. The methods share no data beyond the logger and the public COMPARE_SIZE_LIMIT. The
 * synchronized methods all lock on FileUtils.class, so property loading, property saving, isAgent
 * and updateAgentIP never overlap with each other.
 */
package com.dornerel.backbox.commons;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Days;

public class FileUtils {
	private static Logger LOGGER = Logger.getLogger(FileUtils.class);
	/**
	 * Public and not final, so any caller can change it at runtime; isComparableSize compares
	 * against it with a strict less-than, so a file of exactly 5242880 bytes (5 * 1024 * 1024) is
	 * not comparable.
	 */
	public static int COMPARE_SIZE_LIMIT = 5242880; // comparable limit is 5MB


	public static void WriteStringToFile(String fileName, String data, boolean isAppend) throws FileNotFoundException {		
		PrintStream out = null;
		try {
			// The stream truncates the file unless isAppend is true. Only a failure to open it is
			// thrown, because PrintStream records write errors internally instead of throwing
			// them.
			out = new PrintStream(new FileOutputStream(fileName, isAppend));
			out.print(data);
		} finally {
			if (out != null) { out.close(); out = null; }
		}
	}

	/**
	 * @param fileName
	 * @return Content of the file
	 * @throws IOException
	 */
	public static String ReadFileAsString(String fileName) throws IOException {
		return ReadFileAsString(new File(fileName));
	}

	public static String ReadFileAsString(File fileName) throws IOException {		
		// The buffer is sized from File.length() before the file is opened. For a missing file
		// this gives 0, and the FileInputStream constructor then throws FileNotFoundException.
		byte[] buffer = new byte[(int) fileName.length()];
		BufferedInputStream f = null;
		try {
			f = new BufferedInputStream(new FileInputStream(fileName));
			f.read(buffer);
		} finally {
			if (f != null) try { f.close(); } catch (IOException ignored) { LOGGER.error("", ignored); }
		}
		// Decodes the bytes with the platform default charset.
		return new String(buffer);
	}

	/**
	 * Loads property file.
	 * @param fileName
	 * @return
	 */
	public static synchronized Properties LoadPropertiesFile(String fileName) {
		Properties configurationProperties = new Properties();
		FileInputStream fi = null;
		try {
			fi = new FileInputStream(fileName);
			// A missing or unreadable file is not reported. The caller gets an empty Properties,
			// or one holding whatever was loaded before the failure.
			configurationProperties.load(fi);
		} catch (FileNotFoundException e) {
		} catch (IOException e) { }
		if(fi!=null){
			try {
				fi.close();
			} catch (IOException e) {
				LOGGER.error("",e);
			}
		}
		return configurationProperties;
	}


	public static synchronized void SavePropertiesFile(Properties properties, String fileName){
		FileOutputStream fout=null;
		try {
			fout = new FileOutputStream(fileName);
			// Writes a comment header of "Saved " plus the current date. Open and write errors are
			// only logged, so the caller cannot tell that the save failed.
			properties.store(fout, "Saved " + new Date().toString());
		} catch (FileNotFoundException e1) {
			LOGGER.error("",e1);
		} catch (IOException e) {
			LOGGER.error("",e);
		}
		if(fout!=null){
			try {
				fout.close();
			} catch (IOException e) {
				LOGGER.error("",e);
			}
		}
	}

	public static boolean isFileExists(String fileName){
		return new File(fileName).exists();
	}

	/**
	 * Get file size in more human readable way.
	 * @param size in bytes.
	 * @return
	 */
	public static String readableFileSize(long size) {
		if(size <= 0) return "0";
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		// Picks the power of 1024 from the base-1024 logarithm. For example, 1536 gives
		// log10(1536)/log10(1024) ≈ 1.06, truncated to 1, so 1536/1024 prints as "1.5 KB".
		int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	/**
	 * Get file creation date
	 * @param fileName
	 * @return null when the file's attributes cannot be read
	 */
	public static Date fileCreationDate(String fileName) {
		Path p = Paths.get(fileName);
		BasicFileAttributes view = null;
		try {
			// On an IOException this returns null, so callers must check for null before passing
			// the result to daysSinceCreated.
			view = Files.getFileAttributeView(p, BasicFileAttributeView.class).readAttributes();
		} catch (IOException e) {
			LOGGER.error("",e);
			return null;
		}
		return new Date( view.creationTime().toMillis() );
	}
	
	/**
	 * Get days since file was created.
	 * @param createdFileDate
	 * @return
	 */
	public static int daysSinceCreated(Date createdFileDate) {
		// Counts whole days between the date and now with Joda-Time, so a file created 30 hours
		// ago gives 1.
		return Days.daysBetween( (new DateTime(createdFileDate)), (new DateTime(Calendar.getInstance().getTime())) ).getDays();
	}
	/**
	 * Reads the first 1024 bytes if the files only has comprised from bytes with value between 32 and 126 and 9,10,12 and 13 we assume this is an ascii file otherwise it's binary
	 * @param f - file to read
	 * @return boolean - true for binary file otherwise false
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static boolean isBinaryFile(File f) throws FileNotFoundException, IOException{
		// These names are treated as binary without being read. Because indexOf matches anywhere
		// in the name, "a.tar.bak" also counts as binary.
		if(f.getName().toLowerCase().indexOf(".zip")>-1 || f.getName().toLowerCase().indexOf(".gzip")>-1 ||  f.getName().toLowerCase().indexOf(".tar")>-1 ||
				f.getName().toLowerCase().indexOf(".nenc")>-1 || f.getName().toLowerCase().indexOf(".gz")>-1){
			return true;
		}
		FileInputStream in = new FileInputStream(f);
		// Samples at most the first 1024 bytes. available() decides how many, and an empty file
		// gives size 0, other stays 0 and the method returns false (text).
		int size = in.available();
		if(size > 1024) size = 1024;
		byte[] data = new byte[size];
		in.read(data);
		in.close();
		int ascii = 0;
		int other = 0;

		for(int i = 0; i < size; i++) {
			byte b = data[i];
			// Allowed bytes are 9, 10, 12, 13 and 32 to 126; && binds tighter than ||. Bytes of
			// 0x80 and above are negative as Java bytes, so they fall under b < 0x09 and count as
			// other.
			if( b < 0x09 || b == 0x0B || b > 0x0D && b < 0x20 || b > 0x7E ) other++;
			else ascii++;
		}
		if(other == 0) return false;
		boolean result = false;
		// Integer percent of allowed bytes. For example, 90 allowed and 10 other gives 100*90/100
		// = 90, which is below 95, so the file is provisionally binary.
		if(100 * ascii/(ascii + other) < 95){
			result = true;
		}
		if(result){
			ascii = 0;
			other = 0;
			// The second pass checks only even offsets, stopping before the last two bytes. Data
			// where every other byte is printable, such as ASCII stored as two-byte UTF-16LE
			// units, can then still be judged text here.
			for(int i = 0; i < data.length-2; i=i+2) {
				byte b = data[i];
				if( b < 0x09 || b == 0x0B || b > 0x0D && b < 0x20 || b > 0x7E ) other++;
				else ascii++;
			}
			if(other == 0) return false;
			if(100 * ascii/(ascii + other) < 95){
				result = true;
			}
			else{
				result = false;
			}
		}
		return result;
	}
	/**
	 * Compare size of files will return true if the file size is bellow the comparable limit
	 * @param file - file
	 * @return - true if bellow the comparable file size limit
	 */
	public static boolean isComparableSize(File file){
		// commons-io sizeOf returns the total size of the contents when given a directory.
		return org.apache.commons.io.FileUtils.sizeOf(file)<COMPARE_SIZE_LIMIT;
	}	
	
	/**
	 * checks for agent configuration file
	 * @return
	 */
	public static synchronized boolean isAgent(){
		// Agent mode depends only on whether this fixed absolute path exists.
		if(new File("/backbox/default/conf/agentConfiguration.properties").exists()) {
			return true;
		}else{
			return false;			
		}

	}	
	/**
	 * Replaces every IP address and "localhost" in the input file with the given IP and writes the result to the output file
	 * @param inFilePath
	 * @param outFilePath
	 * @param ip
	 */
	public static synchronized void updateAgentIP(String inFilePath,String outFilePath,String ip){
		try {
			Path path = Paths.get(inFilePath);
			Charset charset = StandardCharsets.UTF_8;
			String content = new String(Files.readAllBytes(path), charset);
			content = content.replaceAll("\\b(?:[0-9]{1,3}\\.){3}[0-9]{1,3}\\b", ip);
			content = content.replaceAll("localhost", ip);
			PrintWriter out = new PrintWriter(outFilePath);
			out.print(content);
			out.close();
		}catch (Exception e) {
			LOGGER.error("Failed to update backup-server.sh",e);
		} 

	}

	
	public static  String getPercantageDiskSpace() throws Exception{
		OperatingSystem os = new OperatingSystem();
		int avilable_disk_space=0;
		//+ sdb3 13251896  1237276  11334040  10% /data
		os.runCommand("df -Ph /data| tail -n 1 |awk '{ print $5 }'");
		// Field 5 of df -P is the use percentage, e.g. "10%". Once the "%" is stripped, 10 gives
		// 100 - 10 = 90 and the method returns "90%". If the field reads "/", the result stays 0.
		if (!os.getListResult().get(0).toString().replace("%", "").equals("/")){
			int persent=0;

			persent=Integer.parseInt(os.getListResult().get(0).toString().replace("%", ""));
			avilable_disk_space=(100-persent);
		}

		return  avilable_disk_space +"%";
	}
	
	public static  int getStaticDiskSpace() throws Exception{
		OperatingSystem os = new OperatingSystem();
		int avilable_disk_space=0;
		//+ sdb3 13251896  1237276  11334040  10% /data
		os.runCommand("df -Ph /data| tail -n 1 |awk '{ print $5 }'");
		// Same parsing as getPercantageDiskSpace, but the free percentage comes back as an int,
		// e.g. 90.
		if (!os.getListResult().get(0).toString().replace("%", "").equals("/")){
			int persent=0;

			persent=Integer.parseInt(os.getListResult().get(0).toString().replace("%", ""));
			avilable_disk_space=(100-persent);
		}

		return  avilable_disk_space;
	}


	
	public static String getDiskSpaceInGygabytes() throws Exception{
		OperatingSystem os = new OperatingSystem();
		String available_disk_space="unknown";
		// Field 4 is the available space in df's human-readable form, e.g. "11G". The "unknown"
		// default is always overwritten, and an empty result makes get(0) throw.
		os.runCommand("df -Ph /data | tail -n 1 | awk '{ print $4 }' ");
		available_disk_space = os.getListResult().get(0).toString();
		return available_disk_space;
	}
	
	public static String getDiskSpaceInBytes() throws Exception{
		OperatingSystem os = new OperatingSystem();
		LOGGER.debug("Collecting disk space data - start");
		// The last line is the file system that holds /data. Column 2 of "df -P" is the total in
		// 1024-byte blocks.
		os.runCommand("df -P /data | tail -n 1 | awk '{print $2}'"); 
		// The value is returned exactly as df prints it, with no conversion.
		String available_disk_space = os.getListResult().get(0);
		LOGGER.debug("Collecting disk space data - end");
		LOGGER.debug("Disk space collected: " + available_disk_space);
		return available_disk_space;
	}
	
	public static String getPartitionData() throws Exception{
		OperatingSystem os = new OperatingSystem();
		LOGGER.debug("Collecting partition data - start");
		os.runCommand("df -hP | awk '{print $1 \" \" $6}' | sort");
		// Only the first element of the command result list is returned.
		String partitionData = os.getListResult().get(0);
		LOGGER.debug("Collecting partition data - end");
		LOGGER.debug("Partition data collected: " + partitionData);
		return partitionData;
	}
	
	
	
	public static String getDiskSpaceTotalBytes() throws Exception{
		OperatingSystem os = new OperatingSystem();
		String disk_total_bytes = "";
		LOGGER.debug("Collecting disk space data - start");
		// -l limits df to local file systems and -B1 reports in bytes, so field 2 is the total
		// size in bytes.
		os.runCommand("df -lP -B1 /data | tail -n 1 | awk '{print $2}'");
		disk_total_bytes = os.getListResult().get(0);
		LOGGER.debug("Collecting disk space data - end");
		LOGGER.debug("Disk space collected: " + disk_total_bytes);
		return disk_total_bytes;
	}
	
	public static List<String> getDeviceDiskSpaceInBytes() throws Exception{
		OperatingSystem os = new OperatingSystem();
		List<String> devices_total_bytes = new ArrayList<String>();
		LOGGER.debug("Collecting device disk space data - start");
		os.runCommand("du -ksh -B1 /data/backups/*");
		// Returns null rather than an empty list when du prints nothing. Callers must test for
		// null.
		if(os.getListResult().size() == 0){
			devices_total_bytes = null;
		} else{
			devices_total_bytes = os.getListResult();	
		}
		LOGGER.debug("Collecting device disk space data - end");
		LOGGER.debug("Disk space collected: " + devices_total_bytes);
		return devices_total_bytes;
	}
	
	public static List<String> getDevicesIdListWithDiskSpaceInBytes() throws Exception{
		OperatingSystem os = new OperatingSystem();
		List<String> devicesIdListWithDiskSpaceUsage;
		LOGGER.debug("Collecting devices id list with disk space data - start");
		// Running du from inside the backups folder makes each line pair a byte count with a bare
		// entry name instead of a full path. An empty result gives null.
		os.runCommand("cd /data/backups/; du -ks -B1 *");
		if(os.getListResult().size() == 0){
			devicesIdListWithDiskSpaceUsage = null;
		} else{
			devicesIdListWithDiskSpaceUsage = os.getListResult();	
		}
		LOGGER.debug("Collecting devices id list with disk space data - end");
		return devicesIdListWithDiskSpaceUsage;
	}
	
	public static void copyFileFromSourceToDest(String sourceUrlString, String destUrlString) throws IOException{
		File sourceFile = new File(sourceUrlString);
		File destFile = new File(destUrlString);
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;
		
		try {
		    inputChannel = new FileInputStream(sourceFile).getChannel();
		    // Opening the output stream creates or truncates the destination before the transfer
		    // copies the whole source from position 0.
		    outputChannel = new FileOutputStream(destFile).getChannel();
		    outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
		} finally {
			if (inputChannel != null) inputChannel.close();
		    if (outputChannel != null) outputChannel.close();
		}
	}
	
	public static boolean isTwoTextFilesIdentical(String filePath1, String filePath2) throws IOException{
		File f1 = new File(filePath1);
		File f2 = new File(filePath2);
		FileReader fR1 = new FileReader(f1);
		FileReader fR2;
		try {
			fR2 = new FileReader(f2);
		} catch (IOException e) {
			// If the second file cannot be opened, the first reader is closed before the exception
			// is rethrown.
			fR1.close();
			throw e;
		}
		BufferedReader reader1 = new BufferedReader(fR1);
		BufferedReader reader2 = new BufferedReader(fR2);
		String line1 = null;
		String line2 = null;
		boolean flag = true;
		
		
		try {
			while ((line1 = reader1.readLine()) != null) {
			    line2 = reader2.readLine();

			    // Lines are compared case-insensitively and without their line endings, so "a\nB"
			    // and "A\r\nb" count as identical. A shorter second file yields null for line2,
			    // and equalsIgnoreCase(null) is false.
			    if (!line1.equalsIgnoreCase(line2)) {
			    	flag = false;
			        break;
			    }
			}
			// After the first file ends, any line still left in the second file makes the files
			// differ.
			flag = ((line2 = reader2.readLine()) == null) ? flag : false;				
		} finally {
			fR1.close();
		    fR2.close();
		    reader1.close();
		    reader2.close();
		}
		return flag;
	}
	
	public static void deleteNotEmptyFolder(String folderPath) throws Exception{
		if(folderPath==null || folderPath.equals("") | folderPath.equals("/") || folderPath.equals("/*")) 
			return;
	
		String absoluteFolderPath = Paths.get(folderPath).normalize().toAbsolutePath().toString();
		if(absoluteFolderPath==null || absoluteFolderPath.equals("") | absoluteFolderPath.equals("/") || absoluteFolderPath.equals("/*"))
			return;
					
		try {
			// First removes whatever the path resolves to after readlink -f follows symlinks, then
			// removes the path itself. For a symlink this deletes the target folder and then the
			// link; for a plain folder the second rm finds nothing and -f keeps it quiet.
			com.dornerel.backbox.commons.system.OperatingSystem.runCommand("rm -rf -- \"$(readlink -f -- "+shellQuote(folderPath)+")\"", true);
			com.dornerel.backbox.commons.system.OperatingSystem.runCommand("rm -rf -- "+shellQuote(folderPath), true);
		} catch (IOException | InterruptedException e) {
			LOGGER.error("failed to delete folder: " + folderPath, e);
		}
	}
	
	public static void deleteFolderContent(String folderPath) throws Exception{
		if(folderPath==null || folderPath.equals("")) 
			return;
	
		String absoluteFolderPath = Paths.get(folderPath+"/*").normalize().toAbsolutePath().toString(); //normalize the path to avoid using of any "/../" or similar constructions in the path
		if(absoluteFolderPath==null || absoluteFolderPath.equals("") | absoluteFolderPath.equals("/") | absoluteFolderPath.equals("/*"))
			return;
					
		try {
			com.dornerel.backbox.commons.system.OperatingSystem.runCommand("rm -rf -- "+shellQuote(folderPath)+"/*", true);
		} catch (IOException | InterruptedException e) {
			LOGGER.error("failed to delete folder: " + folderPath, e);
		}
	}
	
	private static String shellQuote(String value) {
		// Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
		// quote, reopen). For example, it's becomes 'it'\''s'.
		return "'" + value.replace("'", "'\\''") + "'";
	}
	
}
