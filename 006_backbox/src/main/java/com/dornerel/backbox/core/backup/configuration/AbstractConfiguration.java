/*
 * Holds the last-modified time recorded for a configuration file and reports the file as changed
 * whenever its current time on disk differs from that recorded value.
 */
package com.dornerel.backbox.core.backup.configuration;

import java.io.File;

public class AbstractConfiguration {

	private long m_LastModified = 0;

	public long getLastModified()
	{
		return m_LastModified;
	}

	public void setLastModified(long value)
	{
		m_LastModified = value;
	}


	public static synchronized boolean IsModified(AbstractConfiguration ac, String fileName) throws Exception
	{
		boolean ret = true;
		File f = new File(fileName);
		// File.lastModified returns 0 for a missing file, so with the default 0 a missing file
		// counts as unmodified.
		if (f.lastModified() == ac.getLastModified()) {
			ret = false;
		}
		else {
			ret = true ;
		}
		return ret;
	}
	public synchronized boolean IsModified(String fileName) throws Exception
	{
		return IsModified(this, fileName);
	}

}
