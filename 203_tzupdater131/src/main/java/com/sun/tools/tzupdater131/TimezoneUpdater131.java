package com.sun.tools.tzupdater131;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.jar.JarInputStream;

import sun.tools.jar.Main;

/**
 * Updates the timezone data in the rt.jar of a Sun JRE 1.3.1.
 */
public class TimezoneUpdater131 {

	/**
	 * Suffix to add to files when creating test files.
	 */
	private final static String TEST_SUFFIX = ".test";

	/**
	 * Filename of working copy of rt.jar.
	 */
	private final static String RTJAR_WORKING_COPY = "copyofRt.jar";

	/**
	 * Filename to which to back up the original rt.jar.
	 */
	private final static String RTJAR_BACKUP_NAME  = "rt.jar.TZbackup";

	/**
	 * Buffer size for file copies.
	 */
	private final static int BUFSIZE = 8192;

	/**
	 * Filename of the tzdata version.
	 */
	private final static String VERSION_FILENAME   = "TimeZoneData.VERSION";

	/**
	 * Max allowable update release of the JRE for this tool.
	 */
	private final static int MAX_UPDATE_RELEASE = 20;

	/**
	 * Filename of script to fix package database.
	 */
	private final static String SCRIPT_NAME   = "pkg_resolve.sh";

	/**
	 * The location, inside the JAR file, of the golden file used to compare
	 * with the timezone data in the target platform.
	 */
	private final static String VERIFIER_GOLDENFILE = "/com/sun/tools/tzupdater131/data.2007g";

	/**
	 * The vendor of the JDK being updated, as gleaned from the system property.
	 */
	private final String vendor     = System.getProperty("java.vendor");

	/**
	 * The version of the JDK being updated, as gleaned from the system property.
	 */
	private final String jreVersion = System.getProperty("java.version");

	/**
	 * The base directory of the JRE being updated, as gleaned from the system property.
	 */
	// javaHome is either jre/ subdir if SDK, or the base directory of JDK.
	private final String javaHome   = System.getProperty("java.home");

	/**
	 * The OS of the current platform, as gleaned from the system property.
	 */
	private final String osName     = System.getProperty("os.name");
	
	/**
	 * A flag passed by the command line that indicates just print the help
	 * text and exit.
	 */
	private boolean helpOnly = false;

	/**
	 * A flag passed by the command line that indicates just print the version
	 * text and exit.
	 */
	private boolean showVersionOnly = false;
	
	/**
	 * A flag passed by the command line that indicates just do a test
	 * of the current timezone data using GMT dates and exit.
	 */
	private boolean verificationOnly = false;
	
	/**
	 * A flag passed by the command line that indicates that the user wants to
	 * convert their current JDK.
	 */
	private boolean performUpdate = false;
	
	/**
	 * A flag passed by the command line that indicates that updates should be
	 * allowed to continue even when meeting with difficult-to-recover-from
	 * situations.
	 */
	private boolean forceUpdate = false;
	
	/**
	 * The lib directory on this JDK where the rt.jar lives. To deal with the
	 * difference between JRE & SDK locations.
	 */
	private File jrelibDir;

	/**
	 * Set when the installed version file is older than the JRE's cmm
	 * directory.
	 */
	private boolean oldUpdatePredatesJRE = false;
	
	/**
	 * Create a new TimezoneUpdater131 object, parsing your command-line args
	 * to create the proper instance.
	 * @param args command-line arguments for this object
	 * @param errorStream the stream passed to the Logger.
	 * @throws Tz131RuntimeException if the args are in error.
	 */
	public TimezoneUpdater131(String[] args, PrintStream errorStream) {
		// -h returns at once: later flags are not parsed, and Logger.init is never called, so
		// run() prints usage through System.out only.
		boolean verbose = false;
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (arg.equals("-h") || arg.equals("--help")) {
				/*
				 * The user just wants the help text, so ignore any other
				 * flags.
				 */
				this.helpOnly = true; 
				return;
			}
			else if (arg.equals("-V") || arg.equals("--version")) {
				this.showVersionOnly = true;
				// A version query also turns verbose on.
				verbose = true;
			}
			else if (arg.equals("-t") || arg.equals("--test")) {
				this.verificationOnly = true;
			}
			else if (arg.equals("-u") || arg.equals("--update")) {
				this.performUpdate = true;
			}
			else if (arg.equals("-f") || arg.equals("--force")) {
				// Forcing implies an update.
				this.performUpdate = true;
				this.forceUpdate = true;
			}
			else if (arg.equals("-v") || arg.equals("--verbose")) {
				verbose = true;
			}
			else {
				System.out.println(Messages.printf("unknown.flag", arg));
				System.out.println(Messages.printf("usage"));
				throw new Tz131RuntimeException();
			}
		}
		// A test without an update leaves the update flags off.
		if (this.verificationOnly && !this.performUpdate) {
			this.forceUpdate = false;
			this.performUpdate = false;
		}

		/*
		 * Resolve conflicting flags: an update can't be combined with a
		 * version query or a test, and with none of update, version or test
		 * requested there is nothing to do but print the help text.
		 */
		if (this.performUpdate) {
			// Update combined with -V or -t falls back to help. With none of -u, -f, -V or -t,
			// help is shown as well.
			if (this.showVersionOnly || this.verificationOnly) {
				this.helpOnly = true; 
			}
		}
		else {
			if (!(this.showVersionOnly || this.verificationOnly)) {
				this.helpOnly = true; 
			}
		}

		Logger.init(verbose, errorStream);
	}

	/**
	 * The main method that lays out the operations that need to occur.
	 * @throws IOException on any unexpected error or exception.
	 */
	public void run() throws IOException {
		if (helpOnly) {
			System.out.println(Messages.printf("usage"));
			return;
		}

		// Find the lib dir that stores rt.jar
		File test = new File(javaHome + File.separator + "lib");
		// The home's own lib dir is used first; if absent, the SDK layout jre/lib is assumed
		// without checking it exists.
		if (!test.exists()) {
			jrelibDir = new File(javaHome + File.separator + "jre" + File.separator + "lib");
		}
		else {
			jrelibDir = test;
		}

		File rtJar    = new File(jrelibDir + File.separator + "rt.jar");
		// Version file reported by the version query.
		File oldVersionFile = new File(jrelibDir + File.separator + VERSION_FILENAME);
		// Version file checked against the cmm directory.
		File newVersionFile = new File(jrelibDir + File.separator + VERSION_FILENAME);
		File cmmDir = new File(jrelibDir + File.separator + "cmm");
		/* 
		 * A version file older than the cmm directory comes from an update
		 * that predates the installed JRE.
		 */
		if (newVersionFile.exists() && newVersionFile.lastModified() < cmmDir.lastModified()) {
			this.oldUpdatePredatesJRE = true;
			if (!forceUpdate) {
				throw new Tz131RuntimeException(Messages.printf("old.tzd.version.file"));     
			}         
		}
		// The version query skips the vendor and version checks.
		if (!showVersionOnly) {
			Logger.println(Messages.printf("java.home", javaHome));
			Logger.println(Messages.printf("java.vendor", vendor));
			Logger.println(Messages.printf("java.version", jreVersion));
			Logger.println(Messages.printf("os.name", osName));

			// Verify we're on a Sun JDK 1.3.1.??.
			boolean vendorOK  = false;
			boolean versionOK = false;
			if (vendor.startsWith("Sun")) vendorOK = true;
			if (jreVersion.startsWith("1.3.1"))  versionOK = true;
			if (!vendorOK || !versionOK) {
				throw new Tz131RuntimeException(Messages.printf("not.sun131", javaHome) );
			}

			if (verificationOnly) {
				verify();
			}
			else {
				updateRtjar(rtJar.toString());
				Logger.error(Messages.printf("state.complete"));
			}
		}
		else {
			Logger.println("tzupdater131 version 1.2.2-b01");
			if (!oldVersionFile.exists()) {
				Logger.println("JRE contains standard TimeZoneData for version: " + jreVersion );
			}
			else {
				BufferedReader br = new BufferedReader(new FileReader(oldVersionFile));
				String myLine = br.readLine();
				br.close();
				// Only the first line of the version file is shown.
				Logger.println("JRE contains udpated TimeZoneData: " + myLine);
			}
		}

	}

	/**
	 * Update the existing timezone data inside the rt.jar and expand the VERSION file
	 * @param rtjarPath
	 * @throws IOException
	 */
	private void updateRtjar(String rtjarPath) throws IOException {

		/*
		 * PART I - checks
		 */
		File rtjarFile = new File(rtjarPath);
		File libDir    = rtjarFile.getParentFile();
		File jreDir    = libDir.getParentFile();
		if (!rtjarFile.exists()) {
			throw new Tz131RuntimeException(Messages.printf("no.rtjar", rtjarPath));
		}
		// Write access to both the lib dir and rt.jar is checked before any temp dir, backup or
		// copy is created.
		if (!libDir.canWrite()) {
			throw new Tz131RuntimeException(Messages.printf("not.writable", libDir.getAbsolutePath()));
		}
		if (!rtjarFile.canWrite()) {
			throw new Tz131RuntimeException(Messages.printf("not.writable", rtjarFile.getAbsolutePath()));
		}

		// If the version is 1.3.1_20-b09 etc., map this to 20.
		int updateRelease = 0;
		// Takes the text between the last '_' and a later '-': "1.3.1_20-b09" gives 20, and
		// "1.3.1_08" gives 8. With no '_', updateRelease stays 0 and the ceiling check is skipped.
		if (jreVersion.indexOf("_") != -1) {
			String update = null;
			if (jreVersion.lastIndexOf("-") > jreVersion.lastIndexOf("_")) {
				update = jreVersion.substring(jreVersion.lastIndexOf("_") + 1, jreVersion.lastIndexOf("-"));
			}
			else {
				update = jreVersion.substring(jreVersion.lastIndexOf("_") + 1, jreVersion.length());
			}
			try {
				updateRelease = Integer.parseInt(update);
			} catch (NumberFormatException e) {
				// When forced, an unparseable release is only logged and updateRelease stays 0,
				// which then passes the ceiling check.
				if (!this.forceUpdate) {
					throw new Tz131RuntimeException(Messages.printf("odd.updaterelease"));
				}
				else { 
					Logger.error(Messages.printf("odd.parseupdaterelease"));
				}
			}

			// Releases above MAX_UPDATE_RELEASE (20) are refused unless forced.
			if (updateRelease > MAX_UPDATE_RELEASE && !this.forceUpdate) {
				throw new Tz131RuntimeException(Messages.printf("tool.predates.update"));        
			}
		}

		/*
		 * Don't update again if the installed tzdata is not older than the
		 * tzdata bundled with this tool, unless forced.
		 */
		File installedVersionFile = new File(libDir, "TimeZoneData.VERSION");
		String toolBundledVersion = null;
		String installedVersion = null;
		// Only perform this check if the JRE was updated after jre/cmm.
		if (!this.oldUpdatePredatesJRE) {
			if (installedVersionFile.exists()) {
				FileReader fr;
				try {
					// The bundled version comes from this tool's own JAR resources.
					InputStream inputstream = getClass().getResourceAsStream("/" + VERSION_FILENAME);
					toolBundledVersion = (new BufferedReader(new InputStreamReader(inputstream))).readLine();
					inputstream.close();
					fr = new FileReader(installedVersionFile);
					installedVersion = (new BufferedReader(fr)).readLine();
					fr.close();
				} catch (Exception e) {
					e.printStackTrace();
					throw new Tz131RuntimeException("Exception comparing installed tzdata version: " + e.toString());
				} 
				Logger.println("Tool bundled  tzdata: " + toolBundledVersion);
				Logger.println("JRE installed tzdata: " + installedVersion);
				// Versions are compared as plain strings, so ordering holds only for strings of
				// the same layout. An equal or newer install stops the run unless forced. An empty
				// installed file gives null and skips the check.
				if (installedVersion != null && installedVersion.compareTo(toolBundledVersion) >= 0) {
					if (!this.forceUpdate) {
						throw new Tz131RuntimeException(Messages.printf("previously.updated"));
					}
					else {
						Logger.println(Messages.printf("forcing"));
					}
				}
			}
		}
		// PART I - checks END


		// PART II - prep
		File tempDir = null;
		File workingRtJar = null;
		boolean renameFailsWhileOpenForWriting = false;
		boolean windows = false;
		FileOutputStream fos = null;
		if (osName.startsWith("Windows")) {
			windows = true;
			renameFailsWhileOpenForWriting = true;
		}

		try {
			tempDir = getTempDir(libDir.getAbsolutePath());
			Logger.println(Messages.printf("temp.dir", tempDir));
			// Reserves three times rt.jar plus 1,000,000 bytes. Example: a 20,000,000-byte rt.jar
			// gives nBytes = 61,000,000. The temp dir sits inside the lib dir, so the probe
			// measures the same disk that receives the backup and the working copy.
			long nBytes = rtjarFile.length() * 3 + 1000000L;
			// Test for disk space problems.
			try {
				File f = new File(tempDir.getAbsolutePath() + File.separator + "diskSpaceCheck");
				fos = new FileOutputStream(f);
				byte[] contents = new byte[1000000];
				// Writes whole 1,000,000-byte blocks until offset reaches nBytes, so the probe
				// rounds up: 61,000,000 needs 61 blocks. Any write or close failure is reported as
				// a disk-space failure.
				for (int offset = 0; offset < nBytes; ) {
					fos.write(contents);
					offset += contents.length;
				}
				fos.close();
				f.delete();
			}
			catch (Exception e) {
				throw new Tz131RuntimeException(Messages.printf("failed.diskspace", new Long(nBytes)));
			}
			

			/*
			 * PART IIa - Make working copy of rt.jar
			 */
			// Make working copy of rt.jar
			workingRtJar = new File(tempDir + File.separator + RTJAR_WORKING_COPY);
			// On Windows no copy is made here; rebuildRtJar creates the working copy later by
			// extracting and re-jarring rt.jar.
			if (!windows) {
				copyFile(rtjarFile, workingRtJar);
				Logger.println("Made working copy of rt.jar: " + workingRtJar);
			}

			// Back up live rt.jar
			String backup = libDir + File.separator + RTJAR_BACKUP_NAME;

			// Tag the backup with the installed tzdata version, if known.
			if (installedVersion != null && !this.oldUpdatePredatesJRE) {
				backup += "." + installedVersion;
			}
			File backupFile = new File(backup);
			// When forcing a re-update, keep an existing backup.
			if (!this.oldUpdatePredatesJRE && this.forceUpdate && backupFile.exists() && installedVersionFile.exists()) {
				Logger.error("Not backing up rt.jar to " + backup + " as backup already exists.");
			}
			else {
				Logger.error("Backing up " + libDir + File.separator + "rt.jar to " + backup);
				copyFile(rtjarFile, backupFile);
				Logger.println("Done backup of rt.jar");
			}


			/*
			 * PART III - build new rt.jar
			 */

			// Verify backup rt.jar
			verifyJarFormat(backupFile);

			// Extract new tzdata.
			extract(tempDir, "/" + VERSION_FILENAME);
			// It lands at tempDir/java/util/TimeZoneData.class, the relative path the "jar uf ...
			// -C tempDir" call below needs for the entry name to match rt.jar.
			extract(tempDir, "java/util/TimeZoneData.class");

			// Update working rt.jar
			if (windows) {
				rebuildRtJar(rtjarPath, tempDir, tempDir + File.separator + RTJAR_WORKING_COPY);
			}
			Main m = new Main(System.out, System.err, "jar");
			// "uf" replaces the existing java/util/TimeZoneData.class entry in the working copy;
			// "-C" strips tempDir from the stored path.
			String[] args = {"uf", tempDir + File.separator + RTJAR_WORKING_COPY, "-C", tempDir.getAbsolutePath(), "java/util/TimeZoneData.class"};
			if (m.run(args) == false) {
				throw new Tz131RuntimeException("Failed to update temporary rt.jar");
			}

			// Verify jar-ness
			verifyJarFormat(new File(tempDir + File.separator + RTJAR_WORKING_COPY));

			/*
			 * PART IV - replace live rt.jar
			 */
			Logger.println("Moving working copy of rt.jar back to live rt.jar.");
			boolean done = true;

			// If it's Windows, rename doesn't work.
			if (renameFailsWhileOpenForWriting) {
				// renameTo() returns false rather than throwing, so only the rename branch can
				// leave done false.
				copyFile(workingRtJar, rtjarFile);
			}
			else {
				done = workingRtJar.renameTo(rtjarFile);
			}

			if (!done) {
				Logger.error("Error while renaming working copy of rt.jar to live copy.");
				throw new Tz131RuntimeException("Error renaming working rt.jar.");
			}

			/*
			 * PART V - copy version file.
			 */
			Logger.println("Creating " + libDir + File.separator + VERSION_FILENAME);
			// The version file is written only after rt.jar has been replaced, so a run that fails
			// earlier leaves no version marking it updated.
			copyFile(tempDir + File.separator + VERSION_FILENAME, 
					libDir + File.separator + VERSION_FILENAME);

			// Adjust package database
			correctPackageDB();
		}
		finally {
			// Closes the probe stream if the disk-space check failed mid-write. The temp dir,
			// including the working copy, is removed on every exit path.
			if (fos != null) fos.close();
			if (tempDir != null) remove(tempDir);
		}

		// PART VI - the end
		Logger.println(Messages.printf("state.done"));
	}

	/**
	 * On SunOS, run the bundled package-resolution script against the
	 * updated JRE.
	 */
	void correctPackageDB() {
		// do not do this if the target isn't SunOS
		if (!osName.toLowerCase().startsWith("sunos")) {
			return;
		}

		// Uses its own unique temp dir, removed in finally whether or not the script ran.
		File tempDir = getTempDir(jrelibDir.getAbsolutePath());
		try {
			extract(tempDir, "/" + SCRIPT_NAME);
			// For JRE - test existence of java.
			File test = new File(javaHome + File.separator + "bin");
			if (!test.exists()) {
				test = new File(javaHome + File.separator + "jre" + File.separator + "bin");
			}
			Runtime rt = java.lang.Runtime.getRuntime();
			Process proc = rt.exec("/bin/ksh " + tempDir + File.separator + SCRIPT_NAME + " " + test + File.separator + "java");
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;
			// Output is drained before waitFor() so the script cannot block on a full pipe.
			while ((line = br.readLine()) != null) {
				System.out.println(line);
			}
			try {
				int exitVal = proc.waitFor();
				if (exitVal != 0) {
					System.err.println("exit value = " + proc.exitValue());
				}
			} catch (InterruptedException ex) {
				System.err.println(ex);
			}
		} catch (Exception e2) {
			String errmsg = e2.getMessage();
			if (errmsg != null) Logger.error(errmsg);
		} finally {
			remove(tempDir);
		}
	}

	/**
	 * A method necessary to rebuilding the rt.jar on Windows.
	 * @param rtjarPath the original installed rt.jar of the target JDK
	 * @param directory the temp directory in which to extract the rt.jar.
	 * @param rtjarCopy the copy of the rt.jar to rebuild.
	 */
	private boolean rebuildRtJar(String rtjarPath, File directory, String rtjarCopy) {
		boolean err = false;
		Logger.println("Extracting " + rtjarPath + " to working copy " + rtjarCopy);
		File outputdir = null;
		try {
			/* 
			 * Unfortunately the jar operation doesn't have flags necessary
			 * to move files to a different/parent directory.
			 * So I have to extract the entry set of rt.jar, then
			 * rebuild.
			 */			
			outputdir = new File(directory.getAbsolutePath() + File.separator + "rtjar");
			if (!outputdir.mkdir()) {
				Logger.error("Cannot create temp dir for rt.jar extraction: " + outputdir);
				throw new Tz131RuntimeException("Cannot create temp dir for rt.jar extraction: " + outputdir);
			}
			// The child JVM runs with an empty environment and outputdir as its working directory,
			// so "xf" unpacks every rt.jar entry there.
			String cmd = escapeSpaces(javaHome + File.separator + "bin" + File.separator + "java") + " sun.tools.jar.Main xf " + escapeSpaces(rtjarPath);
			Runtime rt = Runtime.getRuntime();
			Process proc = rt.exec(cmd, new String[0], outputdir);
			int exitstat = 0;
			try {
				exitstat = proc.waitFor();
			}
			catch (InterruptedException e) {
				Logger.error("Interrupted during jar extraction.");
				throw new Tz131RuntimeException("Interrupted during jar extraction.");
			}
			if (exitstat != 0) {
				Logger.error("Extraction error: " + exitstat);
				Logger.error("Command to extract rt.jar: " + cmd);
				Logger.error("in directory: " + outputdir);
				throw new Tz131RuntimeException("Error during jar extraction.");
			}
			Logger.println("Recreating rt.jar");
			// "c0f" builds a new, uncompressed JAR from everything under outputdir. An IOException
			// below is only logged, and verifyJarFormat later catches a bad result.
			String[] a2 = {"c0f", rtjarCopy, "-C", outputdir.getAbsolutePath(), "."};
			Main m2 = new Main(System.out, System.err, "jar");
			m2.run(a2);
			Logger.println("Rebuilt.");
		} catch (IOException ex) {
			Logger.error("Error rebuilding rt.jar: " + ex);
		} finally {
			remove(outputdir);
		}
		return err;
	}

	private String escapeSpaces(String s) {
		// Wraps the whole path in double quotes only when it contains a space; other paths are
		// returned unchanged.
		if (s.indexOf(' ') == -1) {
			return s;
		}
		else {
			return new String("\"" + s + "\"");
		}
	}
	
	/**
	 * Run the verification set of tests to tell whether the platform is
	 * behaving.
	 */
	void verify() {
		InputStream isGoldenfile = null;
		try {
			Logger.println("Unpacking and running tests:");
			isGoldenfile = getClass().getResourceAsStream(VERIFIER_GOLDENFILE);        
			Verifier131 verifier = new Verifier131();
			if (!verifier.TestTransitions(isGoldenfile)) {
				throw new Tz131RuntimeException(Messages.printf("state.validation.failed"));
			}
		} catch (IOException e2) {
			String errmsg = e2.getMessage();
			if (errmsg != null) Logger.error(errmsg);
			throw new Tz131RuntimeException(Messages.printf("state.validation.failed"));
		} finally {
			if (isGoldenfile != null) {
				try { isGoldenfile.close(); } catch (IOException e) {}
			}
		}
	}

	/**
	 * Reads every entry with verification on, so a truncated or malformed JAR fails here. Any
	 * exception becomes Tz131RuntimeException.
	 */
	void verifyJarFormat(File f) {
		JarInputStream jis = null;
		try {
			jis = new JarInputStream(new FileInputStream(f), true);
			// Force verification of contents.
			while (jis.getNextJarEntry() != null) ;
			Logger.println(Messages.printf("jar.verified", f.getAbsolutePath()));
		} catch (Exception ioe) {
			throw new Tz131RuntimeException(Messages.printf("jar.noverify", f.getAbsolutePath()));
		} finally {
			try {if (jis != null) jis.close();} catch (IOException e) {}
		}
	}

	/**
	 * Extract a resource from the JAR file in which this class lives into
	 * a user-specified scratch directory, preserving directory structure.
	 * @param dir The target base directory to extract into.
	 * @param filename the name of the file, including directory structure, as
	 * it lives inside the JAR file.
	 * @exception IOException on any unexpected error or exception.
	 */
	private void extract(File dir, String filename) throws IOException {
		InputStream is = getClass().getResourceAsStream(filename);    
		if (is == null) {
			throw new Tzupdater131Exception(filename + " not found in bundle");
		}

		Logger.print(Messages.printf("state.extracting"));

		byte data[] = new byte[BUFSIZE];
		File outputFile = new File(dir + File.separator + filename);

		FileOutputStream fos = null;
		try {
			// The index is 0 for "/TimeZoneData.VERSION", so no directories are made; it is 9 for
			// "java/util/TimeZoneData.class". mkdirs() returns false when the directory already
			// exists, so each call must be the first to create its subdirectory in dir.
			if (filename.lastIndexOf('/') > 0) {
				// Make all necessary directories
				File ddir = new File(outputFile.getParent());
				if (!ddir.mkdirs()) {
					Logger.error("Failed to make dir " + ddir.getAbsolutePath());
					throw new IOException("cannot make directory " + ddir.getAbsolutePath());
				}
			}
			fos = new FileOutputStream(outputFile);
			copy(is, fos, data);
		} catch (FileNotFoundException ex) {
			Logger.error(Messages.printf("state.failed"));
			throw ex;
		} finally {
			if (fos != null) fos.close();
			is.close();
		}

		Logger.println(Messages.printf("state.done"));
	}

	private void copyFile(String source, String target) throws IOException {
		copyFile(new File(source), new File(target));
	}

	/**
	 * Copy a file and check that the copy has the source's length.
	 * @param source
	 * @param dest
	 * @throws IOException
	 */
	private void copyFile(File source, File dest) throws IOException {
		InputStream is = new FileInputStream(source);
		OutputStream os = null;
		try {
			os = new FileOutputStream(dest);
			byte[] buffer = new byte[BUFSIZE];
			copy(is, os, source.length(), buffer);
		} finally {
			is.close();
			if (os != null) os.close();
		}
		// Lengths are compared after both streams are closed, so a short copy fails instead of
		// passing silently.
		if (source.length() != dest.length()) {
			throw new IOException("File copy not complete: from = " + source.length() + " != " + dest.length());
		}
	}

	/**
	 * Copy up to len bytes of a stream.
	 * @param is InputStream
	 * @param os OutputStream
	 * @param len number of bytes to copy
	 * @param data temp storage
	 * @exception IOException
	 */
	private void copy(InputStream is, OutputStream os, long len, byte[] data) throws IOException {
		long bytes = len;
		while (bytes > 0) {
			int toRead = Math.min((int)bytes, data.length);
			int n = is.read(data, 0, toRead);
			// Stops early at end of stream; the length check in copyFile then reports the
			// shortfall.
			if (n <= 0) break;
			os.write(data, 0, n);
			bytes -= n;
		}
	}

	/**
	 * Copy a stream while bytes are available.
	 * @param is InputStream
	 * @param os OutputStream
	 * @param data temp storage
	 * @exception IOException
	 */
	private void copy(InputStream is, OutputStream os, byte[] data) throws IOException {
		int n = 0;
		// Copies only while available() reports bytes.
		while (is.available() > 0) {
			n = is.read(data, 0, Math.min(is.available(), data.length));
			if (n <= 0) break;
			os.write(data, 0, n);
		}
	}

	/**
	 * Recursively delete a directory and its contents.
	 * @param dir the directory to remove.
	 */
	private void remove(File dir) {
		// Files are deleted before their directory so the final delete() can succeed. Failed
		// deletions are ignored.
		if (!dir.exists()) return;
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			if (f.isDirectory()) {
				remove(f);
			}
			else {
				f.delete();
			}
		}
		dir.delete();
	}

	/**
	 * Obtain base path and increment if exists in order for a unique File name.
	 * @param base String represetnation of base path
	 * @param extension
	 * @return File location that did not exist at the time of the call.
	 */
	private static File getUniqueFile(String base, String extension) {
		// Tries base.ext, then base.ext_1, base.ext_2 and so on: "lib/tz.tmp", then
		// "lib/tz.tmp_1".
		File f = new File(base + "." + extension);
		if (f.exists()) {
		  int suffix = 1;
		  do {
			f = new File(base + "." + extension + "_" + suffix++);
		  } while (f.exists());
		}
		return f;
	}

	/**
	 * Get temp dir
	 * @param base String represetnation of base path
	 * @return temp dir that starts with the base path 
	 */
	private static File getTempDir(String base) {
		File f = getUniqueFile(base + File.separator + "tz", "tmp");
		if (!f.mkdir()) {
			throw new Tz131RuntimeException(Messages.printf("nocreate.tempdir", f.getAbsolutePath()));
		}
		return f;
	}

	/**
	 * The entry point for the command-line
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// A null error stream is passed through to Logger.init.
			TimezoneUpdater131 tz = new TimezoneUpdater131(args, null);
			tz.run();
		}
		catch (Tzupdater131Exception e) {
			throw e;
		}
		catch (Exception e) {
			// Report the error and quit with a failure exit code.
			String errmsg = e.getMessage();
			if (errmsg != null) Logger.error(errmsg);
			System.exit(1);
		}
	}

}
