package com.sun.forte4j.j2ee.lib.dataobject;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Enumeration;

import org.openide.execution.NbClassPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileSystemCapability;
import org.openide.filesystems.JarFileSystem;
import org.openide.filesystems.Repository;
import org.openide.util.RequestProcessor;

/**
 * A filesystem to take data in from a jar file and provide a view onto it.
 */

public class J2EEJarFileSystem extends JarFileSystem{

    static final long serialVersionUID = -1966L;

    /**
     * Failures from setting the jar file become IllegalStateException carrying only the message.
     */
    public J2EEJarFileSystem(FileObject fo) {
	try {
	    super.setJarFile(NbClassPath.toFile(fo));
	} catch (IOException ie) {
	    throw new IllegalStateException(ie.getMessage());
	} catch (PropertyVetoException pve){
	    throw new IllegalStateException (pve.getMessage());
	}

	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT,
				 1, "EJBJar filesystem  " +
				 getSystemName() + " has been created.");
    }

    public J2EEJarFileSystem() {
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT,
				 1, "EJBJar filesystem  " +
				 getSystemName() +
				 " has been created using default constructor.");
    }

    public static J2EEJarFileSystem J2EEJarFileSystemFactory(FileObject fo) {


	Enumeration fse = Repository.getDefault().getFileSystems();
	while (fse.hasMoreElements()) {
	    FileSystem fs = (FileSystem) fse.nextElement();
	    // A filesystem whose system name equals the jar's absolute path is reused if it is a
	    // J2EEJarFileSystem. Any other type is removed from the repository at once and unmounted
	    // later on the request processor, and a new one is created regardless.
	    if (fs.getSystemName().equals(NbClassPath.toFile(fo).getAbsolutePath())) {
	
		if (fs instanceof J2EEJarFileSystem) {
		    if (LogFlags.debug)
			LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT,
					     1, "EJBJar filesystem  " +
					     fs.getSystemName() +
					     " is already mouned, reusing it.");

		    return (J2EEJarFileSystem) fs;
		}
		if (LogFlags.debug)
		    LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT,
					 1, "Filesystem  is of type: " +
					 fs.getClass().getName() +
					 " Removing it");

		// remove filesystem
		Repository.getDefault().removeFileSystem(fs);
		RequestProcessor.postRequest(
					     new Runnable() {
					             // The filesystem is passed in through setFS, which returns the
					             // runnable itself so it can be posted in one expression.
					             JarFileSystem jfs;
					       	   public void run() {
					           if (jfs != null)
						       jfs.removeNotify();
					       	   }
					     public Runnable setFS(JarFileSystem fs) {
					           jfs = fs;
					       	   return this;
                                                    }
					}.setFS((JarFileSystem) fs)
					     );
		break;
	    }
	}
	J2EEJarFileSystem ejbfs = new J2EEJarFileSystem(fo);
	
	    // Only execution is enabled, and the filesystem is hidden before it joins the repository.
	    FileSystemCapability.Bean cap = new FileSystemCapability.Bean();
	    cap.setCompile(false);
	    cap.setExecute(true);
	    cap.setDoc(false);
	    cap.setDebug(false);
	    ejbfs.setCapability(cap);
	
	ejbfs.setHidden(true);
	Repository.getDefault().addFileSystem(ejbfs);
	
	return ejbfs;
    }

    
   /**
     * Removes the fs from the repository.
     */
    public void removeNotify() {
	// Taken out of the repository before the superclass tears it down.
	Repository.getDefault().removeFileSystem(this);
	super.removeNotify();
    }

  }
