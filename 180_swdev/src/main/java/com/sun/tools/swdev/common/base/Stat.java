/*
 * Runs a native stat on a file path and stores device, inode, mode and three timestamps. It
 * decodes the mode with the standard POSIX file-type and permission bit masks. A Stat built with
 * no argument holds zeros until stat() is called, and each stat() overwrites the fields in place.
 */
package com.sun.tools.swdev.common.base;

import java.io.IOException;

public class Stat {
  public Stat() { }
  
  public Stat(String filename) throws IOException {
    // An IOException from native_stat propagates out of the constructor.
    native_stat(filename);
  }
  
  public void stat(String filename) throws IOException {
    native_stat(filename);
  }
  
  public long device() { return device; }
  public long inode() { return inode; }
  public long mode() { return mode; }
  public long atime() { return atime; }
  public long mtime() { return mtime; }
  public long ctime() { return ctime; }
  
  public String toString() {
    return "[device="+device+" "+
	   "inode="+inode+" "+
	   "mode="+mode+" "+
	   "atime="+atime+" "+
	   "mtime="+mtime+" "+
	   "ctime="+ctime+"]";
  }
  
  /**
   * Builds an ls-style string: mode 040755 gives "drwxr-xr-x" and 0100644 gives "-rw-r--r--". Only
   * directories and links get a type letter; every other type shows '-'.
   */
  public String modeString() {
    String modestr = "";
    
    if (isDirectory())
      modestr += "d";
    else if (isSymbolicLink())
      modestr += "l";
    else
      modestr += "-";
    
    modestr += (isUserReadable() ? "r" : "-");
    modestr += (isUserWritable() ? "w" : "-");
    modestr += (isUserExecutable() ? "x" : "-");
    
    modestr += (isGroupReadable() ? "r" : "-");
    modestr += (isGroupWritable() ? "w" : "-");
    modestr += (isGroupExecutable() ? "x" : "-");
    
    modestr += (isOtherReadable() ? "r" : "-");
    modestr += (isOtherWritable() ? "w" : "-");
    modestr += (isOtherExecutable() ? "x" : "-");
    
    return modestr;
  }
  
  public boolean isDirectory() {
    // The whole type field must be compared, because type codes share bits: block special 0060000
    // contains the directory bit 0040000.
    return (mode & S_IFMT) == S_IFDIR;
  }
  
  public boolean isSymbolicLink() {
    // Likewise, symbolic link 0120000 contains the regular-file bit 0100000, so a single-bit test
    // would misclassify.
    return (mode & S_IFMT) == S_IFLNK;
  }
  
  public boolean isUserReadable() {
    // Each permission mask is a single bit, so comparing with the mask is the same as testing for
    // non-zero.
    return (mode & S_IRUSR) == S_IRUSR;
  }
  
  public boolean isUserWritable() {
    return (mode & S_IWUSR) == S_IWUSR;
  }
  
  public boolean isUserExecutable() {
    return (mode & S_IXUSR) == S_IXUSR;
  }
  
  public boolean isGroupReadable() {
    return (mode & S_IRGRP) == S_IRGRP;
  }
  
  public boolean isGroupWritable() {
    return (mode & S_IWGRP) == S_IWGRP;
  }
  
  public boolean isGroupExecutable() {
    return (mode & S_IXGRP) == S_IXGRP;
  }
  
  public boolean isOtherReadable() {
    return (mode & S_IROTH) == S_IROTH;
  }
  
  public boolean isOtherWritable() {
    return (mode & S_IWOTH) == S_IWOTH;
  }
  
  public boolean isOtherExecutable() {
    return (mode & S_IXOTH) == S_IXOTH;
  }
  
  private native void native_stat(String filename) throws IOException;
  
  private static native void native_init();
  
  static {
    InstallDir.loadLibrary("base");
    native_init();
  }
  
  // access mode bits
  private final static int S_IRUSR = 00400;
  private final static int S_IWUSR = 00200;
  private final static int S_IXUSR = 00100;
  private final static int S_IRGRP = 00040;
  private final static int S_IWGRP = 00020;
  private final static int S_IXGRP = 00010;
  private final static int S_IROTH = 00004;
  private final static int S_IWOTH = 00002;
  private final static int S_IXOTH = 00001;

  
  // file types
  private final static int S_IFMT	= 0170000;
  private final static int S_IFIFO	= 0010000;      /* named pipe */
  private final static int S_IFCHR	= 0020000;      /* character special */
  private final static int S_IFDIR	= 0040000;      /* directory */
  private final static int S_IFBLK	= 0060000;      /* block special */
  private final static int S_IFREG	= 0100000;      /* regular file */
  private final static int S_IFLNK	= 0120000;      /* symbolic link */
  private final static int S_IFSOCK	= 0140000;      /* socket */
  
  private long device;
  private long inode;
  /**
   * Full st_mode value: file type in the high bits and permissions in the low nine.
   */
  private long mode;
  private long atime;
  private long mtime;
  private long ctime;
};
