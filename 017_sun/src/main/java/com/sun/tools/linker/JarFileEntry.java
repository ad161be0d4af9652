package com.sun.tools.linker;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * An entry read from a jar file, which stays open for the whole run.
 */
public class JarFileEntry extends Entry {

    private final JarFile jar;
    private final ZipEntry entry;

    public JarFileEntry(JarFile jar, ZipEntry entry, String relativePath) {
        super(relativePath.endsWith(".class"), relativePath);
        this.jar = jar;
        this.entry = entry;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return jar.getInputStream(entry);
    }
}
