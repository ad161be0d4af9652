package com.sun.tools.ide.uml.integration.netbeans.listeners;

import com.lanronia.uml.core.support.umlsupport.Log;
import com.sun.tools.ide.uml.integration.ide.events.ClassInfo;
import com.sun.tools.ide.uml.integration.netbeans.EventUtilities;
import com.sun.tools.ide.uml.integration.netbeans.NBUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.Import;
import org.openide.src.SourceElement;

public class SourcePropertyChanges implements PropertyChangeListener {
    
    private static Vector <SourcePropertyChanges> listeners = new Vector <SourcePropertyChanges> ();
    private EventUtilities mEventUtil = new EventUtilities();
    private SourceElement sourceElement;
    private Vector mClassNames = new Vector();
    
    /** Creates a new instance of SourcePropertyChanges */
    public SourcePropertyChanges() {
        Log.entry("Entering function SourcePropertyChanges::SourcePropertyChanges");
    }
    
    
    
    public void propertyChange(PropertyChangeEvent evt) {
        Log.entry("Entering function SourcePropertyChanges::propertyChange");
        if (evt.getPropertyName().equals("status")) {
            SourceElement source = (SourceElement)evt.getSource();
            
            // get all of the classes in it
            
            // 3 is the fully parsed status
            if (source.getStatus() == 3) {
                
                // If we have class names then reconcile the class changes.
                
                if (mClassNames.size() > 0) {
                    handleClassesEvent(evt);
                }
                // The known class names are rebuilt from the current classes.
                mClassNames.clear();
                
                // Get the classes for the first time.
                ClassElement[] classes = source.getClasses();
                
                // Each class gets its own member listener, and its name is recorded for later add
                // and remove checks.
                for (int i = 0; i < classes.length; i++) {
                    ClassPropertyChanges classChanges = new ClassPropertyChanges();
                    classChanges.addClassMemberListeners(classes[i], true);
                    mClassNames.add(classes[i].getName());
                }
            }
        } else if (evt.getPropertyName().equals("imports")) {
            handleImportsEvent(evt);
        } else if (evt.getPropertyName().equals("package")) {
            handlePackageEvent(evt);
        } else if (evt.getPropertyName().equals("classes")) {
            handleClassesEvent(evt);
        }
    }
    
    
    @Override
    public boolean equals(Object obj) {
        Log.entry("Entering function SourcePropertyChanges::equals");
        return obj == this;
    }
    
    /**
     * tellDescribe is passed through unchanged to every class listener.
     */
    public void addSourceListeners(SourceElement source, boolean tellDescribe) {
        Log.entry("Entering function SourcePropertyChanges::addSourceListeners");
        ClassElement[] classes = source.getClasses();
        // We need to look for changes to the classes and method definitions
        for (int i = 0; i < classes.length; i++) {
            ClassPropertyChanges classChanges = new ClassPropertyChanges();
            classChanges.addClassMemberListeners(classes[i], tellDescribe);
            mClassNames.add(classes[i].getName());
        }
        
        // We also need to look for changes to the source
        source.addPropertyChangeListener(this);
        // Kept so removeSourceListeners can detach from the same source later.
        sourceElement = source;   // save for later removal
        // Registered in the shared list so removeListeners can detach every instance at once.
        listeners.add(this); 
    }
    
    public void removeSourceListeners() {
        Log.entry("Entering function SourcePropertyChanges::removeSourceListeners");
        if (sourceElement != null) {
            sourceElement.removePropertyChangeListener(this);
            // Clearing the saved source makes a second call do nothing.
            sourceElement = null;
            listeners.remove(this);
        }
    }
    
    protected void handleImportsEvent(PropertyChangeEvent evt) {
        Log.entry("Entering function SourcePropertyChanges::handleImportsEvent");
        
        if ( evt.getSource() instanceof SourceElement) {
            SourceElement source = (SourceElement)evt.getSource();
            // It's easier to dump the info and do everything at once.
            ClassElement clazz = findSourceClass(source);
            if ( clazz != null ) {
                ClassInfo info = mEventUtil.createBasicClassInfo(clazz, 1);
                Vector imports = new Vector();
                
                Import[] elements = source.getImports();
                 for ( int i = 0; i < elements.length; i++){
                    // Imports without an identifier are left out of the list.
                    if( elements[i].getIdentifier() != null )
                    {
                        imports.add(elements[i].getIdentifier().toString());
                    }
                }
                // The whole import list is replaced at once rather than diffed.
                info.setImports(imports); 
                
                NBUtils.update(info);
            }
        }
    }
    
    protected void handlePackageEvent(PropertyChangeEvent evt) {
        Log.entry("Entering function SourcePropertyChanges::handlePackageEvent");
    }
    
    protected void handleClassesEvent(PropertyChangeEvent evt) {
        Log.entry("Entering function SourcePropertyChanges::handleClassesEvent");
        SourceElement source = (SourceElement)evt.getSource();
        Identifier pId = source.getPackage();
        Vector removed = findRemovedClasses(source);
        Vector added = findAddedClasses(source.getClasses());
        
        // Now figure out our course of action
        
        // Send a delete event for each removed class.
        if (removed.size() > 0) {
            // Deletions are sent before any additions are reported.
            for (int i = 0; i < removed.size(); i++) {
                Identifier id = (Identifier)(removed.elementAt(i));
                ClassInfo info = new ClassInfo(2);
                // A missing package or name is reported as an empty string.
                info.setPackage(pId != null ? pId.getFullName() : "");
                info.setName(id != null ? id.getName() : "");
                NBUtils.update(info);
            }
        }
        
        // Add classes one at a time
        for (int j = 0; j < added.size(); j++) {
            Identifier id = (Identifier)(added.elementAt(j));
            // Every added identifier came from source.getClasses(), so this lookup targets a class
            // that is present in the source.
            ClassElement sourceClass = source.getClass(id);
            // Each newly added class gets its own member listener, just as at first registration.
            ClassPropertyChanges propC = new ClassPropertyChanges();
            propC.addClassMemberListeners(sourceClass, true);
            ClassInfo info = mEventUtil.createNewClassInfo(sourceClass);
            info.setPackage(pId != null ? pId.getFullName() : "");
            NBUtils.update(info);
        }

        mClassNames.removeAll(removed);
        mClassNames.addAll(added);
    }
    
    private Vector findRemovedClasses(SourceElement source) {
        Log.entry("Entering function SourcePropertyChanges::findRemovedClasses");
        Vector retVal = new Vector();
        for (int i = 0; i < mClassNames.size(); i++) {
            Identifier id = (Identifier)(mClassNames.elementAt(i));
            if (source.getClass(id) == null) {
                retVal.add(id);
            }
        }
        return retVal;
    }
    
    private Vector findAddedClasses(ClassElement[] curClasses) {
        Log.entry("Entering function SourcePropertyChanges::findAddedClasses");
        Vector retVal = new Vector();
        for (int i = 0; i < curClasses.length; i++) {
            retVal.add(curClasses[i].getName());
        }

        Identifier lookingFor = null;
        // Walking backwards lets retVal.remove(i) drop by index while retVal still lines up with
        // curClasses for every index not yet visited. With curClasses [A, B, C] and known [B], C
        // stays, B is removed at index 1, and [A, C] is returned.
        for ( int i = curClasses.length - 1; i >= 0; i--) {
            lookingFor = curClasses[i].getName();
            // A current class found among the known names is not new.
            for (int j = 0; j < mClassNames.size(); j++) {
                Identifier id = (Identifier)(mClassNames.elementAt(j));
                if (id.compareTo(lookingFor, true)) {
                    // already known, so it is not an added class
                    retVal.remove(i);
                    break;
                }
            }
        }
        
        return retVal;
    }
    
    /* This is kind of fragile: the class is looked up by the package name
     * and the data object name.
     **/
    protected ClassElement findSourceClass(SourceElement source) {
        Log.entry("Entering function SourcePropertyChanges::findSourceClass");
        ClassElement retVal = null;
        if (source != null) {
            DataObject dObj = (DataObject)source.getCookie(DataObject.class);
            // now build the class name which uses the package name and the file object name.
            String name = dObj.getName();
            String fullName;

            // A source without a package yields null, so no class is found and nothing is updated.
            if (source.getPackage() != null) {
                // Package "a.b" and data object "Foo" give "a.b.Foo".
                fullName = source.getPackage().getFullName() + "." + name;
                retVal = source.getClass(Identifier.create(fullName, name));
            }

        }
        return retVal;
    }
    
    /**
     * Get the full source file name for the given source element
     * This can include system paths so do not use in the UI.
     *
     * @param source The source element for which we want the display name.
     * @param oldPackDir The directory that the element is moving away from.
     * @return the source file name as a string.
     */
    protected String getSourceFileName(SourceElement source, String oldPackDir) {
        Log.entry("Entering function SourcePropertyChanges::getSourceFileName");
        // Stays empty if the file system cannot be reached.
        String retVal = "";
        DataObject dObj = (DataObject)source.getCookie(DataObject.class);
        FileObject fo = dObj.getPrimaryFile();
        try {
            retVal = fo.getFileSystem().getDisplayName();
        
            // now build the path from the file system name, the old package directory and the file path.

            if (oldPackDir.length() > 0) {
                retVal += File.separator + oldPackDir;
            }

            retVal += File.separator + fo.getPath();
        } catch (FileStateInvalidException fsiE) {
            // ignored; the file system name stays as far as it was built
        }
        
        return retVal;
    }
    
    /**
     * Synchronized on the class because all instances share one registry.
     */
    public static synchronized void removeListeners() {
        Log.entry("Entering function SourcePropertyChanges::removeListeners");
        // Walking backwards keeps the loop in range while each removeSourceListeners call shrinks
        // the shared vector by one entry.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            SourcePropertyChanges spc = (SourcePropertyChanges)listeners.elementAt(i);
            spc.removeSourceListeners();
        }
    }
}
