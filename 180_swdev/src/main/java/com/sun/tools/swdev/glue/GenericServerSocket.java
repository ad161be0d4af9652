/*
 * Common server-socket operations, so GlueServerSocket can use its internet or Unix-domain
 * implementation through one type.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.common.base.EWOULDBLOCKException;

import java.io.IOException;

// Package scope

interface	GenericServerSocket {
	public void close() throws IOException;
	public GenericSocket accept() throws IOException, EWOULDBLOCKException;
	public void non_blocking(boolean v);
}
// end of GenericServerSocket.java
