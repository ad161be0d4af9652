/*
 * Groups an xd file and its same-named sibling files with the extensions c, cc, o, h or res into
 * one data object. findPrimaryFile maps each file to its xd primary. createMultiObject wraps that
 * primary in an XdSrcObject. The primary entry becomes a template entry that fills in the new
 * name, and each sibling becomes a Numb entry. The action list is built once and kept in a static
 * field shared by all instances.
 */
package com.sun.tools.xdplugin.loaders;

import java.io.IOException;
import java.text.Format;
import java.util.Map;
import java.util.Properties;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.MapFormat;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class XdSrcLoader extends MultiFileLoader {

    static final long serialVersionUID = -4194509975553690430L;

    protected XdSrcLoader(String representationClassName) {
        super(representationClassName);
    }

    protected XdSrcLoader(Class representationClass) {
        super(representationClass);
    }

    protected XdSrcLoader() {
        super("com.sun.tools.xdplugin.loaders.XdSrcObject"); // NOI18N
    }

    /**
     * A file with one of these extensions joins a group only when an xd file with the same base
     * name sits in the same folder.
     */
    private static final String[] secondaryExtensions = {"c", "cc", "o", "h", "res"};

    protected SystemAction[] createDefaultActions() {
	// Each null entry is a separator in the action menu.
	return new SystemAction[] {
	    SystemAction.get(com.sun.tools.xdplugin.tools.XdStartAction.class),
	    SystemAction.get(org.openide.actions.FileSystemAction.class),
	    null,
	    SystemAction.get(org.openide.actions.CutAction.class),
	    SystemAction.get(org.openide.actions.CopyAction.class),
	    SystemAction.get(org.openide.actions.PasteAction.class),
	    null,
	    SystemAction.get(org.openide.actions.DeleteAction.class),
	    SystemAction.get(org.openide.actions.RenameAction.class),
	    null,
	    SystemAction.get(org.openide.actions.ToolsAction.class),
	    SystemAction.get(org.openide.actions.PropertiesAction.class),
	};
    }

    protected static SystemAction[] standardActions = null;

    /**
     * The static field is shared by every loader instance. The first caller builds it under a lock
     * on the runtime class, with a second null check so that only one thread creates it. Later
     * calls return the cached array without locking.
     */
    protected SystemAction[] defaultActions() {
	if (standardActions != null)
	    return standardActions;
	synchronized (getClass()) {
	    if (standardActions == null)
		standardActions  = createDefaultActions();
	}
	return standardActions;
    }

    protected String defaultDisplayName() {
	return NbBundle.getMessage(XdSrcLoader.class, "LBL_xd_loader_display_name"); // NOI18N
    }

    /**
     * Folders and unmatched files give null, so this loader does not claim them. For example,
     * foo.cc with foo.xd beside it gives foo.xd, which is marked important while foo.cc is marked
     * unimportant. A foo.cc with no foo.xd beside it gives null.
     */
    protected FileObject findPrimaryFile(FileObject fo) {
	if (fo.isFolder())
	    return null;

        if (fo.hasExt("xd")) {
            return fo;
        }

        for(int i=0; i < secondaryExtensions.length; i++) {
            if (fo.hasExt(secondaryExtensions[i])) {
                FileObject fb = FileUtil.findBrother(fo, "xd");
                if (fb != null) {
                    fb.setImportant(true);
                    fo.setImportant(false);
                    return fb;
                }
            }
        }

        return null;
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile)
    throws DataObjectExistsException, IOException {
        return new XdSrcObject(primaryFile, this);
    }

    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile) {
        return new XdFormat(obj, primaryFile);
    }

    protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
        // Secondary files are marked unimportant before they get a Numb entry.
        secondaryFile.setImportant(false);
        return new org.openide.loaders.FileEntry.Numb(obj, secondaryFile);
    }


    public static class XdFormat extends org.openide.loaders.FileEntry.Format {
	public XdFormat(MultiDataObject obj, FileObject primaryFile) {
            super(obj, primaryFile);
	}

	/**
	 * When an object is created from a template, each %<%NAME%>% in it is replaced with the new
	 * name. For example, with the name panel, %<%NAME%>%.h becomes panel.h.
	 */
	protected Format createFormat(FileObject target, String name, String ext) {
            Map map = new Properties();
            map.put("NAME", name);
            MapFormat format = new MapFormat(map);
            format.setLeftBrace("%<%");
            format.setRightBrace("%>%");
            return format;
	}
    }

}
