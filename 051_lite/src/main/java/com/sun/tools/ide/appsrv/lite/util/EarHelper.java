package com.sun.tools.ide.appsrv.lite.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

import org.openide.filesystems.FileStateInvalidException;

/**
 * An EAR file manipulation helper that allows easy pluggable processing of
 * the entries in an EAR file, and the writing of output to the new EAR file.
 * How entries are processed is defined by an instance of the
 * EarHelper.Processor class.  An
 * EarHelper.Processor implements a pre-processing
 * method used to initialize the new EAR that is to be written, a process
 * method that will be called for each entry in the old EAR, and a
 * post-processing method that will be called to allow any additional content
 * to be written to the new EAR (after each entry in the old EAR file has
 * been processed.
 */
public class EarHelper {

    /** Temporary prefix to use on new EAR file until old one can be deleted */
    static final String WLTEMP_PREFIX = "wltemp_";


    /** Ear file that may have entries to be processed */
    File earFile;

    /** New Ear File to where processed/non-added entries are written */
    File outFile = null;

    /** If true, then outFile replaces earFile when done, by doing the dance
        earFile.delete, and outFile.rename */
    boolean replacingInputEar = true;


    /** Create a new EarHelper.  The input ear must exist; the processed
        entries are written to the given output file. */
    public EarHelper(File ear, File out) throws IOException {
        this.earFile = ear;
        this.outFile = out;
        // Giving an explicit output file means the input EAR is left in place rather than
        // replaced.
        if (outFile != null) {
            replacingInputEar = false;
        }
    }

    /** Create a new EarHelper.  The input ear must exist, and will be
        replaced. */
    public EarHelper(File ear) throws IOException {
        this(ear, null);
    }

    /** Defines how the entries of the ear file are processed. */
    public static abstract class Processor {
        JarFile earJarFile;

        public Processor() {
        }

        /** Should perform any pre-processing operations against the new ear file.
            Called before the process() method; */
        public void init(File earFile) throws IOException {
            // Opens the input EAR for reading; cleanup() is what closes it.
            this.earJarFile = new JarFile(earFile);

        }

        /** Utility method should be called to do the main processing.
            Iterates over all entries, and calls the implementors process method. */
        public void process(JarOutputStream outJar) throws IOException {
            Enumeration e = earJarFile.entries();
            while (e.hasMoreElements()) {
                JarEntry entry = ((JarEntry)e.nextElement());
                process(entry, outJar);
            }
            // finish() completes the archive but leaves the stream open; run() closes it.
            outJar.finish();
        }

        /** Should process the specified entry and write it, or replacement,
            to the new ear file */
        public abstract void process(JarEntry entry, JarOutputStream outJar) throws IOException;

        /** Should perform any clean-up actions, including any post processing
            operations against the new ear file. */
        public void cleanup() throws IOException {
            if (earJarFile != null) earJarFile.close();
        }

        /** Must return the application name */
        public abstract String getApplicationName();
    }



    /**
     * Process all of the entries of the old/source EarFile and write them
     * to the outFile.
     */
    public void run(Processor p) throws IOException {
        JarInputStream inJar = null;
        JarOutputStream outJar = null;

        boolean success = false;
        try {
            // This must come before the output stream is opened, because outFile may still be null
            // here.
            setupOutFile();
            p.init(earFile);
            outJar = new JarOutputStream(new FileOutputStream(outFile));
            p.process(outJar);
            success = true;
        }
        catch (FileStateInvalidException e) {
            // Rewrapped so that callers only ever see IOException; only the message text is kept.
            throw new IOException (e.toString());
        }
        finally {
            try {
                try {
                    p.cleanup();
                } finally {
                    if (inJar != null) inJar.close();
                    if (outJar != null) outJar.close();
                }
            } catch (IOException t) {
                success = false;
                throw t;
            }
            // The original is deleted first and the temp file then renamed onto its name. Clearing
            // outFile makes a later run() pick a fresh temp name.
            if (success && replacingInputEar) {
                if (!earFile.delete()) {
                    throw new IOException("Could not delete " + earFile + "; output left in " + outFile);
                }
                if (!outFile.renameTo(earFile)) {
                    throw new IOException("Could not rename " + outFile + " to " + earFile);
                }
                outFile = null;
            } else if (!success && outFile != null) {
                outFile.delete();
            }
        }
    }

    /**
     * Sets up a temporary output file next to the ear file, unless an
     * output file was given.
     */
    void setupOutFile() throws IOException {
        if (outFile != null) {
            return;
        }
        // The temp file sits in the same directory as the EAR, so the final rename stays in one
        // directory. For example, "app.ear" becomes "wltemp_app.ear".
        outFile = new File (earFile.getParentFile(),
            WLTEMP_PREFIX + earFile.getName());
    }

}
