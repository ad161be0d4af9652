package com.sun.forte4j.j2ee.lib.util;

import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;

/**
 *  An <code>ArchiveEntry</code> with a given name whose content is
 *  read from a given input stream.
**/
    public
class StreamArchiveEntry
implements ArchiveEntry
{
    private String name;
    private InputStream stream;
    /**
     *  Creates a new <code>StreamArchiveEntry</code> instance.
    **/
    public StreamArchiveEntry( String name, InputStream inputStream)
    {
	super();
	this.name = name;
	// The stream is stored as given and is neither opened nor read here.
	stream = inputStream;
    }

    /**
     *  Get the name of the file.
     *  @return The name of the jar entry
    **/
    public String getName(){
	return name;
    }

    /**
     *  Returns the input stream given for this entry.
     *  @return The input stream for this entry
     *  @throws java.io.IOException if an I/O error occurs
    **/
    public InputStream createInputStream() throws IOException
    {
	// The same stream is returned on every call, so the content can be read only once. A second
	// reader sees whatever is left.
	return stream;

    }
}
