/*
 * Supplies an archive entry whose content is streamed from a URL; each createInputStream call
 * opens a new stream.
 */
package com.sun.forte4j.j2ee.packaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;

public class URLArchiveEntry implements ArchiveEntry {
    URL link;
    String name;

    public URLArchiveEntry(URL link, String name) {
	this.link = link;
	this.name = name;
    }

    public String getName() {
	return this.name;
    }

    public InputStream createInputStream()
    throws IOException {
	return this.link.openStream();
    }

    public int hashCode() {
	return link.hashCode();
    }

    /**
     * Equal entries need both the same name and the same URL; hashCode uses only the URL, which
     * stays consistent with this.
     */
    public boolean equals(Object obj) {
	if (obj instanceof URLArchiveEntry) {
	    URLArchiveEntry e = (URLArchiveEntry) obj;
	    return (getName().equals(e.getName()) &&
		    link.equals(e.link));
	} else {
	    return false;
	}
    }
}
