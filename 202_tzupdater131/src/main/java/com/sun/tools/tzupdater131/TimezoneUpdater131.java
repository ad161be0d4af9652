package com.sun.tools.tzupdater131;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.jar.JarInputStream;

import sun.tools.jar.Main;

/**
 *
 * This class updates a time zone data file contained in the specified
 * J2SE 1.3.1 rt.jar file with data contained in this tool.  The
 * rt.jar file normally resides in $JAVA_HOME/jre/lib/rt.jar. This
 * tool will also update the rt.jar file contained in an SDK install.
 * To run this tool you'll need to do the following steps (must be a
 * user with "write" permissions to the rt.jar file for each
 * architecture):
 *
 * <P>
 * 1.Run "java -jar tzupdater131.jar -u -f"
 *
 */

public class TimezoneUpdater131 {

    /**
     * Data file suffix.
     */
    private static final String TEST_SUFFIX = ".test";
    /**
     * rt.jar working copy filename.
     */
    private static final String RTJAR_WORKING_COPY = "copyofRt.jar";
    /**
     * rt.jar backup filename.
     */
    private static final String RTJAR_BACKUP_NAME = "rt.jar.TZbackup";
    /**
     * Buffer size required to do lots of i/o.
     */
    private static final int BUFSIZE = 8192;
    /**
     * Tzupdater version filename contained in rt.jar
     */
    private static final String VERSION_FILENAME = "TimeZoneData.VERSION";
    /**
     * Max update release permitted for update.
     */
    private static final int MAX_UPDATE_RELEASE = 19;
    /**
     * Vendor name obtained from system properties.
     */
    private final String vendor;
    /**
     * Version obtained from system properties.
     */
    private final String jreVersion;
    /**
     * Java home obtained from system properties.
     */
    private final String javaHome;
    /**
     * Os name obtained from system properties.
     */
    private final String osName;
    /**
     * Flag to indicate help get displayed only.
     */
    private boolean helpOnly;
    /**
     * Flag to indicate when to display only tzupdater version info.
     */
    private boolean showVersionOnly;
    /**
     * Flag to indicate when to only do verification.
     */
    private boolean verificationOnly;
    /**
     * Flag to indicate whether to do update.
     */
    private boolean performUpdate;
    /**
     * Flag to indicate whether to force update.
     */
    private boolean forceUpdate;
    /**
     * The lib directory for the jre being updated.
     */
    private File jrelibDir;
    private static final boolean robdebug = false;
    private static final boolean robdebug2 = false;
    private static final boolean robdebug3 = true;

    /**
     * Constructor which sets up input parameters.
     *
     * @param args command line args.
     * @param log the print stream to write log messages to.  Can be
     * null.
     */
    public TimezoneUpdater131(String[] args, PrintStream log) {
        this.vendor = System.getProperty("java.vendor");
        this.jreVersion = System.getProperty("java.version");
        this.javaHome = System.getProperty("java.home");
        this.osName = System.getProperty("os.name");

        boolean verbose = false;

        for(int i = 0; i < args.length; i++) {
            String arg = args[i];
            if((arg.equals("-h")) || (arg.equals("--help"))) {
                // -h stops parsing at once, so later arguments are never checked and Logger.init
                // is never reached.
                this.helpOnly = true;
                return;
            } else if((arg.equals("-V")) || (arg.equals("--version"))) {
                this.showVersionOnly = true;
                // -V turns on verbose so the version lines written through Logger.println are
                // shown.
                verbose = true;
            } else if((arg.equals("-t")) || (arg.equals("--test"))) {
                this.verificationOnly = true;
            } else if((arg.equals("-u")) || (arg.equals("--update"))) {
                this.performUpdate = true;
            } else if((arg.equals("-f")) || (arg.equals("--force"))) {
                this.performUpdate=true;
                this.forceUpdate = true;
            } else if((arg.equals("-v")) || (arg.equals("--verbose"))) {
                verbose = true;
            } else {
                System.out.println(Messages.printf("unknown.flag", arg));
                System.out.println(Messages.printf("usage"));
                throw new Tz131RuntimeException();
            }
        }
        // -f also sets performUpdate, so this branch only runs when neither -u nor -f was given.
        if(this.verificationOnly && !this.performUpdate) {
            this.forceUpdate = this.performUpdate = false;
        }
        // Combining -u or -f with -V or -t is treated as a usage error and only prints help.
        // Giving none of -u, -f, -V and -t also prints help.
        if(this.performUpdate) {
            if(this.showVersionOnly || this.verificationOnly)
                this.helpOnly = true;
        } else if(!this.showVersionOnly && !this.verificationOnly) {
            this.helpOnly = true;
        }
        Logger.init(verbose, log);
    }

    /**
     * Let 'er rip.
     *
     * @throws IOException if there is an IO error.
     */
    public void run()
        throws IOException {

        /*
         * If something caused us to print out help, do it quickly and
         * quietly.
         */
        if(this.helpOnly) {
            System.out.println(Messages.printf("usage"));
            return;
        }
        // java.home may name either a JRE, with lib directly below it, or an SDK root, whose lib
        // is under jre.
        File parent1of2 = new File(this.javaHome + File.separator + "lib");
        if(!parent1of2.exists())
            this.jrelibDir =
                new File(this.javaHome + File.separator + "jre" +
                         File.separator + "lib");
        else {
            this.jrelibDir = parent1of2;
        }

        /*
         * We have options at this point: show the version or do
         * checks and then perform update.
         */
        if(!this.showVersionOnly) {
            Logger.println(Messages.printf("java.home", this.javaHome));
            Logger.println(Messages.printf("java.vendor", this.vendor));
            Logger.println(Messages.printf("java.version", this.jreVersion));
            Logger.println(Messages.printf("os.name", this.osName));
        } else {
            Logger.println("tzupdater131 version 1.0.1-b02");

            File f =
                new File(this.jrelibDir +
                         File.separator + VERSION_FILENAME);
            if(!f.exists())
                Logger.println("JRE contains standard TimeZoneData for version: " +
                               this.jreVersion);
            else {
                FileReader fr = new FileReader(f);
                BufferedReader br = new BufferedReader(fr);
                String vers = br.readLine();
                br.close();
                Logger.println("JRE contains udpated TimeZoneData: " +
                               vers);
            }
        }
        if(this.showVersionOnly)
            return;

        // Vendor and version are checked only after the -V branch returns, so -V works on any JRE.
        // Both -t and the update require a Sun 1.3.1 JRE.
        boolean vendorMatches = false;
        if(this.vendor.startsWith("Sun"))
            vendorMatches = true;
        boolean versionMatches = false;
        if(this.jreVersion.startsWith("1.3.1"))
            versionMatches = true;

        if(!vendorMatches || !versionMatches) {
            throw new Tz131RuntimeException(Messages.printf("not.sun131", this.javaHome));
        }
        if(this.verificationOnly) {
            verify();
            return;
        }
        String rtjar = new File(this.jrelibDir +
                                File.separator+"rt.jar").toString();
        updateRtjar(rtjar);
        Logger.error(Messages.printf("state.complete"));
    }

    /**
     * Update the time zone data file contained in the rt.jar file.
     * This code is relying on Main/jar to re-write the rt.jar
     * archive; this could be a problem as it will blow away any
     * vendor specific attributes in the manifest (like seal, or
     * certify, etc).
     *
     * @throws IOException if there are i/o problems with the jar
     * files.
     */
    private void updateRtjar(String rtJarPath)
        throws IOException {

        File rtJar = new File(rtJarPath);
        File parent1of2 = rtJar.getParentFile(); // lib dir
        File parent2of2 = parent1of2.getParentFile(); // jre dir
        File versionFile = null;
        if(!rtJar.exists())
            throw new Tz131RuntimeException(Messages.printf("no.rtjar", rtJarPath));

        // The lib directory must be writable because the temp dir, the backup and the VERSION file
        // are all created in it.
        if(!parent1of2.canWrite())
            /* this would be library dir */
            throw new Tz131RuntimeException(Messages.printf("not.writable", parent1of2.getAbsolutePath()));

        if(!rtJar.canWrite())
            throw new Tz131RuntimeException(Messages.printf("not.writable", rtJar.getAbsolutePath()));

        /*
         * If JRE is an update release, we only allow patches to be
         * installed for updates that are not greater than
         * MAX_UPDATE_RELEASE, unless the update is forced.
         *
         * The update release number is taken from the part of the
         * version string after the last '_'.
         */
        int updateRelease = 0;
        // The update release is the number after the last '_'. For example, "1.3.1_19" gives 19,
        // which is allowed, and "1.3.1_20" gives 20, which needs -f. A version with no '_' counts
        // as release 0.
        if(this.jreVersion.indexOf("_") != -1) {
            String updateRelStr = null;
            // When a '-' follows the last '_', the number is cut off before the hyphen part
            // instead of running to the end of the string.
            if(this.jreVersion.lastIndexOf("-") > this.jreVersion.lastIndexOf("_")) {	//Note: for version strings with revision letter
                updateRelStr = this.jreVersion.substring(this.jreVersion.lastIndexOf("_")+1,
                                                         this.jreVersion.lastIndexOf("-")-1);
            } else {
                updateRelStr = this.jreVersion.substring(this.jreVersion.lastIndexOf("_")+1,
                                                         this.jreVersion.length());
            }
            try {
                updateRelease = Integer.parseInt(updateRelStr);
            }
            catch(NumberFormatException e) {
                // Without -f an unparsable release stops the update. With -f it is logged and the
                // update continues as release 0.
                if(this.forceUpdate == false)
                    throw new Tz131RuntimeException(
                                                   Messages.printf("odd.updaterelease"));
                else
                    Logger.error("odd.parseupdaterelease");
            }
        }

        if((updateRelease > MAX_UPDATE_RELEASE) && (!this.forceUpdate))
            throw new Tz131RuntimeException(Messages.printf("tool.predates.update"));

        /*
         * At this point we know there is an rt.jar file and a
         * directory real close to it.  We also know that any previous
         * updates did not completely restore the /usr/java/lib/rt.jar
         * and /usr/java/lib dir as the VERSION file was not erased in
         * /usr/java/lib.  So now we bail out if we see the VERSION
         * file and it is allowed to blow away a plain old rt.jar, but
         * not one where someone accidentally clobbered the
         * installation.  If in this one case we assume that backup
         * copy of the rt.jar is good to work our of.
         */
        versionFile = new File(parent1of2, VERSION_FILENAME);
        // A VERSION file in the lib directory marks a previous update; updating again requires -f.
        if(versionFile.exists()) {
            if(!this.forceUpdate)
                throw new Tz131RuntimeException(Messages.printf("previously.updated"));
            Logger.println(Messages.printf("forcing"));
        }

        File backup = null;
        File workingCopy = null;
        File tempDir = null;

        boolean windows = false;

        // On these systems the working copy is copied over rt.jar rather than renamed. jjOK then
        // stays true, so a failure there surfaces only as an IOException.
        if(this.osName.startsWith("Windows") || this.osName.startsWith("NetWare"))
            windows = true;

        OutputStream os = null;
        try {
            long fileRoomRequired;
            /*
             * Sanity check.  Verify we have enough room to create
             * tempDir.
             *
             * Three copies of rt.jar is required:
             * 1.working rt.jar file with new tz data.
             * 2.backup of existing rt.jar contents.
             * 3.temporary space for storing new tz data and
             *   also updating the original once, to copy back.
             *
             * There is also no way to "flush" the file system, so
             * the required amount plus 1M is written to disk in 1M
             * blocks and then deleted; this is just a heuristic.
             */
            tempDir = this.getTempDir(parent1of2.getAbsolutePath());
            Logger.println(Messages.printf("temp.dir", tempDir));
            // This is three copies of rt.jar plus 1,000,000 bytes. For a 20,000,000-byte rt.jar
            // that is 61,000,000 bytes, written as 61 blocks of 1,000,000. The total is rounded up
            // to whole blocks.
            fileRoomRequired = (3 * rtJar.length()) + 1000000;
            try {
                File spaceChecker = new File(tempDir.getAbsolutePath() +
                                             File.separator + "diskSpaceCheck");
                // os is held outside the inner try so the outer finally closes it if a write fails
                // part way.
                os = new FileOutputStream(spaceChecker);
                byte [] writeBlock = new byte[1000000];
                int sent = 0;
                while(sent < fileRoomRequired) {
                    os.write(writeBlock);
                    sent += writeBlock.length;
                }
                os.close();
                spaceChecker.delete();
            }
            catch(Exception e) {
                // Any failure while writing, not only a full disk, is reported as lack of space.
                throw new Tz131RuntimeException(Messages.printf("failed.diskspace",
                                                               new Long(fileRoomRequired)));
            }

            /* Make a separate working copy of rt.jar in tempdir.  We
               muck around this working copy and copy it back to
               /usr/java/lib/rt.jar at the end of the update, when we
               know the user has permission to write to that file.
             */
            workingCopy = new File(tempDir + File.separator + RTJAR_WORKING_COPY);
            // tempDir lives under the lib directory, so the final rename onto rt.jar stays within
            // that directory tree.
            copyFile(rtJar, workingCopy);
            /* make a backup copy of the existing rtjar file. */
            backup = new File(parent1of2 + File.separator + RTJAR_BACKUP_NAME);
            // The backup is skipped only when forcing over an already updated rt.jar (backup and
            // VERSION file both present). That keeps the earlier backup of the pre-update rt.jar
            // instead of overwriting it with updated content.
            if(!this.forceUpdate || !backup.exists() || !versionFile.exists()) {
                Logger.error("Backing up " + parent1of2 + File.separator +
                             "rt.jar to " + parent1of2 + File.separator +
                             RTJAR_BACKUP_NAME);
                copyFile(rtJar, backup);
                Logger.println("Done backup of rt.jar");
            } else {
                Logger.error("Not backing up rt.jar to " +
                             RTJAR_BACKUP_NAME + " as backup already exists.");
            }

            /* Sanity check backup file. */
            verifyJarFormat(backup);
            /* Extract the TimeZoneData.VERSION file. */
            extract(tempDir, "/TimeZoneData.VERSION");
            String filename;

            filename = "java/util/TimeZoneData.class";
            /* Extract the appropriate TimeZoneData.class file. */
            extract(tempDir, filename);

            // "uf" updates the working copy in place. "-C tempDir" makes the entry name
            // java/util/TimeZoneData.class, so it replaces the existing class in the archive.
            String[] params = new String[] {
                "uf", tempDir + File.separator + RTJAR_WORKING_COPY,
                "-C",tempDir.getAbsolutePath(),filename
            };
            Main mainJar = new Main(System.out, System.err, "jar");
            // run() returns false on failure rather than throwing.
            boolean jarOK = mainJar.run(params);
            if(!jarOK)
                throw new Tz131RuntimeException("Failed to update temporary rt.jar");
            // The updated working copy must read back as a valid jar before it is allowed to
            // replace the live rt.jar.
            verifyJarFormat(new File(tempDir + File.separator  + RTJAR_WORKING_COPY));

            /*
             * The system file working copy file has successfully been
             * updated, move it back over to replace the system copy.
             */
            Logger.println("Moving working copy of rt.jar back to live rt.jar.");
            // The live rt.jar is replaced before the VERSION file is written, so that file appears
            // only after a successful replacement.
            boolean jjOK = true;
            if(windows)
                this.copyFile(workingCopy, rtJar);
            else
                jjOK = workingCopy.renameTo(rtJar);
            if(!jjOK) {
                Logger.error("Error while renaming working copy of rt.jar to live copy.");
                throw new Tz131RuntimeException("Error renaming working rt.jar.");
            }

            /* Copy TimeZoneData.VERSION to lib directory to indicate
               we're updated and to show what the version is. */
            Logger.println("Creating " + parent1of2 + File.separator +
                           VERSION_FILENAME);
            // The VERSION resource was extracted to the root of tempDir because its name has only
            // a leading slash.
            this.copyFile(tempDir + File.separator + VERSION_FILENAME, parent1of2
                          + File.separator + VERSION_FILENAME);
        }
        finally {
            /* Clean up. */
            if(os != null)
                os.close();
            // This runs on failure too; remove() accepts null for the case where getTempDir threw
            // before assigning tempDir.
            this.remove(tempDir);
        }
        Logger.println(Messages.printf("state.done"));
    }


    /**
     * This unpacks the test data into a temp dir under the lib directory and hands its path to
     * Verifier131. Any exception is logged and swallowed, so -t never exits with status 1 from
     * here.
     */
    void verify() {
        File tempDir = null;
        Verifier131 verifier = null;
        try {
            Logger.println("Unpacking and running tests:");
            tempDir = this.getTempDir(this.jrelibDir.getAbsolutePath());
            String filename = "/com/sun/tools/tzupdater131/data.2007a";
            this.extract(tempDir, filename);
            verifier = new Verifier131();
            // The path repeats the resource name with platform separators, matching where
            // extract() wrote it.
            verifier.TestTransitions(tempDir.getAbsolutePath() + File.separator +
                                     "com" + File.separator + "sun" + File.separator +
                                     "tools" + File.separator + "tzupdater131" +
                                     File.separator + "data.2007a");
        }
        catch(Exception e) {
            String msg = e.getMessage();
            if(msg != null) {
                Logger.error(msg);
            }
            return;
        }
        finally {
            this.remove(tempDir);
        }
    }


    /**
     * Verify that java.util.jar can read the archive provided. If it
     * can't, it throws an exception.  There is no explicit result
     * other than that.  The archive is read entry by entry with a
     * verifying JarInputStream.
     *
     * @throws Tz131RuntimeException with message if jar file does not
     * extract.
     */
    void verifyJarFormat(File jarFile) {
        InputStream is = null;
        try {
            is = new FileInputStream(jarFile);
            // Passing true asks JarInputStream to verify signatures. Walking every entry forces
            // every entry header to be parsed, and any exception becomes jar.noverify.
            JarInputStream jarIS = new JarInputStream(is, true);
            while(jarIS.getNextJarEntry() != null);
            Logger.println(Messages.printf("jar.verified", jarFile.getAbsolutePath()));
            jarIS.close();
        }
        catch(Exception e) {
            throw new Tz131RuntimeException(
                                           Messages.printf("jar.noverify", jarFile.getAbsolutePath()));
        }
        finally {
            if(is != null) {
                try {
                    is.close();
                }
                catch(IOException ioe) {
                }
            }
        }
    }

    /**
     * Extracts named resource from the jar file from which this program
     * is executing, and stores the bytes under the specified directory.
     *
     * @param tempDir <code>File</code> directory under which the resource
     *        is to be stored
     *
     * @param filename <code>String</code> representation of the resource to
     *        be extracted
     */
    private void extract(File tempDir, String filename)
        throws IOException {

        byte[] buf;
        OutputStream diskFile = null;
        // A name without a leading slash, such as "java/util/TimeZoneData.class", is resolved
        // against this class's package. One with a leading slash, such as "/TimeZoneData.VERSION",
        // is resolved from the root of the tool's class path. Either way the bytes are written
        // under tempDir using the name as given.
        InputStream resourcesBundleEntry = this.getClass().getResourceAsStream(filename);

        if(resourcesBundleEntry == null) {
            throw new Tzupdater131Exception(filename + " not found in bundle");
        }
        Logger.print(Messages.printf("state.extracting"));
        buf = new byte[BUFSIZE];
        File tzdataFile = new File(tempDir + File.separator + filename);
        try {
            // A name whose only slash is the leading one gives 0 here, so no directories are made
            // for it. Since mkdirs() returns false when the directory already exists, extracting
            // two nested names into the same subtree of one tempDir fails.
            if(filename.lastIndexOf('/') > 0) {
                File parent = new File(tzdataFile.getParent());
                if(!parent.mkdirs()) {
                    Logger.error("Failed to make dir " + parent.getAbsolutePath());
                    throw new IOException("cannot make directory " + parent.getAbsolutePath());
                }
            }
            diskFile = new FileOutputStream(tzdataFile);
            copy(resourcesBundleEntry, diskFile, buf /* buf reused */);
        }
        catch(FileNotFoundException fnfe) {
            Logger.error(Messages.printf("state.failed"));
            throw fnfe;
        }
        finally {
            if(diskFile != null)
                diskFile.close();
            resourcesBundleEntry.close();
        }
        Logger.println(Messages.printf("state.done"));
    }


    /**
     * Copies named input file to the specified output file.
     *
     * @param inputFile String representation of the name of the input file
     *
     * @param outputFile String representation of the name of the output file
     */
    private void copyFile(String inputFile, String outputFile) throws IOException {
        this.copyFile(new File(inputFile), new File(outputFile));
    }


    /**
     * Copies named input file to the specified output file.
     *
     * @param inFile <code>File</code> representation of input
     *        file to copy - it must exist!
     *
     * @param outFile <code>File</code> representation of output
     *        file to copy
     */
    private void copyFile(File inFile, File outFile) throws IOException {

        FileInputStream inS = new FileInputStream(inFile);
        FileOutputStream outS = null;
        try {
            outS = new FileOutputStream(outFile);
            byte[] buf = new byte[BUFSIZE];
            // Exactly the length measured at the start is copied; the copy stops early if the stream
            // ends first.
            this.copy(inS, outS, inFile.length(), buf);
        }
        finally {
            inS.close();
            if(outS != null)
                outS.close();
        }
    }


    /**
     * Copies requested number of bytes from the specified input stream to
     * the specified output stream, using the specified buffer.
     *
     * @param inS <code>InputStream</code> from which bytes are to be read
     *
     * @param outS <code>OutputStream</code> to which bytes are to be written
     *
     * @param numBytes number of bytes to be copied
     *
     * @param buf <code>byte[]</code> to be used as intermediate buffer
     */
    private void copy(InputStream inS, OutputStream outS, long numBytes, byte[] buf)
        throws IOException {

        int bRead;

        // Each pass reads at most one buffer. The loop ends when numBytes reaches 0 or read()
        // returns no bytes.
        while(numBytes > 0 &&
              (bRead = inS.read(buf, 0, Math.min((int)numBytes, buf.length))) > 0) {
            outS.write(buf, 0, bRead);
            numBytes -= bRead;
        }
    }


    /**
     * Copies unknown number of bytes from the specified input stream to
     * the specified output stream.
     *
     * Used by <code>extract</code> method
     *
     * @param inS <code>InputStream</code> from which bytes are to be read
     *
     * @param outS <code>OutputStream</code> to which bytes are to be written
     *
     * @param buf <code>byte[]</code> to be used as intermediate buffer
     */
    private void copy(InputStream inS, OutputStream outS, byte[] buf)
        throws IOException {

        int bRead;

        // The loop ends as soon as available() reports 0.
        while(inS.available() > 0 &&
              (bRead = inS.read(buf, 0, Math.min(inS.available(), buf.length))) > 0) {
            outS.write(buf, 0, bRead);
        }
    }


    /**
     * Removes the specified directory together with its contents.
     *
     * @param dir <code>File</code> representation of directory to be
     *        removed.
     */
    private void remove(File dir) {

        // Null or missing directories are accepted so that finally blocks can call this
        // unconditionally.
        if(dir == null || !dir.exists())
            return;

        File[] files = dir.listFiles();

        for(int i = 0; i < files.length; i++) {
            File f = files[i];
            if(f.isDirectory())
                this.remove(f);
            else
                f.delete();
        }

        dir.delete();
    }


    /**
     * Generate a clean and unique file name from the two <CODE>String</CODE>
     * components.
     *
     * @param pathBase the beginning part of the full path
     *
     * @param ext the portion of the full path after the final '.' that
     *        indicates the file type.
     *
     * @return <code>File</code> with a name that uniquely distinguishs
     *         this file in the specified directory.
     */
    private static File getUniqueFile(String pathBase, String ext) {

        File f;

        int seq = 1;
        // Names are tried in order: "tz.tmp", then "tz.tmp_1", "tz.tmp_2" and so on, until one
        // does not exist.
        f = new File(pathBase + "." + ext);
        if(f.exists()) {
            do {
                f = new File(pathBase + "." + ext + '_' + (seq++));
            } while(f.exists());
        }
        return(f);
    }


    /**
     * Returns <code>File</code> representation of temporary directory
     * named <code>tz.tmp[_#]</code> under the specified directory.
     *
     * @param dirPath <code>String</code> representation of directory under
     *        which temporary directory is to be created.
     *
     * @return <code>File</code> representation of temporary directory.
     */
    private static File getTempDir(String dirPath)
    {
        File tempDir = getUniqueFile(dirPath + File.separator + "tz", "tmp");
        // mkdir() fails if the name was taken after the check or the parent is not writable.
        if(!tempDir.mkdir()) {
            throw new Tz131RuntimeException(Messages.printf("nocreate.tempdir", tempDir.getAbsolutePath()));
        }
        return(tempDir);
    }

    /**
     * Main entry point for the tzupdater131 program.
     *
     * @param args - supported arguments for this tool.
     */
    public static void main(String[] args)  {
        try {
            new TimezoneUpdater131(args, null).run();
        }
        catch (Tzupdater131Exception e) {
            // This exception type propagates out of main; every other exception is logged if it
            // has a message and ends the JVM with status 1.
            throw e;
        }
        catch (Exception e) {
            String msg = e.getMessage();
            if(msg != null)
                Logger.error(msg);
            System.exit(1);
        }
    }
}
