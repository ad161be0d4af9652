package com.sun.forte4j.j2ee.lib.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.netbeans.api.vcs.VcsManager;
import org.netbeans.api.vcs.commands.Command;
import org.netbeans.api.vcs.commands.CommandTask;
import org.netbeans.modules.vcscore.VcsFileSystem;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileAlreadyLockedException;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.util.NbBundle;
import org.openide.util.UserQuestionException;
import org.openide.util.WeakListener;

/** Utilities for files on VCS filesystems.
 *
 */
public class J2EEVcsUtils {
    
    /**
     * Precondition: file is on a VcsFileSystem. A plain data object, or a failed lookup, yields
     * only the file itself. A MultiDataObject yields only the files the VCS filesystem calls
     * important.
     */
    private static FileObject[] getImportantFiles(FileObject file) {
        VcsFileSystem fs = null;
        try {
            fs = (VcsFileSystem) file.getFileSystem();
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        DataObject dataObj = null;
        try {
            dataObj = DataObject.find(file);
        } catch (DataObjectNotFoundException ex) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
        }
        if (dataObj == null || !(dataObj instanceof MultiDataObject)) {
            // Single file data object. Only this file will be checked out.
            return new FileObject[] { file };
        }
        MultiDataObject multiDO = (MultiDataObject) dataObj;
        Set fileSet = dataObj.files();
        ArrayList list = new ArrayList();
        Iterator iter = fileSet.iterator();
        while (iter.hasNext()) {
            FileObject fo = (FileObject)iter.next();
            // isImportant is given the '/' package path with extension, e.g. "com/foo/Bar.java".
            if (fs.isImportant(fo.getPackageNameExt('/', '.'))) {
                list.add(fo);
            }
        }
        return (FileObject[]) list.toArray(new FileObject[list.size()]);
    }
    
    /**
     * For {A.java, A.form} this gives "\n(A.java, A.form)"; an empty array gives "\n()".
     */
    private static String getFileNames(final FileObject[] files) {
        StringBuffer buf = new StringBuffer();
        buf.append("\n(");
        for (int i = 0; i < files.length; i++) {
            if (i > 0) buf.append(", ");
            buf.append(files[i].getNameExt());
        }
        buf.append(")");
        return buf.toString();
    }
    
    /**
     * On a VCS filesystem, the message gains the file list and a discard-changes warning, and
     * confirming runs the EDIT command. Otherwise the original exception is returned as is.
     */
    private static UserQuestionException modifyUserQuestionExceptionForVcsFS(final UserQuestionException ex, FileObject file) {
        if (isVcsFileSystem(file)) {
            final FileObject[] files = getImportantFiles(file);
            return new UserQuestionException(ex.getLocalizedMessage()+getFileNames(files)+NbBundle.getMessage(J2EEVcsUtils.class, "MSG_DiscardChangesWarning")) {
                public void confirmed() {
                    Command command = VcsManager.getDefault().createCommand("EDIT", files);
                    // EDIT runs only when the user accepts the command customizer. If it is
                    // cancelled, nothing is executed.
                    boolean customized = VcsManager.getDefault().showCustomizer(command);
                    if (customized) {
                        CommandTask task = command.execute();
                        try {
                            task.waitFinished(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        } else {
            return ex;
        }
    }
    
    /** Test whether given file is from a VCS filesystem. */
    public static boolean isVcsFileSystem(FileObject file) {
        if (file == null) return false;
        FileSystem fs = null;
        try {
            fs = file.getFileSystem();
        } catch (FileStateInvalidException e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
	    // A null file, or a filesystem that cannot be obtained, counts as not VCS.
	    if(fs != null && fs instanceof VcsFileSystem)
		    return true;
	    else return false;
    }
    
    public static boolean makeWriteable(Set files) {
        // The set must hold only FileObjects, or toArray throws ArrayStoreException.
        FileObject[] filesArray = (FileObject[]) files.toArray(new FileObject[files.size()]);
        return makeWriteable(filesArray);
    }
    
    public static boolean makeWriteable(FileObject[] files) {
        // Null and already writable entries are skipped. An empty array, or one with no read-only
        // file, gives true.
        for (int i = 0; i < files.length; i++) {
            FileObject file = files[i];
            if (file == null || !file.isReadOnly()) continue;
            if (makeWriteable(file)) continue;
            else return false;
        }
        return true;
    }
       
    public static boolean makeWriteable(FileObject file) {
        return makeWriteable(file, true);
    }

    /** Make writeable the given file. If the file is from a VCS filesystem
     * the user may confirm running the EDIT command on it.
     * If the file is null, <CODE>false</CODE> is returned.
     * @param file The file to checkout.
     * @param showError whether an I/O error is reported to the user
     * @return <CODE>true</CODE> if the file is writeable, already locked, or writeability was just acquired,
     *         or <CODE>false</CODE> if the writeability was denied or an error occured.
     */
    public static boolean makeWriteable(FileObject file, boolean showError) {
        FileLock lock = null;
	    if (file == null) return false;
        boolean isWritable = false;
	    try {
            // The lock is taken only to probe writability and is released at once in finally.
            lock = file.lock();
            isWritable = true;
	    } catch (UserQuestionException ex) {
            UserQuestionException ex1 = modifyUserQuestionExceptionForVcsFS(ex, file);
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(ex1.getLocalizedMessage());
            Object res = DialogDisplayer.getDefault().notify(nd);
            // Any answer other than OK leaves the result false.
            if (NotifyDescriptor.OK_OPTION.equals(res)) {
                try {
                    ex1.confirmed();
                    // Writability is read again after confirming, because the EDIT command may not
                    // have made the file writable.
                    isWritable = !file.isReadOnly();
                } catch (IOException ex2) {
                    ErrorManager.getDefault().notify(ex2);
                }
            }
        } catch (FileAlreadyLockedException ex) {
            // An existing lock is treated as writeable.
            isWritable = true;
        } catch (IOException ex) {
            // showError governs only plain I/O errors. The confirmation dialog above is shown
            // regardless.
            if (showError) {
                ErrorManager.getDefault().notify(ex);
            }
        } finally {
            if (lock != null) {
                lock.releaseLock();
            }
        }
        return isWritable;
    }
    
    public static void addRefresher(FileObject file,
                                    Refresher refresher) {
        // The listener is weak, so the caller must keep a strong reference to the refresher, or it
        // may be collected and stop receiving changes.
        file.addFileChangeListener(WeakListener.fileChange(refresher, file));
    }
    
    /**
     * Watches files of one data object and invalidates it on outside changes, after asking the
     * user if it has unsaved edits.
     */
    public static class Refresher extends FileChangeAdapter {

        /** Data object to refresh. */
        protected DataObject dataObj;
        
        /** The set of files to ignore notification about, just once, that they are changed. */
        private Set filesToIgnore;

        public Refresher(DataObject dataObj) {
           this.dataObj = dataObj;
        }

        /** Refresh the data object. */
        public void refresh() {
            try {
                // Invalidating drops the current data object; failures are printed rather than
                // thrown.
                synchronized(dataObj) {
                    dataObj.setValid(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private String getFullName() {
            DataFolder folder = dataObj.getFolder();
            String folderName = "";
            if (folder != null) {
                // For folder com/foo and object Bar this gives "com/foo/Bar".
                folderName = folder.getPrimaryFile().getPackageName('/')+"/";
            }
            return folderName + dataObj.getName();
        }
        
        /** Reload changed file. If the user is prompted and confirms reload, true is returned. */
        public boolean reloadChanges() {
            // An unmodified object reloads without asking.
            if (!dataObj.isModified()) return true;
            NotifyDescriptor nd =
            new NotifyDescriptor.Confirmation(
                NbBundle.getMessage(J2EEVcsUtils.class, "MSG_ReloadChangedFiles", getFullName()));
            Object res = DialogDisplayer.getDefault().notify(nd);
            if (NotifyDescriptor.OK_OPTION.equals(res)) return true;
            else return false;
        }
        
        /**
        * Refresh when a FileChangeListener is notified of a change.
        */
        public void fileChanged(FileEvent evt) {
            FileObject fileObj = evt.getFile();
            if (filesToIgnore != null) {
                // remove succeeds once per add, so each addFileToIgnore swallows exactly one
                // change event. Later changes are handled normally.
                if (filesToIgnore.remove(fileObj)) {
                    return ; // Ignore this file change.
                }
            }
            // Changes to an already invalidated object are not reported again.
            if (!dataObj.isValid()) return;
            if (reloadChanges()) {
                refresh();
            }
        }
        
        /**
         * Add a file which should be ignored, just once, when its changed.
         */
        public void addFileToIgnore(FileObject file) {
            // Created on first use. Each add and remove is synchronized on the set.
            if (filesToIgnore == null) filesToIgnore = Collections.synchronizedSet(new HashSet());
            filesToIgnore.add(file);
        }
        
        /**
         * Remove a file which should be ignored.
         */
        public void removeFileToIgnore(FileObject file) {
            if (filesToIgnore != null) filesToIgnore.remove(file);
        }
    }
}
