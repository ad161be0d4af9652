package com.sun.tools.jreupdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.jar.JarInputStream;

import sun.tools.jar.Main;

/**
 * Command-line tool that patches lib/rt.jar of the running JRE with an update.jar bundled as a
 * resource under /payloads/<major>/<minor>/, and can run a bundled Test.class in a child JVM to
 * check the result.
 */
public class JREUpdater {  
    /**
     * This backup and the log marker below both stay in lib after an update; localSanity refuses
     * to update while either exists, so each install takes one update until they are removed.
     */
    private static final String RTJAR_BACKUP_NAME = "rt.jar.fpupdater";
    private static final String RTJAR_WORKING_COPY = "copyofRt.jar";
    private static final String UPDATER_LOG_FILE = ".fpupdater.log";
    // Necessary for finding the correct payload bits.
    private final String vendor = System.getProperty("java.vendor");
    private static final String[] requiredVendors = {"Sun Microsystems Inc.", "Oracle Corporation", "BEA Systems"};
    private final String jreVersion = System.getProperty("java.version");
    private final String javaHome = System.getProperty("java.home");   
    private final String osName = System.getProperty("os.name");

    private boolean helpOnly;
    private boolean showVersion;
    private boolean performQuery;
    private boolean performUpdate;
    private boolean performTest;
    private boolean forceUpdate;
    private boolean testFailed = false;
    /**
     * Static so the inner TestRunner and the static helpers share it; every constructor call
     * resets it to false first.
     */
    private static boolean verbose;
    /**
     * Exclusive upper bound for the upward search in findPayload; at least one minor is always
     * tried, even when the JRE's own minor is 50 or more.
     */
    private static final int MAX_POSSIBLE_UPDATE = 50;
    private static final int BUFSIZE = 8192; // buffer for I/O
    private static final String DELIM = "#DELIM#";
    
    /**
     * Null or empty args print usage and throw; UpdaterException is thrown here with no throws
     * clause, so it must be unchecked. out is handed to Logger.init; main passes null.
     */
    public JREUpdater(String[] args, PrintStream out) {
        verbose = false;
        int count = 0;
        
        // If there are no arguments, just print the usage.
        if (args == null || args.length == 0) {
            System.out.println(Messages.printf("usage"));
            throw new UpdaterException();
        }    
                    
        // Process the options.
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            
            if (arg.equals("-h") || arg.equals("--help")) {
                helpOnly = true;
                // Returns before Logger.init, leaving the remaining arguments unparsed.
                return;  // Bail out early since we won't do anything but print the usage.
            } else if (arg.equals("-V") || arg.equals("--version")) {
                showVersion = true;
                verbose = true;
            } else if (arg.equals("-u") || arg.equals("--update")) {
                performUpdate = true;
            } else if (arg.equals("-t") || arg.equals("--test")) {
                performTest = true;
            } else if (arg.equals("-v") || arg.equals("--verbose")) {
                verbose = true;
            } else {
                System.out.println(Messages.printf("unknown.flag", arg));
                System.out.println(Messages.printf("usage"));
                throw new UpdaterException();
            }
        }  
        
        // Print the usage if we got conflicting options, or no action (just 'verbose').
        if (!performUpdate && !showVersion && !performTest || performUpdate && performTest) {
            helpOnly = true;
            verbose = true;
        }
        
        Logger.init(verbose, out);
    }
    
    
    /**
     * Order matters: version and help return before any disk or vendor check, and localSanity runs
     * before any payload is opened.
     */
    public void run() throws UpdaterException, IOException {
        // If they just want the version, don't waste any CPU cycles...
        if (showVersion) {
            Logger.print(Messages.printf("tool.name"));
            Logger.println(" version 1.0");
            return;
        }
        // If they really wanted help, give it.
        if (helpOnly) {
            Logger.println(Messages.printf("usage"));
            return;
        }
        // Give reassurance that we ran and what args and options were set.
        if (verbose) {
            Logger.println(Messages.printf("tool.name"));
            Logger.println(Messages.printf("java.home", javaHome));
            Logger.println(Messages.printf("java.vendor", vendor));
            Logger.println(Messages.printf("java.version", jreVersion));
            Logger.println(Messages.printf("os.name", osName));
        }

        localSanity();

        PayloadPointer payload = locatePayload();
        if (performUpdate && payload.updateStream() != null) {
            invokeUpdate(payload.updateStream());
        } else if (performUpdate) {
            Logger.println(Messages.printf("no.payload"));
        }
        if (performTest && payload.testStream() != null) {
            invokeTest(payload.testStream());
        } else if (performTest) {
            Logger.println(Messages.printf("no.testpayload"));
        }
    }
    
    
    /** Check the JRE vendor and the files on disk before doing any work.
        For an update, also make sure rt.jar is writable, the patch hasn't
        been applied already, and there is enough temp disk space
        (about 4X the size of rt.jar).
    */
    private void localSanity() throws UpdaterException {
        // Before we do any real work, let's check out the java environment and
        // files on disk.
        boolean vendorOk = false;

        // startsWith lets vendor strings with trailing text pass; there is no break, but the
        // result only ever flips to true.
        for (int i = 0; i < requiredVendors.length; i++) {
            if (vendor.startsWith(requiredVendors[i])) {
                vendorOk = true;
            }
        }

        if (!vendorOk) {
            throw new UpdaterException("JRE vendor is '"+vendor+"'");
        }

        String libDir = javaHome + File.separator + "lib";
        File libDirFile = new File(libDir);
        if (!libDirFile.exists()) {
            throw new UpdaterException("no lib dir?");
        }

        File rtJar = new File(libDirFile + File.separator + "rt.jar");
        if (!rtJar.exists()) {
            throw new UpdaterException("no rt.jar?");
        } else if (performUpdate) {
            // Check for writability of rt.jar.
            if (!rtJar.canWrite()){
                throw new UpdaterException("Cannot write to rt.jar; update failed.");
            }

            // Make sure backup or log files aren't already in existence, if so, bail this time.
            File rtJarBackup = new File(libDir+File.separator+RTJAR_BACKUP_NAME);
            if (rtJarBackup.exists()) {
                throw new UpdaterException("Backup file exists, patch already applied.");
            }
            File updaterLog = new File(libDir+File.separator+UPDATER_LOG_FILE);
            if (updaterLog.exists()) {
                throw new UpdaterException("fpupdater log file exists, patch already applied.");
            }

            // Provide a reasonable guess that temp disk will be sufficient to hold rt.jar copy,
            // and anyway, disk full we can't really do much about. 
            File tempDirFile = null;
            try {
                tempDirFile = getTempDir(javaHome);
            }
            catch (IOException ex) {
                throw new UpdaterException("Cannot write to temporary directory; update failed.");
            }
            // create a file of about size 4*rt.jar, to hopefully catch disk-full conditions
            try {
                // Writes zeroed 1,000,000-byte chunks until at least 4x rt.jar is on disk, rounded
                // up to whole chunks; a 60,000,000-byte rt.jar gives 240,000,000 bytes in 240
                // writes.
                long tmpFileSize = rtJar.length() * 4;
                try {
                    File tmpFile = new File(tempDirFile.getAbsolutePath() + File.separator + "diskSpaceCheck");
                    FileOutputStream fos = new FileOutputStream(tmpFile);
                    try {
                        byte[] outbuf = new byte[1000000];
                        for (int ix=0; ix < tmpFileSize; ix+=outbuf.length) {
                            fos.write(outbuf);
                        }
                    } finally {
                        try {
                            fos.close();
                        } finally {
                            tmpFile.delete();
                        }
                    }
                }
                catch (Exception e) {
                    throw new UpdaterException(Messages.printf("failed.diskspace",new Long(tmpFileSize)));
                }
            
            }
            finally {
                // Runs on success and failure alike; the directory can only be removed once
                // diskSpaceCheck is gone.
                tempDirFile.delete();
            }
        }
    }

   
    
    
    /** Grab the major and minor versions out of the version String for lookup
      into the package.  This code sets up for convenient handling of either
      an update release, or a one-off beta release.
     */
    private PayloadPointer locatePayload() {
        try {
            String majorVersion;
            String minorVersion;
            // "1.6.0_21" gives major "1.6.0", minor "21"; "1.6.0_21-ea" gives minor "21"; "1.6.0"
            // with no underscore gives minor "0".
            int uIdx = jreVersion.indexOf("_");
            if (uIdx == -1) {
                majorVersion = jreVersion;
                minorVersion = "0";
            } else {
                // Ignore dev-release suffixes.
                int dashIdx = jreVersion.indexOf("-");
                if (dashIdx != -1) {
                    majorVersion = jreVersion.substring(0, uIdx);
                    minorVersion = jreVersion.substring(uIdx+1, jreVersion.indexOf("-"));
                } else {
                    majorVersion = jreVersion.substring(0, uIdx);
                    minorVersion = jreVersion.substring(uIdx+1);
                }
            }
            return findPayload(majorVersion, minorVersion);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    private void invokeUpdate(InputStream updateStream) {
        File tempDirFile;
        File updateJar;
        try {
            tempDirFile = getTempDir(javaHome);
            // The jar lands inside tempDirFile so unpackJar can refer to it by bare name, its
            // child process running in that directory.
            updateJar = File.createTempFile("tmpUpdate", ".jar", tempDirFile);
            copy(updateStream, updateJar);
        } catch (IOException e) {
            throw new UpdaterException("Cannot retrieve update; update failed.");
        }

        if (verbose) {
            System.out.println("Retrieved update jar file from tool: " + updateJar);
        }
        
        System.out.println("Updating files. Please note this can take several minutes to run. Allow FPUpdater tool to complete.");
        File workingDir = null;
        try {
            // 1) unpack the update so we can add it in
            try {
                unpackJar(updateJar.getName(), tempDirFile);
                // remove update META-INF dir if not already out.
                remove(new File(tempDirFile + File.separator + "META-INF"));
                // The update jar and its META-INF must be gone before step 4, which adds
                // everything under tempDirFile to rt.jar.
                updateJar.delete();
            } catch (IOException e) {
                throw new UpdaterException("Cannot unpack update; update failed.");
            }

            // 2) make a backup of rt.jar before any update work
            boolean doingRtJarCopyHack =  osName.startsWith("Windows");
            String rtJar = "rt.jar";
            String libDir = javaHome + File.separator + "lib";
            File backupFile = new File(libDir + File.separator + RTJAR_BACKUP_NAME);
            File rtJarFile = new File(libDir + File.separator + rtJar);
            try {
               copyFile(rtJarFile, backupFile);
               verifyJarFormat(backupFile);
               Logger.println("Done backup of rt.jar to " + libDir + File.separator + RTJAR_BACKUP_NAME);
            } catch (IOException e) {
               throw new UpdaterException("Cannot backup rt.jar; update failed.");
            }

            // 3) work on a copy in a temp directory under lib, to help with
            // the final move of the new rt.jar into place.
            try {
                // Kept under lib so the working copy is on the same file system as rt.jar;
                // File.renameTo can fail across file systems.
                workingDir = getTempDir(libDir);
            } catch (IOException e) {
                // If we can't write to temp, we can't do an update
                 throw new UpdaterException("Cannot create temp dir to work on  rt.jar; update failed.");
            }
            File workingCopyOfRtJarFile = new File(workingDir + File.separator + RTJAR_WORKING_COPY);
            try {
                if (!doingRtJarCopyHack) {
                    copyFile(rtJarFile, workingCopyOfRtJarFile);
                    Logger.println("Made working copy of rt.jar: " + workingCopyOfRtJarFile);
                }
            } catch (IOException e) {
               throw new UpdaterException("Cannot rebuild rt.jar for update; update failed.");
            }
            if (doingRtJarCopyHack) {
                // On Windows, build the working copy by extracting rt.jar and repacking it.
                File rebuiltWorkingCopy = new File(libDir + File.separator + RTJAR_WORKING_COPY);
                // Only a copy lying directly in lib is checked; the rebuild itself writes inside
                // workingDir.
                if (rebuiltWorkingCopy.exists()) {
                    throw new UpdaterException("rt.jar working copy exists: concurrent usage?");
                }
                rebuildRtJar(libDir + File.separator + rtJar, workingDir, workingDir + File.separator + RTJAR_WORKING_COPY);
            }

            // 4) run the jar tool on the working copy
            Main j = new Main(System.out, System.err, "jar");

            // "uf" adds or replaces entries by path: each file under tempDirFile goes into the
            // working copy at the same relative path, and rt.jar entries the update does not
            // contain are kept.
            String[] args = {"uf", workingDir + File.separator + RTJAR_WORKING_COPY, "-C", tempDirFile.getAbsolutePath(), "."};
            boolean success = j.run(args);

            if (!success) {
                throw new UpdaterException("Failed to update temporary rt.jar; update failed.");
            }

            // 5) make sure the updated working copy is still a readable jar
            verifyJarFormat(new File(workingDir + File.separator + RTJAR_WORKING_COPY));

            // We also need to make sure everything has worked up to this point
            // so that in case of total failure, we can perhaps use the .fpupdater.log
            // to help them get things working again.
            File logFile = new File(libDir+File.separator+UPDATER_LOG_FILE);
            try {
                // A failure here is only logged; the update still goes ahead.
                logFile.createNewFile();
            } catch (IOException e) {
               Logger.println("Cannot create .fpupdater.log");
            }
           
            // 6) move working-rt copy back to normal rt location
            Logger.println("Moving working copy of rt.jar back to live rt.jar.");

            boolean success2 = true;
            if (doingRtJarCopyHack) {
                // on Windows, copy over the original instead of renaming
                try {
                    copyFile(workingCopyOfRtJarFile, rtJarFile);
                }
                catch (IOException ex) {
                     throw new UpdaterException("Cannot copy rt.jar over original; update failed.");
                }
            } else {
                // renameTo reports failure by returning false rather than throwing; on the Windows
                // path success2 stays true because copyFile throws instead.
                success2 = workingCopyOfRtJarFile.renameTo(rtJarFile);
            }

            if (!success2) {
                Logger.error("Error while renaming working copy of rt.jar to live copy.");
                throw new UpdaterException("Error renaming working rt.jar.");
            }

            System.out.println("Update applied successfully to java.home path : " + javaHome);

            
        } finally {
            // clean up the local working files
            remove(workingDir);
            // Runs even when a step above threw; the backup and the log marker in lib are
            // deliberately not removed.
            remove(tempDirFile);
        }
    }
    
    
    
    /**
     * Inner (non-static) so it can read javaHome and set testFailed and childProcess on the
     * enclosing updater.
     */
    public class TestRunner implements Runnable {
        String dir;

        TestRunner(String dir) {
            this.dir = dir;
        }

        public void run() {
            String javaDotExe = escapeSpaces(javaHome + File.separator + "bin" + File.separator + "java");
            String dirWithTest = escapeSpaces(dir);

            // The test class is loaded as "Test" from dir alone.
            String[] testSpawnArgs = {javaDotExe, "-cp", dirWithTest, "Test"};

            // remove the test dir, even if running inside VM fails.
            File deleteThis = new File(dir);
            int retval = 123;

            try {
                childProcess = Runtime.getRuntime().exec(testSpawnArgs);

                // It should return very quickly, or never return..
                try {
                    // Fixed 15 s head start before collecting output; commandOutput then waits for
                    // the child to exit.
                    Thread.sleep(1 * 15 * 1000);
                } catch (InterruptedException e) {
                    //ignore
                }

                JREUpdater.commandOutput(childProcess);
                retval = childProcess.exitValue();
            } catch (Exception e) {
                System.out.println("Verification test failed.");
                testFailed = true;
                if (verbose) {
                    e.printStackTrace();
                }
                // Every path through run ends the VM, which is what tells invokeTest the test
                // finished.
                System.exit(1);
            } finally {
                remove(deleteThis);
            }
    
            if (testFailed || retval != 0) {
                System.out.println("Verification test failed.");
                System.exit(1);
            } else {
                System.out.println("Verification test passed.");
                System.out.println("Your Java Runtime is patched for java.home: " + javaHome);
                // The tool's exit status is the child's exit status.
                System.exit(retval);
            }
        }
    }
    
    
    /**
     * The test class goes to java.io.tmpdir rather than under java.home.
     */
    private void invokeTest(InputStream testStream) {
        //1) Grab the test.class out of the resource
        File tempDirFile;
        try {
            tempDirFile = getTempDir(System.getProperty("java.io.tmpdir"));
            copy(testStream, new File(tempDirFile,"Test.class"));
        } catch (IOException e) {
            throw new UpdaterException("Cannot retrieve test update.");
        }
        TestRunner testRunner = new TestRunner(tempDirFile.getAbsolutePath());
        Thread t = new Thread(testRunner);
        System.out.println("Verification test beginning, this should take less than one minute..");
        t.start();

        try {
            // give the test thread time to finish; it exits the VM itself when done.
            Thread.sleep(1000 * 30);
        }
        catch (InterruptedException e) {
            // ignore
        }
        // Reaching this point means the test did not finish in time.
        System.out.println("Verification test failed; timed out.");
        testFailed = true;
        if (childProcess != null) {
            // Null when the test thread never got as far as starting the child.
            childProcess.destroy();
        }
        // remove the test dir, even if running inside VM fails.
        remove(tempDirFile);
        System.exit(1);
    }
    
    
    
    
    /**
     * Update search goes upward from the JRE's minor: on minor 21 with payloads only at 24,
     * update.jar comes from 24. Test search goes downward to 0, then falls back to the minor where
     * the search upward stopped.
     */
    private PayloadPointer findPayload(String majorVersion, String minorVersion) {
        int minor = -1;
        //update.jar
        InputStream updateStream = null;
        //Test.class
        InputStream testStream = null;

        try {
            minor = Integer.parseInt(minorVersion);
        } catch (NumberFormatException nfe) {
            // Thrown inside locatePayload's try, which catches it and returns null.
            throw new UpdaterException("Unknown minor version: "+minorVersion+"; update failed.");
        }
        int orig = minor;
        if (performUpdate) {
            if (verbose) {
                System.out.println("Checking for update for major: "+majorVersion+" minor: "+minor);
            }
        }
        do {
            String updatePath = "/payloads/"+majorVersion+"/"+minor+"/update.jar";
            updateStream = this.getClass().getResourceAsStream(updatePath);
            if (updateStream != null) {
                break;
            }
            // Keep going with the next minor version.
            minor++;
        } while (minor<MAX_POSSIBLE_UPDATE);

        // Now, minor holds the update directory where update.jar was found,
        // or MAX_POSSIBLE_UPDATE if none was.
        do {
            String testPath = "/payloads/"+majorVersion+"/"+orig+"/Test.class";
            testStream = this.getClass().getResourceAsStream(testPath);
            if (testStream != null) {
                break;
            }
            // Keep going down until we hit 0.
            orig--;
        } while (orig >= 0);

        // If we don't find a classfile for the current or an older version,
        // try the update directory found above.
        if (testStream == null) {
            String testPath = "/payloads/"+majorVersion+"/"+minor+"/Test.class";
            testStream = this.getClass().getResourceAsStream(testPath);
        }

        if ((testStream != null) && performTest && verbose) {
            System.out.println("Verification test available");
        }

        return new PayloadPointer(updateStream, testStream);
    }
    
    
    
    
    /** Helper methods for IO, and cleanup
     */
    private void copyFile(String fromName, String toName) throws IOException {
       copyFile(new File(fromName), new File(toName));
    }
        
    /**
     * Both streams are closed by copy; a length mismatch afterwards is the only completeness
     * check.
     */
    private void copyFile(File sourceFile, File destFile) throws IOException {
        FileInputStream fi = new FileInputStream(sourceFile);
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(destFile);
            byte[] b = new byte[BUFSIZE];
            copy(fi, fo, sourceFile.length(), b);
        } finally {
            try {
                fi.close();
            } finally {
                if (fo != null) fo.close();
            }
        }
        if (sourceFile.length() != destFile.length()) {
            throw new IOException("File copy not complete: from = " + sourceFile.length() + " != " + destFile.length());
        }
    }


    /**
     * Reads at most max bytes and stops early when read returns 0 or -1; both streams are closed
     * before returning.
     */
    private void copy(InputStream inputStream, OutputStream outputStream, long max, byte[] b) throws IOException {
        long totalRead = 0;

        while (totalRead < max) {
           int toRead = Math.min((int)(max-totalRead),b.length);
           int amtRead;
           if ((amtRead = inputStream.read(b,0,toRead)) > 0) {
              outputStream.write(b, 0, amtRead);
              totalRead += amtRead;
           } else {
              break;
           }
        }

        if (inputStream != null) inputStream.close();
        if (outputStream != null) outputStream.close();
    }


    /**
     * Reads only while available() reports bytes; a stream reporting 0 at the start produces an
     * empty output, which is still created and closed.
     */
    private void copy(InputStream inputStream, OutputStream outputStream, byte[] b) throws IOException {
        int availableAmount = inputStream.available();
        int amtRead;
        while (availableAmount > 0) {
           availableAmount = inputStream.available();
           int toRead = Math.min(availableAmount, b.length);
           if ((amtRead = inputStream.read(b,0,toRead)) > 0) {
              outputStream.write(b, 0, amtRead);
           } else {
              break;
           }
        }

        if (inputStream != null) inputStream.close();
        if (outputStream != null) outputStream.close();
    }


    private void copy(InputStream inputStream, File file) throws IOException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            byte[] b = new byte[BUFSIZE];
            copy(inputStream, os, b);
        } finally {
            try {
                inputStream.close();
            } finally {
                if (os != null) os.close();
            }
        }
    }

    private boolean readStreamFully(InputStream inputStream, byte[] b) {
        int totalRead = 0;
        int toRead = 1024;

        try {
           while (inputStream.available() > 0 && totalRead < b.length) {
              totalRead += inputStream.read(b, totalRead, toRead);
           }
           return true;
        }
        catch (IOException ioe) {
           return false;
        }
    }

/**
 * Null or nonexistent input is ignored; failed deletes are not reported.
 */
private void remove(File directory) {
    // Delete the contents of the directory, recursing into sub directories,
    // and then the directory itself.
    if (directory != null && directory.exists()) {
        // listFiles() returns null if this is not a directory
        File[] directoryFiles = directory.listFiles();
        if (directoryFiles != null)
        {
            for(int iterator = 0; iterator < directoryFiles.length; iterator++)
            {
                if (directoryFiles[iterator].isDirectory()) {
                    remove(directoryFiles[iterator]);
                } else {
                    directoryFiles[iterator].delete();      
                }                
            }
        }
        directory.delete();
    }
}
    
   
   
   
   /**
    * createTempFile reserves a unique name, which is then swapped for a directory of the same
    * name. A mkdir failure throws the unchecked UpdaterException, not IOException.
    */
   private static File getTempDir(String escapedPath) throws IOException {
        // Get a unique name in the given directory,
        // delete the file just created and make a directory in its place.
        File tempDir = File.createTempFile("tmpUpdate","",new File(escapedPath));
        tempDir.delete();   
        boolean res = tempDir.mkdir();
        if (!res) {
           throw new UpdaterException("nocreate.tempdir "+tempDir.getAbsolutePath());
        }
        return tempDir;
    }       

   

    private void cleanup() {
    }
    
    
    private int runProcess(String[] execString) throws IOException {
       Process p = Runtime.getRuntime().exec(execString);
       String out = commandOutput(p);
       if ((p.exitValue() != 0) || verbose) {
          System.out.println(out);
       }
       return p.exitValue();
   }
   

   /**
    * Reads all of stdout, then all of stderr, then waits; the result is stdout followed by trimmed
    * stderr. An interrupt returns its message instead.
    */
   static String commandOutput(Process process) throws IOException {
       Reader in = null;
       Reader err = null;
       try {
           in = new InputStreamReader(process.getInputStream());
           err = new InputStreamReader(process.getErrorStream());
           String oString = commandOutput(in);
           String eString = commandOutput(err);
           process.waitFor();            
           return oString + eString.trim();
       } catch (InterruptedException ex) {
            return ex.getMessage();
       } finally {
           if (in != null) {
               in.close();
           }
           if (err != null) {
               err.close();
           }
       }
    }

   static String commandOutput(Reader r) throws IOException {
       int c;
       StringBuffer s = new StringBuffer();
       try {
           // Stops at end of stream (-1) and also at the first NUL character; carriage returns are
           // dropped, so CRLF output becomes LF.
           while ((c=r.read()) > 0) {
              if (c != 0x0D) {
                 s.append((char)c);
              }
           }
           /* ignore nul-terminated Strings that can result */
           return s.toString();
       }
       catch (IOException ioe) {
           return ioe.getMessage();
       } finally {
          if (r != null) {
             r.close();
          }
       }
   }

    /**
     * Written by the TestRunner thread and read by invokeTest after its timeout to destroy the
     * child.
     */
    Process childProcess;
    
    
    /** Find the full path of the jar or directory this class was loaded from.
     */
    private String thisJarName() {
        URL urlClass = null;
        URL classNameActual = getClass().getProtectionDomain().getCodeSource().getLocation();
        String classNameDecoded = URLDecoder.decode(classNameActual.toString());
        if (classNameDecoded != null) {
            try {
                urlClass = (new URL(classNameDecoded));
                classNameDecoded = urlClass.getPath();
            }
            catch (MalformedURLException ex) {
                // get file without URL decoding
                classNameDecoded = classNameActual.getFile();
            }
        }

       try {
           classNameDecoded = (new File(classNameDecoded)).getCanonicalPath();
       }
       catch (IOException ex) {
          // keep the path as it is
       }

       return classNameDecoded;
    }

    /** Read all entries of the jar with verification on, to make sure the jar is readable.
    */
    void verifyJarFormat(File jarFile) {
        JarInputStream jis = null;
        try {
            // true turns on signature verification; walking every entry makes a damaged jar throw
            // here, and any exception becomes an UpdaterException.
            jis = new JarInputStream(new FileInputStream(jarFile),true);

            // loop over all jar entries
            while (jis.getNextJarEntry() != null) {
                // nothing to do here, we just make sure that there is 
                // no exception thrown when attempting to read the jar file entries.
            } 
            Logger.println(Messages.printf("jar.verified",jarFile.getAbsolutePath()));
        }
        catch (Exception jisx) {
            jisx.printStackTrace();
            throw new UpdaterException(Messages.printf("jar.noverify",jarFile.getAbsolutePath()));
        }
        finally {
            try {
               if (jis != null) jis.close();
            }
            catch (IOException e) {
               // do nothing, we just lose the ability to close...
            }
        }
    }

    /** Extract the jar into a temp dir under jarDirName with a separate java process,
     *  then repack it uncompressed (c0f) into dirTempFileMustExistAlready.
     */
   private boolean rebuildRtJar(String jarFile, File jarDirName, String dirTempFileMustExistAlready) {
        Process p = null;
        boolean boutput = false;

        Logger.println("Extracting "+jarFile+" to working copy "+dirTempFileMustExistAlready);
        File rtjarDir=null;
        try {
            int i =0;
            rtjarDir = new File(jarDirName.getAbsolutePath() + File.separator + "rtjar");
            if (!rtjarDir.mkdir()) {
                Logger.error("Cannot create temp dir for rt.jar extraction: "+rtjarDir);
                throw new UpdaterException("Cannot create temp dir for rt.jar extraction: "+rtjarDir);
            }

            String jcmd = escapeSpaces(javaHome + File.separator + "bin" + File.separator + "java");
            jarFile = escapeSpaces(jarFile);
            jcmd = new String(jcmd+" sun.tools.jar.Main xf "+jarFile);
            
            // An empty envp array starts the child with no environment variables at all; null
            // would inherit this VM's environment.
            p = Runtime.getRuntime().exec(jcmd, new String[0], rtjarDir);

            // Ignore the output of the commands
            i =0;
            
            try {
                i = p.waitFor();
            }
            catch (InterruptedException ex) {
                Logger.error("Interrupted during jar extraction.");
                throw new UpdaterException("Interrupted during jar extraction.");
            }            
            
            if (i != 0) {
                Logger.error("Extraction error: "+i);
                Logger.error("Command to extract rt.jar: "+ jcmd);
                Logger.error("in directory: "+rtjarDir);
                throw new UpdaterException("Error during jar extraction.");

            }

            // Now repackage.
            Logger.println("Recreating rt.jar");

            // c0f stores entries without compression; the return value of run is ignored.
            String[] jargs = {"c0f", dirTempFileMustExistAlready, "-C", rtjarDir.getAbsolutePath(), "."};
            Main jarTool = new Main(System.out, System.err,"jar");

            jarTool.run(jargs);
            Logger.println("Rebuilt.");
        }
        catch (IOException iox) {
             // Logged, not rethrown; the caller continues and relies on the jar update and
             // verifyJarFormat that follow.
             Logger.error("Error rebuilding rt.jar: "+iox);
        }
        finally {
             remove(rtjarDir);
        }
        // Always false; invokeUpdate ignores it.
        return boutput;
    }

    /**
     * Wraps in double quotes only when the text contains a space; otherwise returns it unchanged.
     */
    private String escapeSpaces(String incoming) {
        if (incoming.indexOf(' ') == -1) return incoming;

        incoming = new String("\"" + incoming + "\"");
        return incoming;
    }


                      
    /** Unpack the named jar into the given directory, using a separate java process.
     */
    private void unpackJar(String fromFileName, File toDirName) throws IOException {

        Process p = null;

        String jcmd = escapeSpaces(javaHome + File.separator + "bin" + File.separator + "java");
        fromFileName = escapeSpaces(fromFileName);
        // fromFileName is resolved relative to toDirName, the child's working directory.
        jcmd = new String(jcmd+" sun.tools.jar.Main xf "+fromFileName);

            
        p = Runtime.getRuntime().exec(jcmd, new String[0], toDirName);

        // Ignore the output of the commands
        int i = 0;
        try {
            i =p.waitFor();
        }
        catch (InterruptedException ex) {
            Logger.error("Interrupted during jar extraction.");
            throw new UpdaterException("Interrupted during jar extraction.");
        }

        if (i != 0) {
            Logger.error("Extraction error: "+i);
            Logger.error("Command to extract rt.jar: "+ jcmd);
            Logger.error("in directory: " + toDirName.getName());
            throw new UpdaterException("Error during jar extraction.");
        }
    }


    /** Run from the command line.
     */
    public static void main(String[] args) {
        try {
            JREUpdater updater = new JREUpdater(args, null);
            updater.run();
        } catch (Exception e) {
            String msg = e.getMessage();
            if (msg != null) {
                Logger.error(msg);
            }
            // Any exception, including UpdaterException, ends with status 1; a normal return exits
            // 0 unless the test path called System.exit.
            System.exit(1);
        }
    }
}
