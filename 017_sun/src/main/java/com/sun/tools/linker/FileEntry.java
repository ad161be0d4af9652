/*
 * An entry whose bytes are read from a file on disk, opened anew on each getInputStream call; it
 * counts as a class when its relative path ends in .class.
 */
package com.sun.tools.linker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An entry read from a file on disk.
 */
public class FileEntry extends Entry {

    private final File file;

    public FileEntry(File file, String relativePath) {
        super(relativePath.endsWith(".class"), relativePath);
        this.file = file;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
