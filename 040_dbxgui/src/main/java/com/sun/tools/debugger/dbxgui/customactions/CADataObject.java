package com.sun.tools.debugger.dbxgui.customactions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.HashMap;

import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

/**
 * Representation for a DataObject.
 * Contains structures to store and restore properties
 * from an external file.
 */

public class CADataObject extends MultiDataObject implements Serializable, PropertyChangeListener{
    
    /**
     * Constant used for deserialization.
     */
    private static final long serialVersionUID = -5884496732335713660L;
    
    /**
     * Stores the properties for this file
     */
    private HashMap map = new HashMap();
    
    /**
     * The action object itself.
     */
    private CustomAction caAction=null;
    
    
    /**
     * A file that is the source of this object.
     */
    private FileObject fileObj = null;
    
    private String fname = null;
    
    
    /** constructor
     * @param file the FileObject that is the basis for this DataObject
     * @param loader the CADataLoader object
     */
    public CADataObject(FileObject file, CADataLoader loader)
    throws DataObjectExistsException {
        super(file, loader);
        this.fileObj = file;
        // The map is loaded before CustomAction is built from this.map, so the action receives the
        // loaded map. If loading fails, the field keeps its initial empty HashMap.
        loadPropertyMap();
        CookieSet cookies = getCookieSet();
        // getPropertyMap returns this same instance, so the node and its property supports work on
        // the map that is loaded here.
        caAction = new CustomAction(this.map);
        cookies.add(caAction);
        this.addPropertyChangeListener(this);
    }
    
    
    /**
     * Implement by reading the map from the given FileObject.
     */
    
    private void loadPropertyMap() {
        InputStream is = null;
        try {
            is = fileObj.getInputStream();
            ObjectInputStream ois = new ObjectInputStream(is) {
                // Only classes listed in isPropertyMapClass may be deserialized. Any other class
                // raises InvalidClassException, which is reported by the IOException branch and
                // leaves the map empty.
                protected Class resolveClass(ObjectStreamClass desc)
                throws IOException, ClassNotFoundException {
                    if (!isPropertyMapClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(),
                        "unexpected class in property map");
                    }
                    return super.resolveClass(desc);
                }
            };
            map = (HashMap)ois.readObject();
        } catch(ClassNotFoundException noclass) {
            ErrorManager.getDefault().notify(noclass);
        } catch(FileNotFoundException nofile) {
            ErrorManager.getDefault().notify(nofile);
        } catch(IOException ioerr) {
            ErrorManager.getDefault().notify(ioerr);
        } finally {
            // The stream is closed even when reading fails, and a failure to close is only
            // reported.
            if (is != null) {
                try {
                    is.close();
                } catch(IOException ioerr) {
                    ErrorManager.getDefault().notify(ioerr);
                }
            }
        }
    }
    
    /**
     * Classes that may appear in a stored property map.
     */
    private static boolean isPropertyMapClass(String name) {
        // Names must match exactly. Number is listed because it is Integer's serializable
        // superclass and appears in the stream with it. A new value type needs its own name and
        // its superclasses' names added here.
        return name.equals("java.util.HashMap")
            || name.equals("java.lang.String")
            || name.equals("java.lang.Boolean")
            || name.equals("java.lang.Integer")
            || name.equals("java.lang.Number");
    }
    
    /** Getter for the property map
     * @return the map for the properties
     */
    public HashMap getPropertyMap() {
        return this.map;
    }
    
    
    public FileObject getFileObj() {
        return fileObj;
    }
    
    
    public HelpCtx getHelpCtx() {
        return new HelpCtx("Welcome_fdide_home");
    }
    
    protected Node createNodeDelegate() {
        return new CADataNode(this,caAction );
    }
    
    /** Renaming is not allowed.
     * @return false.
     */
    public boolean isRenameAllowed() {
        return false;
    }
    
    public void propertyChange(PropertyChangeEvent e) {
    }
}
