/*
 * Data loader that claims files with the xml-pool extension and wraps each one in a
 * ConnectionPoolDataObject, which in turn supplies the explorer node. It also supplies the
 * loader's localized display name and its grouped context-menu actions.
 */
package com.meltatra.ias.tools.forte.resreg.pool;

import org.openide.loaders.ExtensionList;
import org.openide.util.NbBundle;

public class ConnectionPoolDataLoader extends
	org.openide.loaders.UniFileLoader {
static Class connectionPoolDataLoaderClass;

/** Constructor */
	public ConnectionPoolDataLoader() {
		// The data object class is passed as a name, so the loader can be built without loading
		// that class first.
		this("com.meltatra.ias.tools.forte.resreg.pool.ConnectionPoolDataObject");
	}

	protected ConnectionPoolDataLoader (String recognizedObjectClass) {
		super (recognizedObjectClass);
	}
	
	protected String defaultDisplayName() {
		// Display name comes from the bundle key LBL_loaderName, resolved against this class's
		// package.
		return NbBundle.getMessage(connectionPoolDataLoaderClass == null ? (connectionPoolDataLoaderClass = loadClass( "com.meltatra.ias.tools.forte.resreg.pool.ConnectionPoolDataLoader" ) ) : connectionPoolDataLoaderClass , "LBL_loaderName"); // NOI18N
	}

	protected void initialize () {
		// The superclass is initialized first; the extension list set afterwards replaces whatever
		// list existed before.
		super.initialize ();
		ExtensionList extensions = new ExtensionList ();
		extensions.addExtension ("xml-pool");
		setExtensions (extensions);
	}

	protected org.openide.util.actions.SystemAction[] defaultActions() {
		// Null entries act as menu separators, splitting the actions into open, clipboard, delete
		// and rename, template, and tools and properties groups.
		return new org.openide.util.actions.SystemAction[] {
			org.openide.util.actions.SystemAction.get(org.openide.actions.OpenAction.class),
			org.openide.util.actions.SystemAction.get(org.openide.actions.FileSystemAction.class),
			null,
			org.openide.util.actions.SystemAction.get(org.openide.actions.CutAction.class),
			org.openide.util.actions.SystemAction.get(org.openide.actions.CopyAction.class),
			org.openide.util.actions.SystemAction.get(org.openide.actions.PasteAction.class),
			null,
			org.openide.util.actions.SystemAction.get(org.openide.actions.DeleteAction.class),
			org.openide.util.actions.SystemAction.get(org.openide.actions.RenameAction.class),
			null,
			org.openide.util.actions.SystemAction.get(org.openide.actions.SaveAsTemplateAction.class),
			null,
			org.openide.util.actions.SystemAction.get(org.openide.actions.ToolsAction.class),
			org.openide.util.actions.SystemAction.get(org.openide.actions.PropertiesAction.class),
		};
	}

	protected org.openide.loaders.MultiDataObject createMultiObject (org.openide.filesystems.FileObject primaryFile) 
	throws org.openide.loaders.DataObjectExistsException, java.io.IOException 
	{
		// Called for each primary file the loader recognizes, so every xml-pool file gets its own
		// data object bound to this loader.
		return new ConnectionPoolDataObject(primaryFile, this);
	}

	static Class loadClass (String className) {
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError (ex.getMessage ());
		}
	}
}
