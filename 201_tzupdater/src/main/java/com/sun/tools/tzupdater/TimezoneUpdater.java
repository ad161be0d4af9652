package com.sun.tools.tzupdater;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.zone.ZoneRulesProvider;

/**
 * Updates the time zone data of the JDK that runs it from a tzdata archive.
 */
public class TimezoneUpdater {

    /**
     * The base directory of the JDK being updated.
     */
    private static final String javaHome = System.getProperty("java.home");

    /**
     * The vendor of the JDK being updated, matched against /data/vendor.conf.
     */
    private final String vendor = System.getProperty("java.vendor");

    private static boolean verbose = false;

    /**
     * A flag passed by the command line that indicates just print the help text and exit.
     */
    private boolean helpOnly = false;

    /**
     * A flag passed by the command line that indicates just print the tzdata version of the
     * archive and exit.
     */
    private boolean showVersionOnly = false;

    /**
     * A flag passed by the command line that indicates that the update goes on even when the JDK
     * has the same or a newer tzdata version.
     */
    private boolean forceUpdate = false;

    /**
     * The URL of the tzdata archive (http, https or file).
     */
    private String tzdataUrl;

    /**
     * Parses the command-line args; -h, or no archive URL, leaves only the help text to print.
     * @param errorStream the stream passed to the Logger.
     */
    public TimezoneUpdater(String[] args, PrintStream errorStream) {
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.equals("-h") || arg.equals("--help")) {
                this.helpOnly = true;
                return;
            } else if (arg.equals("-V") || arg.equals("--version")) {
                this.showVersionOnly = true;
                verbose = true;
            } else if (arg.equals("-f") || arg.equals("--force")) {
                this.forceUpdate = true;
            } else if (arg.equals("-v") || arg.equals("--verbose")) {
                verbose = true;
            } else if ((arg.equals("-l") || arg.equals("--location")) && i + 1 < args.length) {
                this.tzdataUrl = args[++i];
            } else {
                System.out.println(Messages.printf("unknown.flag", arg));
                System.out.println(Messages.printf("usage"));
                throw new TzupdaterException();
            }
        }
        if (this.tzdataUrl == null) {
            this.helpOnly = true;
        }
        Logger.init(verbose, errorStream);
    }

    static boolean getVerboseFlag() {
        return verbose;
    }

    /**
     * A JDK 8 or later keeps its rules in lib/tzdb.dat (JSR 310); older ones in lib/zi.
     */
    static boolean isJSR310() {
        return tzdbFile().exists();
    }

    private static File tzdbFile() {
        return new File(javaHome + File.separator + "lib" + File.separator + "tzdb.dat");
    }

    /**
     * Downloads, checks and unpacks the archive in a temp dir, then prints its version (-V) or
     * compiles it and installs the result into the JDK.
     */
    public void run() throws IOException {
        if (helpOnly) {
            System.out.println(Messages.printf("usage"));
            return;
        }
        File tempDir = Files.createTempDirectory("tzupdater").toFile();
        ExternalModule.tmpPath = tempDir.getPath();
        try {
            // For example "https://host/tzdata2024a.tar.gz" gives "tzdata2024a".
            String tarVersion = tzdataUrl.substring(tzdataUrl.lastIndexOf('/') + 1).replace(".tar.gz", "");
            String tzdataFile = ExternalModule.downloadFile(tzdataUrl,
                ExternalModule.tmpPath + File.separator + "tzdata.tar.gz", showVersionOnly);
            ExternalModule.verifyHash(tzdataUrl, ExternalModule.tmpPath, tarVersion, showVersionOnly);
            ExternalModule.extractFiles(tzdataFile);
            DataConfiguration conf = DataConfiguration.getDataConfiguration(vendor, tempDir);
            if (conf == null) {
                throw new TzRuntimeException(Messages.printf("unsupported.vendor", vendor));
            }
            String version = conf.getTzID();
            if (showVersionOnly) {
                Logger.println(Messages.printf("tool.tzdata.version", version));
                return;
            }

            Logger.println(Messages.printf("java.home", javaHome));
            Logger.println(Messages.printf("java.vendor", vendor));
            String zone = ZoneRulesProvider.getAvailableZoneIds().iterator().next();
            String installedVersion = "tzdata" + ZoneRulesProvider.getVersions(zone).lastKey();
            Logger.println(Messages.printf("installed.version", installedVersion));
            // Versions are compared as strings, which orders ones of the same layout.
            if (installedVersion.compareTo(version) >= 0) {
                if (!forceUpdate) {
                    throw new TzRuntimeException(Messages.printf("previously.updated", installedVersion));
                }
                Logger.println(Messages.printf("forcing"));
            }

            if (isJSR310()) {
                ExternalModule.compileToJSRBinary(ExternalModule.tmpPath, ExternalModule.tmpPath);
            } else {
                ExternalModule.compileToZiBinary(ExternalModule.tmpPath, ExternalModule.tmpPath);
            }
            ExternalModule.createVersionFile(ExternalModule.tmpPath, version);
            ExternalModule.compileTestFiles(ExternalModule.tmpPath + File.separator + "testdata");

            // The first backup of each installed version is kept.
            File backup = new File(tzdbFile() + ".TZbackup." + installedVersion);
            if (!backup.exists()) {
                Logger.println("Backing up " + tzdbFile() + " to " + backup);
                Files.copy(tzdbFile().toPath(), backup.toPath());
            }
            Files.copy(new File(tempDir, "tzdb.dat").toPath(), tzdbFile().toPath(),
                       StandardCopyOption.REPLACE_EXISTING);
            Logger.println(Messages.printf("state.done", version));
        } finally {
            remove(tempDir);
        }
    }

    /**
     * Recursively delete a directory and its contents.
     */
    private static void remove(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                remove(f);
            }
        }
        file.delete();
    }

    /**
     * The entry point for the command-line. An error is logged and ends the run with exit code 1.
     */
    public static void main(String[] args) {
        try {
            new TimezoneUpdater(args, null).run();
        } catch (Exception e) {
            String errmsg = e.getMessage();
            if (errmsg != null) {
                Logger.error(errmsg);
            }
            System.exit(1);
        }
    }
}
