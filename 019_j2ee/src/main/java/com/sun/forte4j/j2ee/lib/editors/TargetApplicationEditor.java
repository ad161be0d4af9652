package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.ApplicationSelector;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

/** An editor for properties containing a target application on deployment 
 *  target.
 *
 */

public class TargetApplicationEditor extends PropertyEditorSupport {

    protected String curString = null;
    
    /**
     * true if web application can be selected
     */
    protected boolean selectWebApps;
    
    /**
     * true if J2EE application can be selected
     */
    protected boolean selectJ2EEApps;

    public static final char DIR_SEP = '/';
    public static final char EXT_SEP = '.';
    
    private final static String DEF_EXT = ".appasm"; // NOI18N
    private final static String NO_APPL = NbBundle.getMessage(TargetApplicationEditor.class, "LBL_NoApplication");

    public TargetApplicationEditor() {
        this(true, true);
    }
    
    public TargetApplicationEditor(boolean aSelectWebApps, boolean aSelectJ2EEApps) {
        selectWebApps = aSelectWebApps;
        selectJ2EEApps = aSelectJ2EEApps;
    }
    /**
     * Looks up appName first as given, then with ".appasm" added. Any failure in DataObject.find,
     * including no resource found, gives null.
     */
    public static DataObject getTargetApplDataObj(String appName) {
        FileObject targetAppl = Repository.getDefault().findResource(appName);
        if (targetAppl == null) {
            appName = appName.concat(DEF_EXT);
            targetAppl = Repository.getDefault().findResource(appName);
        }
        try {
            return DataObject.find(targetAppl);
        } catch (Throwable t) {
            // no data object for this application
        }
        return null;
    }
    
    /**
     * Null both when nothing is set and when the stored name displays as the no-application label.
     */
    public String getAsText() {
                
        String retVal = getDisplayValue(curString);
        if (retVal.equals(NO_APPL)) {
            return null;
        }
        return retVal;
    }

    /**
     * Null, "" and the no-application label all clear the value. Any other string is stored as
     * given.
     */
    public void setAsText(String string) throws IllegalArgumentException {
        if (curString != null && (curString.equals(string) || getDisplayValue(curString).equals(string))) {
            return;
        } 
        if (string != null && (string.length() >= 1) && !string.equals(NO_APPL)) {
            curString = string;
            return;
        } 
        curString = null;
    }

    /**
     * Only null and String are accepted. Other types throw IllegalArgumentException.
     */
    public void setValue(Object v) {
        if (v == null) {
            curString = null;
        } else if (v instanceof String) {
            setAsText((String)v);
        } else {
            throw new IllegalArgumentException(NbBundle.getMessage(TargetApplicationEditor.class, "MSG_InvalidDataType"));
        }
    }
    
    public Object getValue() {
        return curString;
    }

    public boolean isPaintable() {
        // The value is painted in the property sheet.
        return true;
    }

    public void paintValue(Graphics gfx, Rectangle box) { 

        // Paint a representation of the value into the given area.
        String toDisplay = getDisplayValue(curString);
        
        FontMetrics fm = gfx.getFontMetrics();

        gfx.setColor(Color.black);
        // Baseline centred in the box with a 4-pixel left inset. For example, height 20, font
        // height 16 and max ascent 13 give (20-16)/2+1+13 = 16.
        gfx.drawString( toDisplay, 4, (box.height - fm.getHeight()) / 2 + 1 + fm.getMaxAscent());
    }

    
    /**
     * Drops the part after the last '.' and turns '/' into '.'. For example, "apps/shop.appasm"
     * becomes "apps.shop". A leading dot at index 0 is kept.
     */
    public static String getDisplayValue(String appString) {
        if (appString == null) {
            return NO_APPL;
        }
        
        String rval = appString;

        // take off extension
        int index = rval.lastIndexOf(EXT_SEP);
        if (index > 0) {
            rval = rval.substring(0, index);
        }

        rval = rval.replace(DIR_SEP, '.');

        return rval;
    }
    
    public boolean supportsCustomEditor() {
        // A custom editor is provided.
        return true;
    }
    
    
    public Component getCustomEditor() {
        final ApplicationSelector selector = new ApplicationSelector(selectWebApps, selectJ2EEApps);
        selector.setApplication(curString);
        return selector;
        
    }
    
    /** Gets the tags offered for the current application.
     *  @return the no-application tag and the current application's display
     *  name, or null if no application is set
     */
    public String[] getTags() {
        // No tags when no application is set. Otherwise the user may pick either the
        // no-application label or the current application.
        if (curString == null || curString.equals(NO_APPL)) {
            return null;
        }

        String[] apps = new String[2];
        apps[0] = NO_APPL;
        apps[1] = getDisplayValue(curString);

        return apps;
    }

}
