package com.sun.forte4j.j2ee.lib.appasm;

import com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.AssembleeDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.web.WebApp;
import com.sun.forte4j.j2ee.lib.util.StreamArchiveEntry;
import com.sun.forte4j.j2ee.packaging.FileArchiveEntry;
import com.sun.forte4j.j2ee.packaging.URLArchiveEntry;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;

/**
 * The reference an assembly keeps to one module, filled in by the module through its setter: the
 * module's deployment descriptor as it was handed over and as it stands in the assembly, its name,
 * icons, properties, standard data and archive resources. The nested classes read the descriptor
 * of an EJB module and of a web application.
 */
public abstract class Assemblee implements AssembleeReference, AssembleeSetter,
	AssembleeSetter.DDFactory {

	/** An EJB module; its descriptor is an ejb-jar. */
	public static class EjbAssemblee extends Assemblee {
		public BaseBean createGraph(InputStream in) {
			return EjbJar.createGraph(in);
		}

		public Class getRootClass() {
			return EjbJar.class;
		}
	}

	/** A web application; its descriptor is a web-app. */
	public static class WebAppAssemblee extends Assemblee {
		public BaseBean createGraph(InputStream in) {
			return WebApp.createGraph(in);
		}

		public Class getRootClass() {
			return WebApp.class;
		}
	}

	private String id;
	private String oldId;
	private String name;
	private String oldName;
	/** Icons by type; the one set without a type is under null and stands for every type. */
	private Map icons = new HashMap();
	private Properties properties = new Properties();
	private BaseBean originalDD;
	private BaseBean currentDD;
	private StandardData standardData;
	private ArchiveEntry[] resources = new ArchiveEntry[0];
	private int ddUpdateMode = SYNC_UPDATE;
	private int resourceUpdateMode = SYNC_UPDATE;
	private int status = REF_STATUS_OK;
	private String statusReason;
	private AssemblerNotifier notifier;

	/**
	 * The name of the file system that holds a module, e.g. the folder of a web module.
	 */
	public static String getFileSysName(FileSystem fs) {
		return fs.getSystemName();
	}

	public String getId() {
		return id;
	}

	public String getComponentId() {
		return id;
	}

	public String getOldComponentId() {
		return oldId;
	}

	public void setId(String id) {
		oldId = this.id;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getOldName() {
		return oldName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void updateName(String oldname) {
		oldName = oldname;
		notifyAssembler(AssembleeEvents.NOTIFY_RENAME);
	}

	public String getIcon(String type) {
		return (String) (icons.containsKey(type) ? icons.get(type) : icons.get(null));
	}

	public Map getIcons() {
		return icons;
	}

	public void setIcon(String icon) {
		icons.put(null, icon);
	}

	public void setIcon(String type, String icon) {
		icons.put(type, icon);
	}

	public String getProperty(String name) {
		return properties.getProperty(name);
	}

	public void setProperty(String name, String value) {
		properties.setProperty(name, value);
	}

	/** isDD other than 0 sets the mode of descriptor updates, 0 that of resource updates. */
	public void setUpdateMode(int updateMode, int isDD) {
		if (isDD != 0)
			ddUpdateMode = updateMode;
		else
			resourceUpdateMode = updateMode;
	}

	public BaseBean getOriginalDeploymentDescriptor() {
		return originalDD;
	}

	public BaseBean getCurrentDeploymentDescriptor() {
		return currentDD;
	}

	/**
	 * The assembly works on a copy, so the module's own graph stays as the module keeps it.
	 */
	public void setDeploymentDescriptor(BaseBean descriptor) {
		originalDD = descriptor;
		currentDD = (BaseBean) descriptor.clone();
	}

	public void setDeploymentDescriptor(InputStream ddfile) {
		setDeploymentDescriptor(createGraph(ddfile));
	}

	public void setDeploymentDescriptor(String systemId) {
		try (InputStream in = new URL(systemId).openStream()) {
			setDeploymentDescriptor(in);
		} catch (IOException e) {
			throw new IllegalArgumentException(systemId, e);
		}
	}

	/**
	 * The new descriptor's content is merged into the current graph, so whoever listens to that
	 * graph sees the change.
	 */
	public void updateDeploymentDescriptor(BaseBean dd) {
		if (ddUpdateMode == NO_UPDATE)
			return;
		if (currentDD == null)
			currentDD = dd;
		else
			currentDD.merge(dd);
		notifyAssembler(AssembleeEvents.NOTIFY_DDESC);
	}

	public void updateDeploymentDescriptor(InputStream ddfile) {
		updateDeploymentDescriptor(createGraph(ddfile));
	}

	public void updateDeploymentDescriptor(String fileName) {
		try (InputStream in = new FileInputStream(fileName)) {
			updateDeploymentDescriptor(in);
		} catch (IOException e) {
			throw new IllegalArgumentException(fileName, e);
		}
	}

	/** The changes were made on the module's graph; the current graph takes them over. */
	public void updateDeploymentDescriptor(PropertyChangeEvent[] changes) {
		updateDeploymentDescriptor(originalDD);
	}

	/** No assemblee descriptor comes with these modules. */
	public AssembleeDescriptor getAssembleeDescriptor() {
		return null;
	}

	public StandardData getStandardData() {
		return standardData;
	}

	public void setStandardData(StandardData sdata) {
		standardData = sdata;
	}

	public void updateStandardData(StandardData sdata) {
		standardData = sdata;
		notifyAssembler(AssembleeEvents.NOTIFY_CHANGED);
	}

	public ArchiveEntry[] getResources() {
		return resources;
	}

	public void setResources(FileObject[] files) {
		resources = new ArchiveEntry[files.length];
		for (int i = 0; i < files.length; i++) {
			File f = org.openide.filesystems.FileUtil.toFile(files[i]);
			try {
				resources[i] = f != null ? (ArchiveEntry) new FileArchiveEntry(f, files[i].getNameExt())
					: new URLArchiveEntry(files[i].getURL(), files[i].getNameExt());
			} catch (IOException e) {
				throw new IllegalArgumentException(files[i].getPath(), e);
			}
		}
	}

	public void setResources(String[] files) {
		resources = new ArchiveEntry[files.length];
		for (int i = 0; i < files.length; i++)
			resources[i] = new FileArchiveEntry(new File(files[i]), new File(files[i]).getName());
	}

	public void updateResources(FileObject[] files) {
		if (resourceUpdateMode != NO_UPDATE)
			setResources(files);
	}

	public void updateResources(String[] files) {
		if (resourceUpdateMode != NO_UPDATE)
			setResources(files);
	}

	public void updateResources(InputStream[] streams, String[] externalPaths) {
		if (resourceUpdateMode == NO_UPDATE)
			return;
		resources = new ArchiveEntry[streams.length];
		for (int i = 0; i < streams.length; i++)
			resources[i] = new StreamArchiveEntry(externalPaths[i], streams[i]);
	}

	public void clearResources() {
		resources = new ArchiveEntry[0];
	}

	public String getFactoryName() {
		return getClass().getName();
	}

	public String getModuleClassName() {
		return getClass().getName();
	}

	public int getStatus() {
		return status;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public void updateStatus(int newStatus, String reason) {
		status = newStatus;
		statusReason = reason;
	}

	public void setAssemblerNotifier(AssemblerNotifier notifier) {
		this.notifier = notifier;
	}

	/** The reference keeps nothing that the assembler's events change. */
	public void notifyEvent(int event, AppServer appServer, J2eeAppStandardData appData) {
	}

	/** The data object is found again: the reference is valid once more. */
	public void restoreReference(DataObject d, AppServer server, DataObject dObjReferer) {
		updateStatus(REF_STATUS_OK, null);
	}

	private void notifyAssembler(int event) {
		if (notifier != null)
			notifier.notifyEvent(this, event);
	}
}
