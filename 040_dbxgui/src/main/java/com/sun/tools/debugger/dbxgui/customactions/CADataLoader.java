package com.sun.tools.debugger.dbxgui.customactions;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.actions.SystemAction;

/**
 * Data Loader for DataObject.
 * Extends UniFileLoader which recognizes one file with
 * certain extension.
 */

public class CADataLoader extends UniFileLoader{
    
    // this enables a file with NewDbxButtonAction.fileExt extension to be recognized
    private static final String REQUIRED_EXTENSION = NewDbxButtonAction.fileExt;
    
    /** Required for Serializable objects */
    private static final long serialVersionUID = 36420555958054115L;
    
    /** Default Constructor.
     * Construct a loader for UserDefined file type by specifying the
     * representation class
     */
    public CADataLoader() {
        // The representation class is named as a string, so it must stay in step with
        // createMultiObject, which always builds a CADataObject.
        super("com.sun.tools.debugger.dbxgui.customactions.CADataObject");
    }
    
    protected String defaultDisplayName() {
        return ABundle.getText ("LBL_DbxCustomActionsLoader");
    }
    
    /**
     * Files are recognized by extension alone. The extension comes from
     * NewDbxButtonAction.fileExt, so changing that constant changes which files this loader
     * claims.
     */
    protected void initialize() {
        super.initialize();
        // add a file type recognizer to provide the loader with the new extension we want
        ExtensionList extensions = new ExtensionList();
        extensions.addExtension(REQUIRED_EXTENSION);
        setExtensions(extensions);
    }
    
    /**
     * Actions these loaders works with.
     */
    protected SystemAction[] defaultActions() {
        // The null entries become separators in the menu. Each action class is looked up once and
        // cached in a static field, and a class that cannot be found surfaces as
        // NoClassDefFoundError.
        return new SystemAction[] {
            SystemAction.get ( moveUpActionClass == null ? moveUpActionClass = classForName ( "org.openide.actions.MoveUpAction" ) : moveUpActionClass ),
            SystemAction.get ( moveDownActionClass == null ? moveDownActionClass = classForName ( "org.openide.actions.MoveDownAction" ) : moveDownActionClass ),
            null,
            SystemAction.get ( cutActionClass == null ? cutActionClass = classForName ( "org.openide.actions.CutAction" ) : cutActionClass ),
            SystemAction.get ( copyActionClass == null ? copyActionClass = classForName ( "org.openide.actions.CopyAction" ) : copyActionClass ),
            null,
            SystemAction.get ( deleteActionClass == null ? deleteActionClass = classForName ( "org.openide.actions.DeleteAction" ) : deleteActionClass ),
            null,
            SystemAction.get ( toolsActionClass == null ? toolsActionClass = classForName ( "org.openide.actions.ToolsAction" ) : toolsActionClass ),
            SystemAction.get ( propertiesActionClass == null ? propertiesActionClass = classForName ( "org.openide.actions.PropertiesAction" ) : propertiesActionClass ),
            
        };
    }
    
    /** Finds the primary file for given file object. */
    protected FileObject findPrimaryFile(FileObject fo) {
        FileObject fileObj = super.findPrimaryFile(fo);
        if (fileObj == null) return null;
        return fileObj;
    }
    
    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
        // The data object reads the file's property map in its constructor.
        return new CADataObject(primaryFile,this);
    }
    
    //
    // Cached action classes
    //
    private  static Class moveUpActionClass;
    
    private  static Class moveDownActionClass;
    
    private  static Class cutActionClass;
    
    private  static Class copyActionClass;
    
    private  static Class deleteActionClass;
    
    private  static Class toolsActionClass;
    
    private  static Class propertiesActionClass;
    
    
    /**
     * @param s  string representing a class
     * @return  the Class for the given name
     * @throws NoClassDefFoundError if s can't be found
     */
    static Class classForName ( String s ){
        // The checked ClassNotFoundException becomes an unchecked error, so callers such as
        // defaultActions need no throws clause.
        try{
            return Class.forName( s );
        } catch ( ClassNotFoundException e ){
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
