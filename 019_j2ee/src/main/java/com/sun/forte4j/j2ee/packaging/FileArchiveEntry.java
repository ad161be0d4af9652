/*
 * Supplies an archive entry, named by the caller, whose content comes from a file; each
 * createInputStream call opens a new FileInputStream.
 */
package com.sun.forte4j.j2ee.packaging;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;

public class FileArchiveEntry implements ArchiveEntry {
    File file;
    String name;

    public FileArchiveEntry(File file, String name) {
	this.file = file;
	this.name = name;
    }

    public String getName() {
	return this.name;
    }

    public InputStream createInputStream()
    throws IOException {
	return new FileInputStream(this.file);
    }


    /**
     * Equality and hashCode use only the file, so a HashSet keeps one entry per file whatever its
     * name.
     */
    public boolean equals(Object obj) {
	if (obj instanceof FileArchiveEntry) {
	    FileArchiveEntry e = (FileArchiveEntry) obj;
	    return file.equals(e.file);
	} else {
	    return false;
	}
    }
    public int hashCode() {
	return file.hashCode();
    }
}
