package com.sun.forte4j.j2ee.lib.dataobject;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeEvents;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeSetter;
import com.sun.forte4j.j2ee.lib.util.J2EECloneableEditor;
import com.sun.forte4j.j2ee.lib.util.UTF8EditorSupport;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GraphManager;
import org.openide.ErrorManager;
import org.openide.cookies.ViewCookie;
import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.text.CloneableEditor;
import org.openide.text.DataEditorSupport;
import org.openide.util.HelpCtx;
import org.openide.xml.EntityCatalog;
import org.w3c.dom.Document;

/*
 * Base data object for J2EE archive files that carry a deployment descriptor.
 */

public abstract class J2EEJarDataObject extends MultiDataObject {

    private transient J2EEJarChangeListener fileChangeListener;
    
    protected transient AssembleeCookie assembleeCookie;

    /**
     * JAR filesystem used to open the contained deployment descriptor for viewing.
     */
    private transient J2EEJarFileSystem jfs;
    /**
     * used to track if this DO has been writen to a invalid state.
     */
    private transient boolean broken = true;
    /**
     * The display name for the object node.
     * Its implementing classes responsibility to update and display.
     */
    protected transient String displayName;


    /**
     * Editor environment for the deployment descriptor.
     */
    private transient JarDataEditorSupportEnv jdes;
    private transient ViewDeploymentDescriptor vdd;

    /**
     * the references handed out to assemblers; notified when this object is deleted.
     */
    protected transient Set assembleeReferences;

    private static J2eeBundle bundle = new J2eeBundle(J2EEJarDataObject.class);

    public J2EEJarDataObject(FileObject pf, MultiFileLoader loader)
	throws DataObjectExistsException {
	super(pf, loader);
	init();
    }

    private void init() {
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT, 1,
				 "J2EE Jar DO: init() for " +
				 getPrimaryEntry().getFile().getName());
	getPrimaryEntry().getFile().setImportant(true);
        // listen for changes of the jar file on disc
	fileChangeListener = new J2EEJarChangeListener();
	getPrimaryEntry().getFile().addFileChangeListener(fileChangeListener);
	
	// Must run before setBroken(false). Because broken starts true, that call is a real change and
	// adds the cookie created here to the cookie set.
	setAssembleeCookie();

	// The environment is created first because the viewer is built on it.
	jdes = new JarDataEditorSupportEnv();
	vdd = new ViewDeploymentDescriptor(this, jdes);
	getCookieSet().add(vdd);

        // jar file is ok
	setBroken(false);
	
	// Synchronized so that add, remove and the toArray copy in notifyAssembleeReferences each run
	// under the set's lock.
	assembleeReferences = Collections.synchronizedSet(new HashSet());
    }

    /**
     * Returns the name of the deployment descriptor entry in the jar.
     */
    public abstract String getDDFileName();

    /** 
     * update the array of children.
     */
    protected abstract void refreshChildren();
    
    /**
     * Creates and populates the assemblee cookie.
     */
    protected abstract void setAssembleeCookie();

    /**
     * Returns the display name with the current name and the file extension
     * shown in parentheses.
     */
    public String getDisplayName() {
	// Relies on refreshChildren setting displayName, which must contain "(name.ext)". For example,
	// "Beans (old.jar)" with getName() "new" gives "Beans (new.jar)". If the part before the first
	// dot already equals getName(), displayName is returned unchanged.
	if (displayName == null)
	    refreshChildren();
	String ret = displayName;
        String st = displayName.substring(displayName.indexOf("(")+1, displayName.indexOf(")"));
        String ext = st.substring(st.indexOf(".")+1, st.length());
        if (st.substring(0, st.indexOf(".")).equals(getName()))
            return displayName;
        ret = displayName.substring(0, displayName.indexOf("(")) + "(" + getName() + "."
            + ext + ")";
	return ret;
    }

    /*
     * remove the jfs from filesystems.
     */
    public void deleteJfs() {
	if (jfs != null)
	    jfs.removeNotify();
	jfs = null;
    }

    /**
     * The factory reuses a J2EEJarFileSystem already mounted for the same jar path, or registers a
     * new one.
     */
    protected void mountJfs() {
	jfs = J2EEJarFileSystem.J2EEJarFileSystemFactory(getPrimaryEntry().getFile());
    }

    /**
     * Returns the JAR filesystem, mounting it on first use.
     */
    protected J2EEJarFileSystem getJFS() {
	// Mounted lazily; after deleteJfs the next call mounts it again.
	if (jfs == null)
	    mountJfs();
	return jfs;
    }

    /**
     * @throws IOException if the deletion fails for some reason. For example, if you are not allowed to delete the file, or you cannot delete the file on this type of filesystem.
     */
    protected void handleDelete() throws IOException {
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT, 1,
				 "J2EEJarDataObject.handleDelete ");
	// The viewer is closed and the listener detached before the file goes away. References are
	// told only after super.handleDelete returns, so a failed delete notifies nobody.
	vdd.closeViewer();
	removeListeners();

	deleteJfs();

	super.handleDelete();
	notifyAssembleeReferences(AssembleeEvents.NOTIFY_DELETED, "delete");
    }
    
    /**
     * Removes the file change listener from the primary file.
     */
    protected void removeListeners() {
	getPrimaryEntry().getFile().removeFileChangeListener(fileChangeListener);
    }
    
    public boolean isDeleteAllowed() {
	return true;
    }

    protected FileObject handleRename(String name) throws IOException {
	FileObject fo;

	// The mounted filesystem is matched by the jar's absolute path. It is therefore unmounted
	// before the rename and mounted again for the new path on next use.
	deleteJfs();

	fo = super.handleRename(name);
	refreshChildren();

	return fo;
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Produces a DOM  Document to the entry in the jar file
     * returns null if the fileName is not a valid for the FileObject.
     * @param  fo represent JAR File to restore XML Document from
     * @param  fileName name of the entry in the Jar.
     */
    protected static org.w3c.dom.Document getXmlDocument(FileObject fo, String fileName) {
	// Returns null both when no entry has exactly that name and when reading fails. The stream is
	// left positioned at the matching entry for the parser, and finally closes it after parsing.
	JarInputStream jis = null;
	try {
	    jis = new JarInputStream(fo.getInputStream());
	    JarEntry jarEntry = null;
	    while ((jarEntry = jis.getNextJarEntry()) != null)
		if (jarEntry.getName().equals(fileName))
		    return GraphManager.createXmlDocument(jis, false, EntityCatalog.getDefault());
	} catch (IOException e) {
	    if (LogFlags.debug) {
		e.printStackTrace();
		LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT, 1,
				     "J2EEJarDataObject.getXmlDocument  caught " + e);
	    }
	} finally {
	    try {
		if (jis != null) {
		    jis.close();
		    jis = null;
		}
	    } catch (IOException e) {
		System.out.println("IO EXCEPTION IN TC BLOCK while attempting to parse EJBManifest."+ e);
	    }
	}
	return null;
    }


    /*
     * Does the ddFileName entry exist in the Jar FileObject?
     * @param  fo represent a Jar File
     * @param  ddFileName name of the entry in the Jar.
     * @return true if the named file is in the Jar.
     */
    public static boolean jarContains(FileObject fo, String ddFileName) {
	// An unreadable jar also yields false, so false does not prove the entry is missing.
	JarInputStream jis = null;
	try {
	    jis = new JarInputStream(fo.getInputStream());
	    JarEntry jarEntry = null;
	    while ((jarEntry = jis.getNextJarEntry()) != null)
		if (jarEntry.getName().equals(ddFileName))
		    return true;
	} catch (IOException e) {
	    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
	} finally {
	    if (jis != null) {
		try {
		    jis.close();
		} catch (IOException e) {
		    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
		}
	    }
	}
	return false;
    }
    
    /** 
     * is this data object consistent.
     */
    public boolean isBroken() {
	return broken;
    }
    
    protected void setBroken(boolean newValue) {
	// Unchanged values return early, so the cookie is never added or removed twice.
	if (broken == newValue)
	    return;
	broken = newValue;
	if (broken) 
	    getCookieSet().remove(assembleeCookie);
	else           
	    getCookieSet().add(assembleeCookie);
    }

    protected void addAssembleeReference(AssembleeReference ref) {
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT, 1, 
				 "J2EEJarDataObject.addAssembleeReference " + ref);

        assembleeReferences.add(ref);
    }

    protected void removeAssembleeReference(AssembleeReference ref) {
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT, 1, 
				 "J2EEJarDataObject.removeAssembleeReference " + ref);
        assembleeReferences.remove(ref);
    }

    /**
     * Notifies the assemblee references of a change to this object.
     */
    protected void notifyAssembleeReferences(int type, String reason) {
	if (LogFlags.debug)
	    LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT, 1, 
				 "J2EEJarDataObject.notifyAssembleeReferences " + type);
        // Iterates a copy, so references may be added or removed from updateStatus without
        // disturbing the loop.
        Object[] objArray = assembleeReferences.toArray();
        for (int i=0; i < objArray.length; i++) {
            AssembleeReference ref = (AssembleeReference) objArray[i];
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT, 1, 
				     "J2EEJarDataObject.notifyAssembleeReferences " +
				     "(" + reason + ")" +
				     type + " " + ref);
            // Only type 65536 triggers an update; other types are logged and ignored.
            switch (type) {
            case AssembleeEvents.NOTIFY_DELETED:
                ref.updateStatus(AssembleeReference.REF_STATUS_DELETED, null);
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * Editor environment for the deployment descriptor inside the jar.
     * Saving is not supported.
     */
    protected class JarDataEditorSupportEnv extends DataEditorSupport.Env {
	private static final long serialVersionUID = 2112L;
	private String cachedMimeType = null;

	protected JarDataEditorSupportEnv() {
	    super(J2EEJarDataObject.this);
	}

	/**
	 * Looks up the descriptor inside the jar filesystem, mounting it if needed.
	 */
	protected FileObject getFile() {
	    return getJFS().findResource(getDDFileName());
	}

        protected FileLock takeLock() throws IOException {
            return getFile().lock();
        }	

	/// no op. 
	public void markModified() throws IOException{}
	/// no op. 
	public void unmarkModified(){}
	///	isModified returns false always
	public boolean isModified(){
	    // With markModified and unmarkModified as no-ops, the document is never reported modified
	    // and never saved.
	    return false;
	}

	public String getMimeType(){
	    // The MIME type is looked up once and cached for the life of this environment.
	    if (cachedMimeType == null) 
		cachedMimeType = getFile().getMIMEType();
	    return cachedMimeType;
	}

	/**
	 * Exposes the protected changeFile so the file listener can make the editor reload after the
	 * jar changes on disc.
	 */
	public void invokeChangeFile() {
	    super.changeFile();
	}

    }

    protected class ViewDeploymentDescriptor extends UTF8EditorSupport
                                             implements ViewCookie{
				 
	private static final long serialVersionUID = -4299559021832666569L;

        public ViewDeploymentDescriptor(DataObject dobj, DataEditorSupport.Env env) {
            super(dobj,env);
        }

        public void view() {
            edit();
        }

        public CloneableEditor createCloneableEditor() {
            return new J2EECloneableEditor(this);
        }

	protected void closeViewer() {
	    // Closes without asking to save, in line with the read-only environment.
	    super.close(false);
	}
	
	/**
	 * Editor titles carry the read-only label.
	 */
	protected String messageName() {
	    return super.messageName() + " " +
		bundle.getString("LBL_Readonly");
	}

    }

    /**
     * Keeps the jar data object in step with its file on disc.
     */
    class J2EEJarChangeListener extends FileChangeAdapter{
	public void fileChanged(FileEvent fEvt) {
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT, 1,
				     "Jar Loader DO: " +
				     getPrimaryEntry().getFile().getName() +
				     " changed on disc.");
	    // The editor is reloaded before the children are rebuilt.
	    jdes.invokeChangeFile();
	    refreshChildren();
	}
	public void fileDeleted(FileEvent fEvt){
	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT, 1,
				     "Jar Loader DO: " +
				     getPrimaryEntry().getFile().getName() +
				     " deleted from disc.");
	}
    }

    /**
     * Base assemblee cookie for jar data objects.
     */
    protected abstract class J2EEJarAC implements AssembleeCookie {

	abstract public String getIconFileName();
	public abstract BaseBean getDDGraph();
	public abstract AssembleeSetter getAssembleeSetter();
	

	/**
	 * Fills the assemblee setter with the deployment descriptor, the jar file,
	 * the name and the icon of this object and returns it as the reference.
	 */
	public AssembleeReference[] requestToAssemble(DataObject assembler,
				  DataObject cookieOwner,
				  AppServer server) {
	    AssembleeSetter as = getAssembleeSetter();

	    as.setDeploymentDescriptor(getDDGraph());
	    as.setResources(new FileObject[] {getPrimaryEntry().getFile()});
	    as.setName(J2EEJarDataObject.this.getName());
	    as.setIcon(getIconFileName());
            // The setter must also be an AssembleeReference, or this cast throws
            // ClassCastException.
            return new AssembleeReference[]{ (AssembleeReference)as};
	}


	/**
	 * invoke when events that this assemblee might be interested in
	 * occur for specified reference.
	 * @param ref
	 * @throws PackagingIOException
	 */
	public void notifyEvent(AssembleeReference ref, int event, AppServer server, J2eeAppStandardData appData) throws PackagingIOException {
	    if (LogFlags.debug)
	        LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_DATAOBJECT, 1,
	                "J2EEJarDataObject.J2EEJarAC.notifyEvent " + (event & REF_REMOVED));
	    // bit 1: reference added, bit 2: reference removed
	    if ((event & REF_ADDED) != 0)
	        addAssembleeReference(ref);
	    // Both bits may be set in one event; the reference is then added and immediately removed.
	    if ((event & REF_REMOVED) != 0)
	        removeAssembleeReference(ref);
	}	
    }
}
