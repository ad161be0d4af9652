package com.sun.forte4j.j2ee.lib.appasm;

import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.AssembleeDescriptor;
import com.sun.forte4j.j2ee.packaging.PackagingIOException;

import java.beans.PropertyChangeEvent;
import java.io.InputStream;
import java.util.Map;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

/**
 * Object that acts as a handle to information
 * associated with the asseemblee.
 */

public interface AssembleeReference {

	/** Assembleereference has a valid target reference.
	*/
	public static final int REF_STATUS_OK 	= 0x0001;

	/** Assembleereference has an invalid target reference.
	*/
	public static final int REF_STATUS_NOTFND 	= 0x0002;

	/** Assembleereference has a meaningless reference i.e. similar
	* to lost reference.
	*/
	public static final int REF_STATUS_BROKEN 	= 0x0003;

	/** Assembleereference has been deleted.
	*/
	public static final int REF_STATUS_DELETED 	= 0x0004;

	/** Assembleereference target has changed because one of its
	* properties have changed e.g. the target name changed.
	*/
	public static final int REF_STATUS_CHANGED 	= 0x0005;

	/** The id of this assemblee reference.
	 */
	public String getId();

	/** Get the current component id of the assemblereference 's
	 * object.
	 */
	public String getComponentId();

	/** the component id of the assembly reference before it was
	 * updated by the assemblee.
	 */
	public String getOldComponentId();

	/**
	 * Key String which can be used to get to one of the icons.
	 */
	public String getIcon(String type);

	/**
	 * Get the map of all the icons
	 */
	public Map getIcons();

	/** Get the text label associated with this assemblereference.
	* This identifies it to the user.
	*/
	public String getName();

	/**
	 * the name of the assembly reference before it was updated
	 * by the assemblee.
	 */
	public String getOldName();

	/**
	 * Return an assemblee property for a basic type.
	 */
	public String getProperty(String name);

	/**
	 * Original deployment descriptor of this assemblee in the format its
	 * beans would produce it in.
	 */
	public BaseBean getOriginalDeploymentDescriptor();

	/**
	 * Get the Standard format object model that would represent this
	 * assemblee.
	 */
	public StandardData getStandardData();

	/**
	 * Current deployment descriptor of this assemblee in the format its
	 * beans would produce it in.
	 */
	public BaseBean getCurrentDeploymentDescriptor();

	/**
	 * Get the assemblee descriptor of this assemblee.
	 */
	public AssembleeDescriptor getAssembleeDescriptor();

	/**
	 * Get the name of the assemblee factory that created the assemblee
	 * reference.
	 */
	public String getFactoryName();

	/**
	 * Array of other archivable resource objects that must be included
	 * if this assemblee is packaged into its own archive.
	 */
	public ArchiveEntry[] getResources();

	/**
	 * Update the deployment descriptor from the named file.
	 */
	public void updateDeploymentDescriptor(String fileName);

	/**
	 * Update from an inputstream containing the deploment descriptor.
	 */
	public void updateDeploymentDescriptor(InputStream ddfile);

	/**
	 * Update from a newly provided BeanGraph representation of this
	 * asseblee's deployment descriptor.
	 */
	public void updateDeploymentDescriptor(BaseBean dd);

	/**
	 * Update from a set of propertychangeevents.
	 */
	public void updateDeploymentDescriptor(PropertyChangeEvent[] changes);

	/**
	 * Update the standard data associated with this asseblee.
	 */
	public void updateStandardData(StandardData sdata);

	/**
	 * Update the resources associated with this asseblee.
	 */
	public void updateResources(FileObject[] resources);

	/**
	 * Update the resources associated with this asseblee.
	 */
	public void updateResources(String[] resources);

	/**
	 * Update the resources associated with this asseblee from
	 * inputstreams and their external paths.
	 */
	public void updateResources(InputStream[] resources, String[] externalPaths);

	/**
	 * Notification from Assembly manager that the status of this
	 * assemblee reference has changed.
	 */
	public void updateStatus(int newStatus, String reason);

	/**
	 * Notification from Assembly manager that the name of this
	 * assemblee reference has changed.
	 */
	public void updateName(String oldname);

	/**
	 * Clear all resources related to this entry.
	 */
	public void clearResources();

	/**
	 * Notification of an event.
	 * @param event the event that happen to this assemblee object.
	 * @param appServer the application server.
	 * @param appData standard format data for the entire application.
	 *
	 */
	public void notifyEvent(int event, AppServer appServer,
			J2eeAppStandardData appData)
			throws PackagingIOException;

	/**
	 * Set the notifier through which this assemblee reference
	 * reports events to the assembler.
	 */
	public void setAssemblerNotifier(AssemblerNotifier notifier);

	/**
	 * Get the status of this assemblee reference, whose int values
	 * are defined in this interface.
	 */
	public int getStatus();

	/**
	 * Get the reason associate with the last status.
	 */
	public String getStatusReason();

	/**
	 * Get the class name of the module that implemented this interface.
	 */
	public String getModuleClassName();

	/**
	 * Restore this reference for the given DataObject from its
	 * referer.
	 */
	 public void restoreReference(DataObject d, AppServer server,
		DataObject dObjReferer);
}
