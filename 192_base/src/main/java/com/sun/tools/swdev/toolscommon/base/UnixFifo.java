package com.sun.tools.swdev.toolscommon.base;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;

/**
 * UNIX FIFO access.
 * 
 */
public class UnixFifo
{
	static
	{
		InstallDir.loadLibrary("base");
		native_init();
	}

	private String name;

	/** fifo native Handle. */
	private FileDescriptor fd;

	/** serial allocator.
	 * The combination of the pid and serial should be unique.
	 */
	private static int serial = 0;

	/**
	 * return a unique FIFO file.  It is left in the filesystem.
	 * @param write true if we are to write to the fifo, else false.
	 * @throws java.io.IOException
	 */
	protected UnixFifo(boolean write)
	throws IOException
	{
		// The serial increments under the class lock, so concurrent constructors get distinct
		// names: "<dir>/fifo.<pid>.0", then ".1", each in a new owner-only directory under /tmp.
		synchronized (UnixFifo.class)
		{
		    File dir = Files.createTempDirectory(Paths.get("/tmp"), "fifo.",
		    	PosixFilePermissions.asFileAttribute(
		    		PosixFilePermissions.fromString("rwx------"))).toFile();
		    name = new File(dir, "fifo." +
		    	UnixProcess.self().pid() + "." + (serial++)).getPath();
		}

		fd = new FileDescriptor();
		// The native call fills in fd. The fifo file stays in its directory until delete() is called.
		native_create(name, fd, write);
	}

	/**
	 * delete the fifo from the file system.
	 * @throws java.lang.SecurityException
	 */
	protected void delete()
	throws SecurityException
	{
		File file = new File(name);
		// The boolean result is ignored, so a fifo that is already gone raises no error.
		file.delete();
		file.getParentFile().delete();
	}

	/**
	 * retrieve a pathname associated with the fifo.
	 * for open(name) on the other side.
	 * @return the fifo path.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 *
	 * @return file descriptor for underlying fifo.
	 */
	protected FileDescriptor fd()
	{
		return fd;
	}

	/**
	 * create a new FIFO pointed to by name.
	 * @param name
	 * @param fd reference to filedescriptor corresponding to the file.
	 * @param write true if we are to write to the fifo, else false.
	 * @throws java.io.IOException
	 */
	private native void native_create(String name,
									  FileDescriptor fd,
	                                  boolean write)
	throws
			IOException;

	private static native void native_init();
}
