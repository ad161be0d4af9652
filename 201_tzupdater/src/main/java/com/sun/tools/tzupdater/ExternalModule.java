/*
 * Fetches a tzdata tar.gz archive over http, https or file, checks its SHA-512 digest against a
 * .sha512 file, unpacks it next to the archive together with bundled legacy zone files, and
 * compiles the sources into a zoneinfo zip. verifyHash digests extractpath/tzdata.tar.gz, so the
 * archive must already be saved under that name in that directory. extractFiles writes into the
 * archive's own directory, which the compile steps then read as their input. The partialDownload
 * flag makes a download failure end quietly with a TzupdaterException and suppresses the success
 * message.
 */
package com.sun.tools.tzupdater;

import com.sun.tools.tzupdater.utils.TarInputStream;
import com.sun.tools.tzupdater.utils.TestDataGenerator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import tools.javazic.Main;
import tools.tzdb.TzdbZoneRulesCompiler;

/**
 * <p>
 * This class is responsible for downloading/decompressing the timezone files
 * and compiling them.</p>
 */
class ExternalModule {

    /*
     * Represent the path is the path to java.io.tmpdir to be used by the API
     * in order to download and decompress the timezone files.
     */
    static String tmpPath;
    /**
     * Base location for remote hash files; verifyHash appends tarVersion plus ".tar.gz.sha512" to
     * it.
     */
    static final String SHA512_SITE =
        "https://javadl-esd-secure.oracle.com/update/tzupdater/";

    /**
     * Downloads the data file from the specified url. The connection to the url
     * is datatype independent.
     * @param url
     *          contains the address for the file to be downloaded.
     * @param localPath
     *          contains the path of the file where the data will be saved.
     * @return the local path of the downloaded file
     * @throws IOException
     */
    protected static String downloadFile(String url, String localPath,
                                         boolean partialDownload)
                                         throws IOException {
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        // Starts as "" so the network error message built in the catch block has a value even when
        // the URL fails to parse.
        String protocol = "";
        try {
            URL dest = new URL(url);
            protocol = dest.getProtocol();

            /*
             * Does not support protocols other than file and http/https.
             */
            if (!(protocol.equals("http")) && !(protocol.equals("https")) &&
                !(protocol.equals("file"))) {
                throw new TzRuntimeException(Messages.printf("unsupported.protocol", protocol));
            }

            // Download the file
            URLConnection urlConn = dest.openConnection();
            // A connect wait longer than 20000 ms raises SocketTimeoutException, which the catch
            // block below reports as a network issue.
            urlConn.setConnectTimeout(20000); // wait at most 20 sec
            bis = new BufferedInputStream(urlConn.getInputStream());

            // An existing file at localPath is overwritten.
            fos = new FileOutputStream(localPath);

            byte[] data = new byte[1024];
            int count;
            while ((count = bis.read(data, 0, 1024)) != -1) {
                fos.write(data, 0, count);
            }

        } catch (FileNotFoundException fnfe) {
            // FileNotFoundException is itself an IOException, so it must be caught and rethrown
            // unchanged before the general IOException clause; verifyHash depends on receiving it
            // to report a missing hash file.
            throw fnfe;
        } catch (MalformedURLException murle) {
            throw new TzRuntimeException(Messages.printf("bad.url", url), murle);
        } catch (IOException ioe) {
            // In partial mode the failure prints the version as N/A plus a network hint, then ends
            // with a TzupdaterException instead of a TzRuntimeException.
            if (partialDownload == true) {
                Logger.println(Messages.printf("tool.tzdata.version", "N/A\n" +
                            "IOException while accessing resource: " + url));
                    Logger.println(Messages.printf("network.issue"));
                throw new TzupdaterException();
            }
            // Timeouts and unreachable hosts are reported as network problems; any other I/O
            // failure is reported as a download error naming the URL.
            if ((ioe instanceof SocketTimeoutException) ||
                (ioe instanceof NoRouteToHostException)) {
                Logger.println(Messages.printf("network.issue"));
                throw new TzRuntimeException(Messages.printf("network.issue.short", protocol), ioe);
            } else {
                throw new TzRuntimeException(Messages.printf("download.error", url), ioe);
            }
        } finally {
            // Both streams are closed even when the copy fails, so a partly written file can
            // remain at localPath.
            if (bis != null) {
                bis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }

        if (partialDownload == false) {
            Logger.println("Downloaded file to " + localPath);
        }

        return localPath;
    }

    /**
     * It extract the timezone source files from the .tar.gz file. It supposed
     * to work on operating systems' default format for extraction.
     * @param sourcePath
     *          contains the local path of the data file.
     * @throws IOException
     */
    protected static void extractFiles(String sourcePath) throws IOException {
        TarInputStream tis;
        // The archive's own directory becomes the extraction target, so sourcePath must contain
        // File.separator; with no separator, lastIndexOf returns -1 and substring throws.
        String destPath = sourcePath.substring(0, sourcePath.lastIndexOf(File.separator));
        File sourceFile = new File(sourcePath);

        if (!sourceFile.canRead()) {
            throw new IOException("Cannot read " + sourcePath);
        }

        try {
            tis = new TarInputStream(new GZIPInputStream(
                                       new FileInputStream(sourceFile), 8192));
        } catch (IOException e) {
            throw e;
        }

        /*
         * I/O streams
         */
        InputStream is = new BufferedInputStream(tis);
        OutputStream os = null;
        TarInputStream.TarEntry entry = null;
        byte[] datas = new byte[8192];

        try {
            // Each entry is copied through is, the buffered view of tis, into a file resolved by
            // entryFile, and that file is closed before the next entry is fetched.
            while ((entry = tis.getNextEntry()) != null) {
                int count;
                os = null;

                try {
                    os = new FileOutputStream(entryFile(destPath, entry.getName()));
                    while ((count = is.read(datas)) != -1) {
                        os.write(datas, 0, count);
                    }
                } finally {
                    if (os != null) {
                        os.close();
                    }
                }
            }
            // The legacy files are written after every archive entry, so they replace any
            // extracted file that has the same name.
            copyLegacyFiles(destPath);
        } finally {
            // Closing the buffered wrapper also closes the tar, gzip and file streams beneath it.
            if (is != null) {
                is.close();
            }
        }
    }

    private static File entryFile(String destPath, String entryName) throws IOException {
        // The canonical base gets a trailing separator so that a sibling such as "/tmp/xy" does
        // not pass the prefix test for base "/tmp/x".
        String base = new File(destPath).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        File f = new File(destPath, entryName);
        // Resolving ".." and links exposes escaping names: destPath "/tmp/x" with entry "../y"
        // resolves to "/tmp/y", which lacks the prefix "/tmp/x/", so an IOException is thrown.
        if (!f.getCanonicalPath().startsWith(base)) {
            throw new IOException("Entry is outside of the target directory: " + entryName);
        }
        return f;
    }

    private static void copyLegacyFiles(String destPath) throws IOException {
        String FILES[] = {"gmt", "jdk11_backward", "jdk11_backward_jsr310",
                          "solar87", "solar88", "solar89"};
        InputStream is = null;
        OutputStream os = null;
        byte[] datas = new byte[8192];

        for (String fname : FILES) {
            // Each name is read from the classpath under /data/legacy/ and written into destPath;
            // both streams are closed per file inside the loop.
            try {
                is = ExternalModule.class.getResourceAsStream("/data/legacy/" + fname);
                os = new FileOutputStream(new File(destPath, fname));
                int count;
                while ((count = is.read(datas)) != -1) {
                    os.write(datas, 0, count);
                }
            } finally {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            }
        }
    }

    protected static void verifyHash(String tzdataurl, String extractpath, String tarVersion,
                                     boolean partialDownload) throws IOException {
        String sha512val = "";
        BufferedReader br = null;
        String sha512file = null;

        /*
         * The hash value of the tar.gz file is stored in a *.sha512 file. For a local
         * tar.gz file the hash file is expected next to it; otherwise it is downloaded
         * from SHA512_SITE. Then, compares the hash generated from the tar.gz file
         * and the hash in the *.sha512 file.
         */
        String sha512url = SHA512_SITE + tarVersion + ".tar.gz.sha512";

        /*
         * It determines if the tar file is remote of local.
         */
        URL passedLocation = new URL(tzdataurl);

        try {
            // For a file URL the hash is expected beside the archive, for example
            // "file:/d/tzdata.tar.gz.sha512"; either branch stores it as extractpath/sha512hash.
            if (passedLocation.getProtocol().equalsIgnoreCase("file")) {
                sha512url = tzdataurl + ".sha512";
                sha512file = downloadFile(sha512url, extractpath + File.separator + "sha512hash",
                                          partialDownload);

            } else {
                sha512file = downloadFile(sha512url, extractpath + File.separator + "sha512hash",
                                          partialDownload);
            }
        } catch (FileNotFoundException fe) {
            // downloadFile rethrows FileNotFoundException unchanged, which lets a missing hash
            // file be reported with the URL that was tried.
            throw new TzRuntimeException(Messages.printf("hash.not.found", sha512url));
        }

        try {
            br = new BufferedReader(new FileReader(sha512file));
            // Only the first line is used, trimmed, and it must equal the computed hex string
            // exactly, so the file has to hold just the digest.
            sha512val = br.readLine().trim();
        } finally {
            if (br != null) {
                br.close();
            }
        }

        /*
         * Getting the hash value of the tar.gz file.
         */
        MessageDigest tzdataDigest = null;
        try {
            tzdataDigest = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException nsae) {
            throw new TzRuntimeException(Messages.printf("hash.calculate.error"));
        }

        // The digest covers the local copy extractpath/tzdata.tar.gz, not the resource at
        // tzdataurl.
        File tzf = new File(extractpath, "tzdata.tar.gz");
        byte data[] = new byte[8192];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(tzf);
            int nread;
            while ((nread = fis.read(data)) != -1) {
                tzdataDigest.update(data, 0, nread);
            }
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        String tzdataHash = getDigestString(tzdataDigest.digest());

        /*
         * Comparing the hash between the resource and the given tar.gz file.
         */
        if (!(sha512val.equals(tzdataHash))) {
            throw new TzRuntimeException(Messages.printf("hash.no.match", sha512val, tzdataHash));
        }
    }

    /**
     * It gets the hash generated after the sha-512 algorithm.
     */
    private static String getDigestString(byte[] b) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff turns a signed byte into 0..255, so byte -6 gives "fa"; byte 5
            // gives "5" and is padded to "05", keeping every byte at two characters (128 for
            // SHA-512).
            String tmp = Integer.toHexString(0xff & b[i]);
            if (tmp.length() == 1) {
                hexString.append('0');
            }
            hexString.append(tmp);
        }
        return hexString.toString();
    }

    /**
     * It generates the timezone data version file.
     *
     * @param targetDir
     * @param version
     * @throws IOException
     */
    protected static void createVersionFile(String targetDir, String version)
                                                throws IOException {

        OutputStream os = null;
        try {
            // Writes the version as UTF-8 bytes with no trailing newline, replacing any existing
            // VERSION file.
            os = new FileOutputStream(new File(targetDir, "VERSION"));
            os.write(version.getBytes("UTF-8"));
        } catch (IOException ioe) {
            // I/O failures are rethrown unchecked, carrying the original exception's text in the
            // message.
            throw new RuntimeException("Issue while extracting " + ioe);
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }

    protected static void compileToJSRBinary(String mainInputDir,
                                             String targetDir) {

        TzdbZoneRulesCompiler compiler =
            new TzdbZoneRulesCompiler(mainInputDir, targetDir,
                                      TimezoneUpdater.getVerboseFlag());
    }

    /*
     * Generating zoneinfo directory.
     */
    protected static void compileToZiBinary(String mainInputDir, String targetDir)
                                                throws IOException {
        String destPath = targetDir + File.separator + "zi";
        File f = new File(destPath);
        // mkdir fails if zi already exists or targetDir is missing, so the compile expects a fresh
        // target directory.
        if (!f.mkdir()) {
            throw new TzupdaterException("Problem creating temp directory " + f);
        }

        Main zic = new Main(mainInputDir, targetDir, destPath);
        // A zero return from compile means success; any other value aborts before the zip is
        // built.
        boolean success = (zic.compile() == 0);
        if (!success) {
            throw new TzupdaterException("Problem during compileToZiBinary");
        }

        /*
         * Creating dynamic_tzdata.zip in the targetDir pathname.
         */
        ZipOutputStream zipout = null;
        try {
            zipout = new ZipOutputStream(new BufferedOutputStream(
                                             new FileOutputStream(new File(targetDir , "dynamic_tzdata.zip"))));
            // The empty prefix keeps entry names relative to the zi directory, so zi itself is not
            // a path component inside the zip.
            prepareZipFile(destPath, zipout, "");
        } catch (IOException ioe) {
            throw new TzupdaterException("Problem while creating rules in zip file " + ioe);
        } finally {
            // Closing the stream is what finishes the zip file, so it is done even after a
            // failure.
            if (zipout != null) {
                zipout.close();
            }
        }
    }

    /**
     * Walks targetDir recursively: a directory adds an entry ending in "/" and is then descended
     * with that name added to the prefix, so zi/A/B is stored as "A/" followed by "A/B".
     */
    private static void prepareZipFile(String targetDir, ZipOutputStream zipout,
                                       String pathPrefix) throws IOException {

        File curTargetDir = new File(targetDir);
        String[] extractedTargetFileList = curTargetDir.list();
        byte data[] = new byte[1024 * 8];
        File targetFile = null;
        int count;

        for (String extractedTargetFile : extractedTargetFileList) {
            targetFile = new File(curTargetDir, extractedTargetFile);
            if (targetFile.isDirectory()) {
                String path = targetFile.getPath();
                if (pathPrefix.equals("")) {
                    zipout.putNextEntry(new ZipEntry(pathPrefix + extractedTargetFile + "/"));
                } else {
                    zipout.putNextEntry(new ZipEntry(pathPrefix + extractedTargetFile + "/"));
                }
                prepareZipFile(path, zipout, pathPrefix + targetFile.getName() + "/");
            } else {
                FileInputStream fi = new FileInputStream(targetFile);
                try {
                    zipout.putNextEntry(new ZipEntry(pathPrefix + targetFile.getName()));
                    count = fi.read(data);
                    while (count != -1) {
                        zipout.write(data, 0, count);
                        count = fi.read(data);
                    }
                } finally {
                    // closeEntry runs in finally so a failed read still ends the current entry
                    // before the input file is closed.
                    zipout.closeEntry();
                    fi.close();
                }
            }
        }
    }

    protected static void compileTestFiles(String mainInputDir) throws IOException {
        TestDataGenerator tool = new TestDataGenerator(mainInputDir);

        String[] ids = null;

        // Time zone caches are cleared only when not in JSR-310 mode, before the available IDs are
        // read.
        if (!TimezoneUpdater.isJSR310()) {
            Verifier.clearTzCaches();
        }

        // The IDs come from the running JVM's TimeZone, not from mainInputDir.
        ids = TimeZone.getAvailableIDs();
        TestDataGenerator.dumpIDs(ids);
    }
}
