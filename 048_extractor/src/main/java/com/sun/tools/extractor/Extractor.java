package com.sun.tools.extractor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the installer's payload from its own jar: the LICENSE text, the X_X zip archive and the
 * SIZE of the archive's contents in bytes.
 */
class Extractor {
    private Installer installer;

    Extractor(Installer installer) {
	this.installer = installer;
    }

    private InputStream open(String name) throws IOException {
	InputStream in = Installer.class.getResourceAsStream("/" + name);
	if (in == null) {
	    throw new FileNotFoundException(name + " is missing from the installer");
	}
	return in;
    }

    private String read(String name) throws IOException {
	ByteArrayOutputStream buf = new ByteArrayOutputStream();
	try (InputStream in = open(name)) {
	    in.transferTo(buf);
	}
	return buf.toString("UTF-8");
    }

    String extractLicense() throws IOException {
	return read(Installer.LICENSE_FILE_NAME);
    }

    /**
     * Unpacks X_X into dir, reporting progress from 0 to 1000 against the byte count in SIZE.
     * Throws if the license has not been accepted or the user cancels.
     */
    void extract(File dir) throws IOException {
	if (!Installer.getLicenseHasBeenAccepted()) {
	    throw new IllegalStateException("License was not accepted.");
	}
	long size = Long.parseLong(read(Installer.SIZE_FILE_NAME).trim());
	long done = 0;
	byte[] buf = new byte[8192];
	try (ZipInputStream zip = new ZipInputStream(open(Installer.BUNDLE_FILE_NAME))) {
	    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
		File f = new File(dir, e.getName());
		if (e.isDirectory()) {
		    f.mkdirs();
		    continue;
		}
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
		    for (int n; (n = zip.read(buf)) > 0; ) {
			if (installer.isCancelled()) {
			    throw new IOException("Install cancelled");
			}
			out.write(buf, 0, n);
			done += n;
			installer.setProgress((int) (done * 1000 / size));
		    }
		}
	    }
	}
	installer.setProgress(1000);
    }
}
