package com.sun.forte4j.j2ee.packaging;

import com.sun.forte4j.j2ee.lib.util.AppServerSupport;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.jarpackager.api.ArchiveController;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.jarpackager.api.ArchiveMember;
import org.netbeans.modules.jarpackager.api.ArchiveMemberSet;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

/**
 * This class is an abstract Archive Controller for J2EE modules.
 * If works for the following steps
 *  * Get the required data object based on passed-in class
 *  * Use the data object to get entries
 */

public abstract class CommonArchiveController implements ArchiveController {

    private ArchiveMemberSet memberSet;
    private DataObject seenDObj = null;

    protected AppServer   server;
    protected AppServerSupport appsrvSupport;
    protected Vector entries = null;
    protected Class dataObjectClass;

    /** Creates new ArchiveController
    * @param dataObjectClass class of required data object
    */
    public CommonArchiveController(Class dataObjectClass) {
        this(dataObjectClass,null,null);
    }

    /**
     * Creates new ArchiveController
     * @param dataObjectClass class of required data object
     * @param server the application server
     * @param support for talking to the application server
     */
    public CommonArchiveController(Class dataObjectClass, AppServer server, AppServerSupport support) {
	this.dataObjectClass = dataObjectClass;
	this.server = server;
	this.appsrvSupport = support;
    }

    /**
     * Searches for the DataObject matching the specified dataObjectClass.
     * If more than one is found, and error is thrown.
     */
    public void processMemberSet(ArchiveMemberSet ms) {
	this.memberSet = ms;
	// The matching data object is chosen only on the first call. Later calls just replace
	// memberSet and skip the search, so seenDObj never changes.
	if (seenDObj != null) return;

	DataObject neededDObj = null;

	ArchiveMember members[] = ms.allMembers();
	// Save anything of interest
	for (int i = 0; i < members.length; i++) {
	    ArchiveMember m = members[i];
	    DataObject dobj = m.getDataObject();
	    if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7, LogFlags.module, 1, 1,
		    "CommonArchiveController: DO=" + dobj+
		    " DO.class="+dobj.getClass());
	    }
	    // Subclasses of dataObjectClass match too. Exactly one member may match: a second match or
	    // no match at all throws a RuntimeException.
	    if (this.dataObjectClass.isAssignableFrom(dobj.getClass())) {
		if (neededDObj != null) {
		    // More than one matching data object
		    throw new RuntimeException(NbBundle.getMessage(CommonArchiveController.class, "DuplicateDataObject_msg"));
		}
		neededDObj = dobj;
	    }
	}
	if (neededDObj == null) {
	    // No matching data object
	    throw new RuntimeException(NbBundle.getMessage(CommonArchiveController.class, "NoDataObject_msg"));
	}
	this.seenDObj = neededDObj;

	// The matched object is taken out of the set, so addEntry gets it only as seenDObj and never
	// in dobjList.
	ms.removeMember(neededDObj);
    }

    /**
     *  Good method to override in subclasses
     *  @param projects is the set of entries to fill
     *  @param dobj is the data object from which the entries are initialized
     *  @param dobjList is the list of DataObjects
     */
    protected abstract void getEntries(Set projects, DataObject dobj, List dobjList)
	throws PackagingIOException;

    /**
     * Collects the archive entries supplied by getEntries for the
     * remaining members.
     */
    public ArchiveEntry[] addEntry()
    throws PackagingIOException {

	List dobjList = new ArrayList();
	// processMemberSet must run before this method. Until then memberSet is null.
	ArchiveMemberSet ms = this.memberSet;
	ArchiveMember members[] = ms.allMembers();
	// Save anything of interest
	for (int i = 0; i < members.length; i++) {
	    ArchiveMember m = members[i];
	    DataObject dobj = m.getDataObject();
	    dobjList.add(dobj);
	    if (LogFlags.debug) {
		LogFlags.lgr.putLine(
		    7, LogFlags.module, 1, 1,
		    "CommonArchiveController: DO=" + dobj+
		    " DO.class="+dobj.getClass());
	    }
	}

	// A HashSet keeps only one of any entries that are equal, for example two FileArchiveEntry
	// objects for the same file.
	Set entries = new HashSet();
	getEntries(entries, seenDObj, dobjList);
	ArchiveEntry result[] = new ArchiveEntry[entries.size()];
	result = (ArchiveEntry[]) entries.toArray(result);

	return result;
    }

    /**
     * Returns 0 when there is no server or support. Otherwise only the first entry returns 1.
     * Every entry is still added to the list that postProcess validates.
     */
    public int willPostprocess(ArchiveEntry entry) {
	if(this.appsrvSupport==null || this.server==null) return 0;
	int hasPostProcess = 0;
	if (entries == null) {
	    entries = new Vector();
	    hasPostProcess = 1;
	}
	entries.add(entry);

	return hasPostProcess;
    }

    public InputStream postProcess(ArchiveEntry entry, InputStream stream) throws IOException {
	if(this.appsrvSupport==null || this.server==null) return stream;

	// While trace level 5 is enabled, validation is skipped and the stream is passed through
	// unchanged.
	if (LogFlags.lgr.test(
		5, LogFlags.module, 1, 1)) {
	    LogFlags.lgr.putLine(
		7, LogFlags.module, 1, 1,
		"CommonArchiveController: no plugin validation for "+this.getClass());
	    return stream;
	}
	// All entries collected so far are validated in one call. The stream is returned unread
	// whether or not validation runs.
	if( !this.appsrvSupport.validate(server, null, entries)) {
	    throw new IOException(MessageFormat.format(
		PackagingBundle.getString("ERR_appsrv_validation"),
		server.getDisplayName()));

	}
	return stream;
    }

}
