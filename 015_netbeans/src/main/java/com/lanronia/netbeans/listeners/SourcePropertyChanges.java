/*
 * Listens to a parsed Java source element and reports class and import changes through
 * NBUtils.update. addSourceListeners attaches class-member listeners for each class, records the
 * class names in mClassNames and registers the instance in a shared static list. On a "classes"
 * event, or on a "status" event that reaches STATUS_OK, handleClassesEvent compares mClassNames
 * with the source's current classes and sends removal and addition messages. An "imports" event
 * resends the import list of the class named after the file. removeListeners detaches every
 * registered instance at once.
 */
package com.lanronia.netbeans.listeners;

import com.lanronia.integration.Log;
import com.lanronia.integration.events.ClassInfo;
import com.lanronia.netbeans.GDEventUtilities;
import com.lanronia.netbeans.NBUtils;
import com.lanronia.netbeans.ProjectController;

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

public class SourcePropertyChanges implements PropertyChangeListener
{
    /**
     * All instances currently attached to a source, shared so that removeListeners can detach them
     * together.
     */
    private static Vector listeners = new Vector();
    private SourceElement sourceElement;
    private GDEventUtilities mEventUtil = new GDEventUtilities();
    /**
     * Identifiers of the classes last seen in the source; this is the baseline for finding added
     * and removed classes.
     */
    private Vector mClassNames = new Vector();

    public SourcePropertyChanges()
    {
        Log.entry("Entering function SourcePropertyChanges::SourcePropertyChanges");
        return;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        Log.entry("Entering function SourcePropertyChanges::propertyChange");
        // Nothing is tracked or reported while no project is connected.
        if(!ProjectController.isProjectConnected())
        {
            return;
        }

        if(evt.getPropertyName().equals("status"))
        {
            SourceElement source = (SourceElement)evt.getSource();
            if(source.getStatus() == SourceElement.STATUS_OK)
            {
                // Names recorded before the reparse are first compared with the new classes, and
                // then the list is rebuilt from scratch. After a successful parse it therefore
                // holds exactly the parsed classes, and each class gets fresh member listeners.
                if(mClassNames.size() > 0)
                {
                    // We need to process all of the changes that occurred while we were parsing.
                    handleClassesEvent(evt);
                }
                mClassNames.clear();

                ClassElement[] classes = source.getClasses();
                for(int i = 0; i < classes.length; i++)
                {
                    ClassPropertyChanges classChanges = new ClassPropertyChanges();
                    classChanges.addClassMemberListeners(classes[i], true);
                    mClassNames.add(classes[i].getName());
                }
            }
        }
        else if(evt.getPropertyName().equals("imports"))
        {
            handleImportsEvent(evt);
        }
        else if(evt.getPropertyName().equals("package"))
        {
            handlePackageEvent(evt);
        }
        else if(evt.getPropertyName().equals("classes"))
        {
            handleClassesEvent(evt);
        }
    }

    /**
     * Identity equality lets listeners.remove(this) in removeSourceListeners remove this instance
     * and no other.
     */
    public boolean equals(Object obj)
    {
        Log.entry("Entering function SourcePropertyChanges::equals");
        return(obj == this);
    }

    /**
     * Sets the source element that removeSourceListeners later detaches from and fills the name
     * baseline, so it must run before events are expected.
     */
    public void addSourceListeners(SourceElement source, boolean tellDescribe)
    {
        Log.entry("Entering function SourcePropertyChanges::addSourceListeners");

        ClassElement[] classes = source.getClasses();
        for(int i = 0; i < classes.length; i++)
        {
            ClassPropertyChanges classChanges = new ClassPropertyChanges();
            classChanges.addClassMemberListeners(classes[i], tellDescribe);
            mClassNames.add(classes[i].getName());
        }

        source.addPropertyChangeListener(this);
        sourceElement = source;
        listeners.add(this);
    }

    /**
     * A second call does nothing, because the first call sets sourceElement to null.
     */
    public void removeSourceListeners()
    {
        Log.entry("Entering function SourcePropertyChanges::removeSourceListeners");
        if(sourceElement != null)
        {
            sourceElement.removePropertyChangeListener(this);
            sourceElement = null;
            listeners.remove(this);
        }
    }

    /**
     * Only the class whose name matches the file is reported. Imports without an identifier are
     * skipped, and nothing is sent if that class is not found.
     */
    protected void handleImportsEvent(PropertyChangeEvent evt)
    {
        Log.entry("Entering function SourcePropertyChanges::handleImportsEvent");
        if(evt.getSource() instanceof SourceElement)
        {
            SourceElement source = (SourceElement)evt.getSource();
            ClassElement clazz = findSourceClass(source);
            if(clazz != null)
            {
                ClassInfo info = mEventUtil.createBasicClassInfo(clazz, 1);
                Vector imports = new Vector();
                Import elements[] = source.getImports();
                for(int i = 0; i < elements.length; i++)
                {
                    if(elements[i].getIdentifier() != null)
                    {
                        imports.add(elements[i].getIdentifier().toString());
                    }
                }

                info.setImports(imports);
                NBUtils.update(info);
            }
        }
    }

    protected void handlePackageEvent(PropertyChangeEvent evt)
    {
        Log.entry("Entering function SourcePropertyChanges::handlePackageEvent");
        // Package changes are not handled.
    }

    /**
     * Removals are sent first with only the package and simple name set; then each added class
     * gets member listeners and a full class info. An unnamed package is sent as an empty string.
     * The baseline is updated last, so the comparison uses the names from before the event.
     */
    protected void handleClassesEvent(PropertyChangeEvent evt)
    {
        Log.entry("Entering function SourcePropertyChanges::handleClassesEvent");

        SourceElement source = (SourceElement)evt.getSource();
        Identifier pId = source.getPackage();
        Vector removed = findRemovedClasses(source);
        Vector added = findAddedClasses(source.getClasses());

        // Send out any deletion event messages.
        for(int i = 0; i < removed.size(); i++)
        {
            Identifier id = (Identifier)removed.elementAt(i);

            ClassInfo info = new ClassInfo(2);
            info.setPackage(pId != null ? pId.getFullName() : "");
            info.setName(id != null ? id.getName() : "");
            NBUtils.update(info);
        }

        // Send out any add event messages.
        for(int j = 0; j < added.size(); j++)
        {
            Identifier id = (Identifier)added.elementAt(j);
            ClassElement sourceClass = source.getClass(id);
            ClassPropertyChanges propC = new ClassPropertyChanges();
            propC.addClassMemberListeners(sourceClass, true);
            ClassInfo info = mEventUtil.createNewClassInfo(sourceClass);
            info.setPackage(pId != null ? pId.getFullName() : "");
            NBUtils.update(info);
        }

        mClassNames.removeAll(removed);
        mClassNames.addAll(added);
    }

    /**
     * A recorded name counts as removed when the source no longer returns a class for it.
     */
    private Vector findRemovedClasses(SourceElement source)
    {
        Log.entry("Entering function SourcePropertyChanges::findRemovedClasses");
        Vector retVal = new Vector();

        for(int i = 0; i < mClassNames.size(); i++)
        {
            Identifier id = (Identifier)mClassNames.elementAt(i);
            if(source.getClass(id) == null)
            {
                retVal.add(id);
            }
        }

        return retVal;
    }

    /**
	     * Find the new class names.  This is performed by removing each old class name if found in the current
	     * name list.
	     * @param curClasses ClassElement[] The current classes.
	     * @return Vector A list of the names of the newly created classes.
	     */
    private Vector findAddedClasses(ClassElement[] curClasses)
    {
        Log.entry("Entering function SourcePropertyChanges::findAddedClasses");
        // Put all of the items into the vector.
        Vector retVal = new Vector();
        for(int index = 0; index < curClasses.length; index++)
        {
            retVal.add(curClasses[index].getName());
        }

        // Remove any of the old values if they exist in the current list.
        Identifier lookingFor = null;
        // Walking backwards keeps the indices aligned: retVal starts as a copy of curClasses, so
        // removing index i leaves lower indices unchanged. Example: for classes [A, B, C] with A
        // and C already known, index 2 is removed and then index 0, leaving [B].
        for(int i = curClasses.length - 1; i >= 0; i--)
        {
            lookingFor = curClasses[i].getName();
            for(int j = 0; j < mClassNames.size(); j++)
            {
                Identifier id = (Identifier)mClassNames.elementAt(j);
                if(id.compareTo(lookingFor, true))
                {
                    // Remove this from the retVal vector and go onto the next thing at curClasses[i].
                    retVal.remove(i);
                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * Builds the full name from the package and the DataObject's name, so package "a.b" and file
     * "Foo" give "a.b.Foo". With no package, the result is null.
     */
    protected ClassElement findSourceClass(SourceElement source)
    {
        Log.entry("Entering function SourcePropertyChanges::findSourceClass");
        ClassElement retVal = null;

        if(source != null)
        {
            DataObject dObj = source.getCookie(DataObject.class);
            String name = dObj.getName();
            if(source.getPackage() != null)
            {
                String fullName = source.getPackage().getFullName() + "." + name;
                retVal = source.getClass(Identifier.create(fullName, name));
            }
        }

        return retVal;
    }

    /**
     * Joins the file system's display name, oldPackDir when it is non-empty, and the file's path
     * with the platform separator. For example, "root", "old" and "x/Y.java" give
     * "root/old/x/Y.java" on Unix. If the file system cannot be obtained, the empty string is
     * returned.
     */
    protected String getSourceFileName(SourceElement source, String oldPackDir)
    {
        Log.entry("Entering function SourcePropertyChanges::getSourceFileName");
        String retVal = "";

        DataObject dObj = source.getCookie(DataObject.class);
        FileObject fo = dObj.getPrimaryFile();
        try
        {
            retVal = fo.getFileSystem().getDisplayName();
            if(oldPackDir.length() > 0)
            {
                retVal = retVal + File.separator + oldPackDir;
            }
            retVal = retVal + File.separator + fo.getPath();
        }
        catch(FileStateInvalidException fsiE)
        { // Nothing to do yet
        }

        return retVal;
    }

    public static synchronized void removeListeners()
    {
        Log.entry("Entering function SourcePropertyChanges::removeListeners");
        // Iterates backwards because each removeSourceListeners call removes its own entry from
        // listeners, and in a forward loop that would shift the later indices.
        for(int i = listeners.size() - 1; i >= 0; i--)
        {
            SourcePropertyChanges spc = (SourcePropertyChanges)listeners.elementAt(i);
            spc.removeSourceListeners();
        }
    }
}

// end SourcePropertyChanges
