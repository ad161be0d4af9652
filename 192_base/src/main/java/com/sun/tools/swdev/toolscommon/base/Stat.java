/*
 * Wraps the native stat call on a path. The static block loads the "base" library and runs
 * native_init before any other use; native_stat, called from the constructor or stat(), then fills
 * the six long fields that the getters return. The is-methods and modeString decode the mode field
 * through the octal S_I* masks.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.IOException;

/**
 * stat(2) wrapper
 * 
 * TODO: add notice and checks for symbolic links vs hard links.
 */
public class Stat {
    static {
		InstallDir.loadLibrary("base");
		native_init();
    }

    /**
     * Only native_stat sets these fields; an object made with the no-argument constructor keeps
     * zero in each until stat() is called.
     */
    private long device;
    private long inode;
    private long mode;
    private long atime;
    private long mtime;
    private long ctime;

    /**
     * One bit each, in three groups of three (owner, group, other), with read, write and execute
     * in that order; each is-method checks for its single bit.
     */
    final private static int S_IRUSR = 0000400;
    final private static int S_IWUSR = 0000200;
    final private static int S_IXUSR = 0000100;
    final private static int S_IRGRP = 0000040;
    final private static int S_IWGRP = 0000020;
    final private static int S_IXGRP = 0000010;
    final private static int S_IROTH = 0000004;
    final private static int S_IWOTH = 0000002;
    final private static int S_IXOTH = 0000001;

    /**
     * S_IFMT selects the file-type field, and the type constants are values of that field rather
     * than single bits, so they are compared after masking.
     */
    final private static int S_IFMT	 = 0170000;
    final private static int S_IFIFO = 0010000;
    final private static int S_IFCHR = 0020000;
    final private static int S_IFDIR = 0040000;
    final private static int S_IFBLK = 0060000;
    final private static int S_IFREG = 0100000;
    final private static int S_IFLNK = 0120000;
    final private static int S_IFSOCK = 0140000;

    /** stat object is uninitialized. */
    public Stat()
    {
    }
    /**
     * stat the object whose name is in filename.
     * @param filename
     * @throws java.io.IOException
     */
    public Stat(String filename)
    throws IOException
    {
	native_stat(filename);
    }

    /**
     * stat the object whose name is in filename.
     * @param filename
     * @throws java.io.IOException
     */
    public void stat(String filename)
    throws IOException
    {
	native_stat(filename);
    }

    public long device()
    {
	return device;
    }

    public long inode()
    {
	return inode;
    }

    public long mode()
    {
	return mode;
    }

    public long atime()
    {
	return atime;
    }

    public long mtime()
    {
	return mtime;
    }

    public long ctime()
    {
	return ctime;
    }

    @Override
    public String toString()
    {
	return
		"[device=" + device + " "
		+ "inode=" + inode + " "
		+ "mode=" + mode + " "
		+ "atime=" +  atime + " "
		+ "mtime=" + mtime + " "
		+ "ctime=" + ctime + "]";
    }

    /**
     * turn <code>mode</code> bits into a printable string.
     * Encode SymLinks as well as directories.
     * @return printable string.
     */
    public String modeString()
    {
	// Example: mode 040755 gives "drwxr-xr-x", and a regular file with 0100644 gives "-rw-r--r--".
	String modestr = "";

	// Only directories and symbolic links get a type letter; FIFOs, devices, sockets and regular
	// files all print '-'.
	if (isDirectory())
		modestr += "d";
	else if (isSymbolicLink())
		modestr += "l";
	else
		modestr += "-";

	modestr += isUserReadable() ? "r" : "-";
	modestr += isUserWritable() ? "w" : "-";
	modestr += isUserExecutable() ? "x" : "-";

	modestr += isGroupReadable() ? "r" : "-";
	modestr += isGroupWritable() ? "w" : "-";
	modestr += isGroupExecutable() ? "x" : "-";

	modestr += isOtherReadable() ? "r" : "-";
	modestr += isOtherWritable() ? "w" : "-";
	modestr += isOtherExecutable() ? "x" : "-";

	return modestr;
    }

    //-
    //- The following group of methods examine the mode bits
    //-


    public boolean isDirectory()
    {
	// Masking first matters because S_IFBLK (060000) and S_IFSOCK (0140000) both contain the
	// S_IFDIR bit, so a bare bit test would also match them.
	return (mode & S_IFMT) == S_IFDIR;
    }

    /**
     * @return true if the mode is for a symbolic link
     */
    public boolean isSymbolicLink()
    {
	// Example: 0120777 & 0170000 is 0120000, which equals S_IFLNK.
	return (mode & S_IFMT) == S_IFLNK;
    }

    public boolean isUserReadable()
    {
	return (mode & S_IRUSR) == S_IRUSR;
    }

    public boolean isUserWritable()
    {
	return (mode & S_IWUSR) == S_IWUSR;
    }

    public boolean isUserExecutable()
    {
	return (mode & S_IXUSR) == S_IXUSR;
    }

    public boolean isGroupReadable()
    {
	return (mode & S_IRGRP) == S_IRGRP;
    }

    public boolean isGroupWritable()
    {
	return (mode & S_IWGRP) == S_IWGRP;
    }

    public boolean isGroupExecutable()
    {
	return (mode & S_IXGRP) == S_IXGRP;
    }

    public boolean isOtherReadable()
    {
	return (mode & S_IROTH) == S_IROTH;
    }

    public boolean isOtherWritable()
    {
	return (mode & S_IWOTH) == S_IWOTH;
    }

    public boolean isOtherExecutable()
    {
	return (mode & S_IXOTH) == S_IXOTH;
    }

    private native void native_stat(String filename)
    throws IOException;

    private native static void native_init();
}
