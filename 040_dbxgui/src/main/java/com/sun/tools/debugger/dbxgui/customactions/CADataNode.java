package com.sun.tools.debugger.dbxgui.customactions;

import com.sun.tools.debugger.dbxgui.icons.IpeIcons;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import javax.swing.ImageIcon;

import org.openide.ErrorManager;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.RequestProcessor;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

/**
 * Extension of DataNode representing a custom action.
 */

public class CADataNode extends DataNode implements PropertyChangeListener {
    private HashMap map = null;
    private FileObject fileObj = null;
    private CustomAction action=null;
    /**
     * This is a reference to this node. The property supports receive it, and edits in the sheet
     * fire their changes through it.
     */
    private CADataNode node = this;
    private IconChooser chooser = null;
    private PropertyEnv propEnv = null;
    /**
     * Used when the stored icon path is null, or when it is neither accepted by
     * IpeIcons.isForteIcon nor an existing file that passes hasGifExtension.
     */
    private static String defaultIcon =IpeIcons.getIconPath()+"NewDbxActions.gif" ;
    
    public CADataNode(CADataObject dataObject, CustomAction action) {
        super(dataObject, Children.LEAF);
        this.action = action;
        this.fileObj = dataObject.getFileObj();
        this.map = dataObject.getPropertyMap();
        // The node listens to its own property changes. This is how edits reach the action and the
        // file.
        this.addPropertyChangeListener(this);
        
        // Refresh the labels after a short delay.
        RequestProcessor.getDefault().post(new Runnable() {
            public void run () {
                // Runs on the request processor thread 500 ms after construction, not in the
                // constructor. Until then the labels are not taken from the map.
                updateDisplayName();
            }
        }, 500);
        
    }
    
    
    /**
     * Updates the name, display name and description of this node
     * from the property map.
     */
    protected void updateDisplayName() {
        String str = (String) map.get( "WizardData_name" );
        // The false passed to setName keeps the data object from being renamed. That matches
        // isRenameAllowed returning false.
        setDisplayName(str);
        // The name is set without firing a change.
        setName(str,false);
        setShortDescription((String) map.get( "WizardData_tooltip" ));
        
    }
    
    
    /** Returns the icon representing the object in UI.
     * Falls back to the default icon if the stored path is unusable.
     * @param type an integer giving the Javabean definition of the icon type.
     * @return the icon image.
     *
     */
    
    public Image getIcon(int type) {
        String icon = null;
        icon = (String)map.get( "WizardData_iconpath" );
        if ( icon != null ){
            // A path accepted by isForteIcon is loaded as a resource. Any other path must be an
            // existing file whose name passes hasGifExtension.
            if ( IpeIcons.isForteIcon(icon) )
                return Utilities.loadImage(icon);
            else{
                File  f = new File ( icon );
                if ( f.isFile() && IpeIcons.hasGifExtension( icon ) )
                    return new ImageIcon( icon ).getImage();
            }
        }
        // The fallback is written into the map and fired as a change. propertyChange then forwards
        // it to the action and saves the map, so an unusable path is replaced in the file the
        // first time an icon is requested.
        map.put( "WizardData_iconpath", defaultIcon );
        firePropertyChange( "WizardData_iconpath", null,
        defaultIcon );
        return  IpeIcons.findImage( defaultIcon );
    }
    
    
    protected HashMap getPropertyMap() {
        return this.map;
    }
    
    
    public void propertyChange(PropertyChangeEvent e) {
        // Only these four keys are stored and saved. Any other property change returns before the
        // map or the file is touched. Name, tooltip and icon path are also pushed to the action,
        // while the script is only saved.
        if(e.getPropertyName().equals("WizardData_name")) {
            action.setMenuName((String)e.getNewValue());
        } else if(e.getPropertyName().equals("WizardData_tooltip")) {
            action.setToolbarTooltip((String)e.getNewValue());
        } else if(e.getPropertyName().equals("WizardData_iconpath")) {
            // Let the action know, since it has to change the icon
            // in the toolbar, if there is one (via the component property).
            action.setComponentIcon((String)e.getNewValue());
        } else if ( ! e.getPropertyName().equals( "WizardData_script" ) )
            return;
        // The value goes into the map shared with the data object before the whole map is
        // serialized over the file's contents.
        map.put(e.getPropertyName(), e.getNewValue());
        FileLock l = null;
        // Write the updated map back to the file.
        try {
            // The lock is needed to get the output stream. The finally block closes the stream and
            // releases the lock even if writeObject fails. IOExceptions are reported rather than
            // thrown, and the labels are refreshed either way.
            l = fileObj.lock();
            OutputStream os = fileObj.getOutputStream(l);
            ObjectOutputStream oos = new ObjectOutputStream(os);
            try {
                oos.writeObject(map);
            } finally {
                os.flush();
                os.close();
                l.releaseLock();
            }
        } catch(IOException ioerr) {
            ErrorManager.getDefault().notify(ioerr);
        }
        updateDisplayName();
    }
    
    
    public SystemAction getDefaultAction() {
        // The class is cached in a static field after the first lookup, as in the loader.
        return SystemAction.get ( propertiesActionClass == null ? propertiesActionClass = classForName ( "org.openide.actions.PropertiesAction" ) : propertiesActionClass );
    }
    
    /** Help context for this node.
     * @return help context
     */
    public HelpCtx getHelpCtx () {
        return new HelpCtx ("Welcome_fdide_home");
    }
    
    
    
    protected Sheet createSheet(){
        Sheet sheet = new Sheet();
        Sheet.Set props = Sheet.createPropertiesSet();
        props.put(new CAPropertySupport("WizardData_name",
        ABundle.getText("PROP_Name"),
        ABundle.getText("HINT_CustomActionName"),
        this.map,
        this.node));
        props.put(new CAPropertySupport("WizardData_script",
        ABundle.getText("PROP_Script"),
        ABundle.getText("HINT_Script"),
        this.map,
        this.node));
        props.put(new CAPropertySupport("WizardData_tooltip",
        ABundle.getText("PROP_tooltip"),
        ABundle.getText("HINT_tooltip"),
        this.map,
        this.node));
        props.put(new CAIconPropertySupport("WizardData_iconpath",
        ABundle.getText("PROP_iconPath"),
        ABundle.getText("HINT_iconPath"),
        this.map,
        this.node));
        sheet.put(props);
        
        sheet.addPropertyChangeListener(this);
        
        return sheet;
    }
    
    /** Fires Property change - for inner classes
     *
     */

    public void caFirePropertyChange ( String propertyName, Object oldValue, Object newValue ){
        // firePropertyChange is protected in Node. This public wrapper lets the property editors
        // fire changes on this node, which propertyChange then stores and saves.
        firePropertyChange ( propertyName, oldValue, newValue );
    }
    
    
    //
    // Cached action class
    //
    private  static Class propertiesActionClass;
    
    /**
     * @param s  string representing a class
     * @return  the Class for the given name
     * @throws NoClassDefFoundError if s can't be found
     */
    static Class classForName ( String s ){
        try{
            return Class.forName( s );
        } catch ( ClassNotFoundException e ){
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    
}
