package com.sun.forte4j.j2ee.appsrv.weblogic;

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
 * Runs a Processor over the entries of an EAR file.
 */

public class EarHelper {
    static final String WLTEMP_PREFIX = "wltemp_";
    File earFile;
    // the target file to hold the processed ear file.
    // if this is null, then the outFile is derived from earFile
    // by putting a prefix on the name and putting it in the same directory.
    File outFile = null;
    // indicates whether we are going to replace the input earFile with the output file.
    boolean replacingInputEar = true;

    /**
     * If outFile is null, the processed EAR replaces earFile.
     */

    public EarHelper(File earFile, File outFile) throws IOException {
        this.earFile = earFile;
        this.outFile = outFile;
	if (outFile != null)
	    replacingInputEar = false;
    }

    public EarHelper(File earFile) throws IOException {
	this(earFile, null);
    }



    /**
     * Lifecycle: init opens the EAR, process writes each entry, and cleanup closes the EAR. run
     * calls cleanup even on failure.
     */
    public static abstract class Processor {
	JarFile earJarFile;

	public void init(File earFile) throws IOException {
	    earJarFile = new JarFile(earFile);
	}

	public void process(JarOutputStream outJar) throws IOException {
	    Enumeration e = earJarFile.entries();
	    while(e.hasMoreElements()) {
		JarEntry entry = (JarEntry) e.nextElement();
		process(entry, outJar);
	    }
	    // finish completes the archive but leaves the stream open. run closes it.
	    outJar.finish();
	}

	public abstract void process(JarEntry entry, JarOutputStream outJar) throws IOException;

	public void cleanup() throws IOException {
	    if (earJarFile != null) {
		earJarFile.close();
	    }
	}

	// return null if the application name can't be determined
	public abstract String getApplicationName();
    }

    public void run(Processor p) throws IOException {
        JarInputStream inJar = null;
	JarOutputStream outJar = null;
	boolean success = false;
	try {
            setupOutFile();

	    p.init(earFile);
	    outJar = new JarOutputStream(new FileOutputStream(outFile));
            p.process(outJar);
            success = true;
	} catch (FileStateInvalidException e) {
	    throw new IOException(e.toString());
	} finally {
            try {
                try {
                    p.cleanup();
                    if (inJar != null) {
                        inJar.close();
                    }
                } finally {
                    if (outJar != null) {
                        outJar.close();
                    }
                }
            } catch (IOException t) {
                success = false;
                if (outFile != null) {
                    outFile.delete();
                }
                throw t;
            }
            // Only a fully successful run replaces the input. The original EAR is deleted and the
            // temporary file is renamed onto its name. outFile is reset to null so the next run
            // derives a fresh temporary name.
            if (success && replacingInputEar) {
                if (!earFile.delete()) {
                    outFile.delete();
                    outFile = null;
                    throw new IOException("Unable to delete " + earFile);
                }
                if (!outFile.renameTo(earFile)) {
                    throw new IOException("Unable to rename " + outFile + " to " + earFile);
                }
                outFile = null;
            } else if (!success && outFile != null) {
                outFile.delete();
            }
        }
    }

    void setupOutFile() throws IOException {
        if (outFile != null) {
            return;
        }

        // For example, "app.ear" becomes "wltemp_app.ear" in the same directory. A name with no
        // parent directory gives a relative temporary file.
        outFile = new File(earFile.getParentFile(), WLTEMP_PREFIX + earFile.getName());
    }

}
