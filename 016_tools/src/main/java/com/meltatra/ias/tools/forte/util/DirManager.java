/*
 * Wraps an existing local directory as a LocalFileSystem registered in the default Repository,
 * reusing a file system already mounted on that same directory when one is found. Setup
 * canonicalizes the path, fetches the repository, then mounts, and each isMounted call clears lfs
 * before refilling it with any match. whack deletes the directory's contents depth-first, release
 * can whack, unmount and remove the directory itself, and toString renders an indented tree of the
 * contents. The nesting counter used by that tree dump is static, so every instance shares it.
 */
package com.meltatra.ias.tools.forte.util;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;
import com.meltatra.ias.tools.common.util.diagnostics.StackTrace;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import org.openide.filesystems.FileAlreadyLockedException;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;

public class DirManager {

    /**
     * Leaves every field null; a subclass must call init before any method that uses lfs or repo.
     */
    public DirManager() {
    }

    public DirManager(String aDirName)
    throws DirManagerException {
	// Any Throwable raised during setup reaches the caller wrapped in DirManagerException.
	init(aDirName);
    }
    
    public DirManager(File aDir)
    throws DirManagerException {
	init(aDir);
    }
    
    public String getDirName() { 
	return dirName; 
    }

    public FileSystem getFileSystem() { 
	return lfs; 
    }

    public FileObject getRoot() { 
	// lfs is null if mounting failed, because doMount logs the failure instead of throwing.
	return lfs.getRoot(); 
    }

    public void refresh() {
	getRoot().refresh();
    }

    /**
     * Refreshing first makes the child enumeration match what is currently on disk before
     * deleting.
     */
    public void whack() {

	// Refresh root
	refresh();
	
	// Whack the kids
	whackKids(getRoot());
    }

    /**
     * Deletes every child of parent, emptying each folder before locking and deleting it; parent
     * itself is kept. A lock or delete failure is logged for that child and the loop moves on to
     * the next.
     */
    public void whackKids(FileObject parent) {
	Enumeration kids =  parent.getChildren(false);
	while ( kids.hasMoreElements() ) {
	    FileObject fo = null;
	    try {
		Object o = kids.nextElement();
		Reporter.assertIt(o instanceof FileObject);
		fo = (FileObject)o;
		
		if ( fo.isFolder() ) {
		    whackKids(fo);
		}
		// The lock is released in finally, so a failed delete does not leave the entry locked.
		FileLock lock = fo.lock();
		try {
		    fo.delete(lock);
		} finally {
		    lock.releaseLock();
		}
	    } catch ( FileAlreadyLockedException e ) {
		// fo is still null if nextElement or the cast failed, so an empty name is printed.
		Reporter.error("Can't lock " + (fo != null ? fo.getName() : "") + " -- " + e);
	    } catch ( IOException e ) {
		Reporter.error("Can't delete " + (fo != null ? fo.getName() : "") + " -- " + e);
	    }
        }
    }

    public String toString() {
	// Resets the shared static counter so indentation starts at column zero.
	nesting = 0;
	FileObject fo = lfs.getRoot();
	return dumpFolder(fo);
    }

    /**
     * Contents are deleted through the file system before it is unmounted, and java.io.File.delete
     * removes only an empty directory, so the directory is removed last. Any Throwable is logged
     * rather than thrown.
     */
    public void release(boolean delete) {
	try {
	    if ( lfs != null ) {
		if ( delete ) {
		    whack();
		}
		// isMounted also re-resolves lfs: it becomes the matching mounted file system, or null
		// when none matches.
		if ( isMounted() ) {
		    repo.removeFileSystem(lfs);
	        }
    		if ( delete ) {
    		    dir.delete();
    		}
	    }
	} catch ( Throwable t ) {
	    Reporter.info(new StackTrace(t));
	}
    }
    
    protected void init(String aDirName)
    throws DirManagerException {
	Reporter.assertIt(aDirName);
	init(new File(aDirName));
    }
    
    protected void init(File aDir) 
    throws DirManagerException {
	Reporter.assertIt(aDir);
	
	try {
	    // Order matters: setupDirName sets dir and dirName, and getRepo sets repo; mount needs all
	    // three.
	    setupDirName(aDir);
	    getRepo();
	    mount();
	    
	} catch ( Throwable t ) {
	    throw new DirManagerException(t);
	}
    }

    protected void setHidden() {
	Reporter.assertIt(lfs);
	lfs.setHidden(true);
    }

    /**
     * Build up dirName attribute
     */
    private void setupDirName(File aDir) {
	dir = aDir;
	Reporter.assertIt(dir);
	Reporter.assertIt(dir.exists());
	Reporter.assertIt(dir.isDirectory());
	
	try {
	    // The canonical form resolves relative segments and links; if it cannot be computed, the
	    // path as given is kept.
	    dirName = dir.getCanonicalPath();
	} catch ( IOException e ) {
	    dirName = dir.getPath();
	}
	
	Reporter.assertIt(dirName);
    }
    
    private void getRepo() {
	repo = Repository.getDefault();
	Reporter.assertIt(repo);
    }
    
    private void mount() {
	if ( isMounted() ) {
	    return;
	}
	doMount();
    }
    
    /**
     * A match is any mounted LocalFileSystem whose root directory equals dir by File.equals, which
     * compares path strings and not dirName.
     */
    private boolean isMounted() {
	Reporter.assertIt(repo);
	Reporter.assertIt(dirName);
	
	// Cleared first, so a false result always leaves lfs null.
	lfs = null;
	
	Enumeration all = repo.getFileSystems();
	while ( all.hasMoreElements() ) {
	    Object o = all.nextElement();
	    if ( o instanceof LocalFileSystem ) {
		LocalFileSystem localFs = ((LocalFileSystem)o);
		if ( localFs.getRootDirectory().equals(dir) ) {
		    lfs = localFs;
		    Reporter.verbose("FS already Mounted..." + localFs);
		    return true;
        	}
	    }
	}
	
	return false;
    }
    
    private void doMount() {
	Reporter.assertIt(repo);
	
	// On a vetoed root change or an IOException, lfs returns to null and only a log entry records
	// the failure.
	lfs = new LocalFileSystem();
	
	try {
	    lfs.setRootDirectory(dir);
	    repo.addFileSystem(lfs);
	    Reporter.info("Mounted new FileSystem!");
	} catch ( PropertyVetoException e ) {
	    lfs = null;
	    Reporter.crit("Can't mount FileSystem!" + e);
	} catch ( IOException e ) {
	    lfs = null;
	    Reporter.crit("Can't mount FileSystem!" + e);
	}
	
    }
    
    /**
     * Folders print as "<name>" and files one level deeper than their folder's tag. For a root r
     * holding folder a with file x, the result is "<r>\n  <a>\n    x\n".
     */
    private String dumpFolder(FileObject fo) {
	String prepend = "";
	for ( int j = 0;  j < nesting;  j++ ) {
	    prepend += "  ";
	}
	
	nesting++;
	  	  
	String s = prepend + "<" + fo.getName() + ">" + '\n';
	prepend += "  ";

	FileObject[] fos = fo.getChildren();
	for ( int i = 0;  i < fos.length;  i++ ) {
	    if ( fos[i].isFolder() ) {
		s += dumpFolder(fos[i]);
	    } else {
		s += prepend + fos[i].getName() + '\n';
	    }
	}
	
	nesting--;
	return s;
    }

    private String	    dirName	= null;
    private LocalFileSystem lfs		= null;
    private Repository	    repo	= null;
    private File	    dir		= null;
    /**
     * Static, so every instance shares it, and dumps that run at the same time would corrupt each
     * other's indentation.
     */
    private static int	    nesting	= 0;
    
}
