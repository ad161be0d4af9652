package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;

/**
 * An archive entry whose content is a text, written to the archive in UTF-8.
 */
public class UTF8ArchiveEntry implements ArchiveEntry {
    private String name;
    private String content;

    public UTF8ArchiveEntry(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public InputStream createInputStream() throws IOException {
        return new ByteArrayInputStream(content.getBytes("UTF8")); // NOI18N
    }
}
