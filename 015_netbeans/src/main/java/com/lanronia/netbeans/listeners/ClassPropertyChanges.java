/*
 * Keeps a UML model in step with edits to Java classes in the IDE's source model. Each instance
 * listens to one ClassElement and is registered in a static table under a key built from the
 * project name and the class's full name. Attaching also hooks shared static listeners onto the
 * class's fields, methods, constructors and initializers, recurses into inner classes with fresh
 * instances, and snapshots the member arrays. On a class property change, propertyChange picks a
 * handler, which usually diffs the current members against the snapshot, fills one ClassInfo with
 * the removed and added items, and sends it unless a round trip is active. The handler then
 * attaches listeners to new members and replaces the snapshot, so addClassMemberListeners must run
 * first to give the diffs a baseline; renames also rekey the table and may move the source file.
 */
package com.lanronia.netbeans.listeners;

import com.lanronia.uml.core.metamodel.structure.IProject;
import com.lanronia.integration.Log;
import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.JavaClassUtils;
import com.lanronia.integration.events.ClassInfo;
import com.lanronia.integration.events.ConstructorInfo;
import com.lanronia.integration.events.EventManager;
import com.lanronia.netbeans.GDEventUtilities;
import com.lanronia.netbeans.NBEventProcessor;
import com.lanronia.netbeans.NBFileUtils;
import com.lanronia.netbeans.NBUtils;
import com.lanronia.netbeans.TypeResolver;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Element;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.Import;
import org.openide.src.InitializerElement;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.MultiPropertyChangeEvent;
import org.openide.src.SourceElement;
import org.openide.src.Type;

/**
 * An instance follows a single class element: it starts tracking on addClassMemberListeners and
 * stops on removeClassMemberListeners, after which its snapshots are null and it has no class
 * until attached again.
 */
public class ClassPropertyChanges implements PropertyChangeListener
{
    /**
     * The class this instance is attached to. It is set on attach and cleared on detach, and it is
     * the target used when removeClassMemberListeners is passed null.
     */
    private ClassElement classElement;

    /**
     * These member listeners are static, so one object of each kind serves every member of every
     * tracked class. Any ClassPropertyChanges instance can therefore detach them, which the
     * inner-class branch of removeClassMemberListeners depends on when it uses a throwaway
     * instance.
     */
    private final static PropertyChangeListener mFieldChange = new FieldPropertyChanges();
    private final static PropertyChangeListener mMethodChange = new MethodPropertyChanges();
    private final static PropertyChangeListener mConstructorChange = new ConstructorPropertyChanges();
    private final static PropertyChangeListener mInitializerChange = new InitializerPropertyChanges();
    /**
     * Builds the ClassInfo, field, method and constructor info objects that the handlers fill and
     * send.
     */
    private GDEventUtilities mEventUtil = new GDEventUtilities();
    /**
     * The snapshot arrays are set at attach time and after each handled change. They are the
     * "before" side of every diff, and they are null before attach and after detach.
     */
    private FieldElement[] mFields = null;
    private MethodElement[] mMethods = null;
    private ConstructorElement[] mConstructors = null;
    private ClassElement[] mInnerClasses = null;
    private Identifier[] mInterfaces = null;
    /**
     * Maps each getClassKey value to the instance currently attached for that class, so a second
     * attach for the same key replaces the first. Compound steps also synchronize on this table so
     * that lookup, detach and put happen together.
     */
    private static Hashtable<String,ClassPropertyChanges> elementMap = new Hashtable<>();

    /**
     * Nothing is set up here; the instance does not listen to anything until
     * addClassMemberListeners attaches it.
     */
    public ClassPropertyChanges()
    {
    }

    //<editor-fold defaultstate="collapsed" desc="Member Setters & Getters">
    public void setFieldElements(FieldElement[] elements)
    {
        Log.entry("Entering function ClassPropertyChanges::setFieldElements");
        mFields = elements;
    }

    public FieldElement[] getFieldElements()
    {
        return mFields;
    }

    public void setMethodElements(MethodElement[] elements)
    {
        Log.entry("Entering function ClassPropertyChanges::setMethodElements");
        mMethods = elements;
    }

    public MethodElement[] getMethodElements()
    {
        return mMethods;
    }

    public void setConstructorElements(ConstructorElement[] elements)
    {
        Log.entry("Entering function ClassPropertyChanges::setConstructorElements");
        mConstructors = elements;
    }

    public ConstructorElement[] getConstructorElements()
    {
        return mConstructors;
    }

    public void setClassElements(ClassElement[] elements)
    {
        Log.entry("Entering function ClassPropertyChanges::setClassElements");
        mInnerClasses = elements;
    }

    public ClassElement[] getClassElements()
    {
        return mInnerClasses;
    }

    public void setInterfaces(Identifier[] elements)
    {
        Log.entry("Entering function ClassPropertyChanges::setInterfaces");
        mInterfaces = elements;
    }

    public Identifier[] getInterfaces()
    {
        return mInterfaces;
    }
    //</editor-fold>

    public void propertyChange(java.beans.PropertyChangeEvent evt)
    {
        // Property names are matched in order and each goes to exactly one handler; names not
        // tested here are ignored. The javadoc branch tests SourceElement's constant, not a
        // ClassElement one.
        Log.entry("Entering function ClassPropertyChanges::propertyChange");
        if(evt.getPropertyName().equals(ClassElement.PROP_FIELDS))
        {
            Log.out("Class PROP_FIELDS changed!!!!");
            handleFieldsEvent(evt);
        }
        else if(evt.getPropertyName().equals(ClassElement.PROP_METHODS))
        {
            Log.out("Class PROP_METHODS changed!!!!");
            handleMethodsEvent(evt);
        }
        else if (evt.getPropertyName().equals(ClassElement.PROP_CONSTRUCTORS))
        {
            Log.out("Class PROP_CONSTRUCTORS changed!!!!");
            handleConstructorsEvent(evt);
        }
        else if(evt.getPropertyName().equals(ClassElement.PROP_CLASSES))
        {
            Log.out("Class PROP_CLASSES changed!!!!");
            handleClassesEvent(evt);
        }
        else if(evt.getPropertyName().equals(ClassElement.PROP_MODIFIERS))
        {
            Log.out("Class PROP_MODIFIERS changed!!!!");
            handleModifierEvent(evt);
        }
        else if(evt.getPropertyName().equals(ClassElement.PROP_NAME))
        {
            Log.out("Class PROP_NAME changed!!!!");
            handleNameEvent(evt);
        }
        else if(evt.getPropertyName().equals(ClassElement.PROP_INTERFACES))
        {
            Log.out("Class PROP_INTERFACES changed!!!!");
            handleInterfacesEvent(evt);
        }
        else if (evt.getPropertyName().equals(ClassElement.PROP_SUPERCLASS))
        {
            Log.out("Class PROP_SUPERCLASS changed!!!!");
            handleSuperClassEvent(evt);
        }
        else if (evt.getPropertyName().equals(ClassElement.PROP_CLASS_OR_INTERFACE))
        {
            Log.out("Class PROP_CLASS_OR_INTERFACE changed!!!!");
            handleClassTypeEvent(evt);
        }
        else if (evt.getPropertyName().equals(SourceElement.PROP_JAVADOC))
        {
            handleJavadocEvent(evt);
        }
    }

    public final void removeClassMemberListeners(ClassElement[] clazz)
    {
        Log.entry("Entering function ClassPropertyChanges::removeClassMemberListeners");
        // Every element goes through this instance's single-class overload, so a null entry falls
        // back to this instance's own class.
        for (int i = 0; i < clazz.length; i++)
        {
           removeClassMemberListeners(clazz[i]);
        }
    }

    public void removeClassMemberListeners(ClassElement clazz)
    {
        Log.entry("Entering function ClassPropertyChanges::removeClassMemberListeners");

        // A null argument means "detach whatever this instance is attached to". This is how an
        // older registration is cleared when its key is reused, and how removeListeners shuts
        // everything down.
        if(clazz == null)
        {
            clazz = classElement;
        }

        if (clazz == null)
        {
            return;
        }

        synchronized(elementMap)
        {
            clazz.removePropertyChangeListener(this);
            classElement = null;

            // The table entry is removed only when it still points to this instance, compared by
            // identity. If another instance has since registered the same key, its entry is left
            // in place.
            if (elementMap.get(getClassKey(clazz)) == this)
            {
                elementMap.remove(getClassKey(clazz));
            }

            // Member listeners are detached from the members the class has now, not from the
            // snapshot arrays.
            removeFieldListeners(clazz.getFields());
            removeMethodListeners(clazz.getMethods());
            removeConstructorListeners(clazz.getConstructors());
            removeInitializerListeners(clazz.getInitializers());
            // The snapshots are cleared, so any later diff on this instance starts with no
            // baseline.
            this.setFieldElements(null);
            this.setConstructorElements(null);
            this.setMethodElements(null);
            this.setClassElements(null);
            this.setInterfaces(null);

            ClassElement[] classes = clazz.getClasses();
            for (int i = 0; i < classes.length; i++)
            {
                // An inner class is detached through its registered instance when one exists,
                // which also drops that instance's table entry. Otherwise a throwaway instance
                // still detaches the shared member listeners and continues down the nesting.
                ClassPropertyChanges classChanges = elementMap.get(getClassKey(classes[i]));
                if (classChanges == null)
                {
                    classChanges = new ClassPropertyChanges();
                }
                classChanges.removeClassMemberListeners(classes[i]);
            }
        }
    }

    public final void addClassMemberListeners(ClassElement [] clazz, boolean upd)
    {
        Log.entry("Entering function ClassPropertyChanges::addClassMemberListeners");
        for(int i=0; i < clazz.length; i++)
        {
            // Each class gets its own new instance, so the instance this method is called on is
            // not attached to any of them.
            ClassPropertyChanges list = new ClassPropertyChanges();
            list.addClassMemberListeners(clazz[i], upd);
        }
    }

    public void addClassMemberListeners(ClassElement clazz, boolean upd)
    {
        Log.entry("Entering function ClassPropertyChanges::addClassMemberListeners");
        synchronized(elementMap)
        {
            String classKey = getClassKey(clazz);

            // The key is null when there is no project name. In that case nothing is attached and
            // no snapshot is taken.
            if (classKey == null)
            {
                return;
            }

            // An existing registration for the same key is fully detached first, including its
            // inner classes, so the older instance stops listening before this one takes over the
            // key.
            if (elementMap.get(classKey) != null)
            {
                ClassPropertyChanges cpc = elementMap.get(classKey);
                cpc.removeClassMemberListeners((ClassElement)null);
            }

            // The class listener and table entry are set before the member listeners and
            // snapshots. All of it runs inside the same lock, so a concurrent removal cannot see a
            // half-built registration.
            clazz.addPropertyChangeListener(this);
            classElement = clazz;
            elementMap.put(classKey, this);
            // Set up the listeners on the members
            this.addFieldListeners(clazz.getFields());
            this.addMethodListeners(clazz.getMethods());
            this.addConstructorListeners(clazz.getConstructors());
            this.addInitializerListeners(clazz.getInitializers());

            // Set up the classes for comparison during change events
            this.setFieldElements(clazz.getFields());
            this.setConstructorElements(clazz.getConstructors());
            this.setMethodElements(clazz.getMethods());
            this.setClassElements(clazz.getClasses());
            this.setInterfaces(clazz.getInterfaces());

        //set up the inner classes
            ClassElement [] classes = clazz.getClasses();
            for(int i=0; i < classes.length; i++)
            {
                // Each inner class gets its own instance under its own full-name key, so its
                // events diff against its own snapshots rather than the outer class's.
                ClassPropertyChanges classChanges = new ClassPropertyChanges();
                classChanges.addClassMemberListeners(classes[i],false);
            }
        }
    }

    public void removeFieldListeners(FieldElement [] elements)
    {
        Log.entry("Entering function ClassPropertyChanges::removeFieldListeners");
        // The same static field listener is used for every class, which lets any instance detach
        // it.
        removeMemberPropertyListeners(elements, mFieldChange);
    }

    public void removeMethodListeners(MethodElement[] elements)
    {
        Log.entry("Entering function ClassPropertyChanges::removeMethodListeners");
        removeMemberPropertyListeners(elements, mMethodChange);
    }

    public void removeConstructorListeners(ConstructorElement [] elements)
    {
        Log.entry("Entering function ClassPropertyChanges::removeConstructorListeners");
        removeMemberPropertyListeners(elements, mConstructorChange);
    }

    public void removeInitializerListeners( InitializerElement[] elements )
    {
        Log.entry("Entering function ClassPropertyChanges::removeInitializerListeners");
        removeMemberPropertyListeners(elements, mInitializerChange);
    }

    public void addFieldListeners(FieldElement [] elements)
    {
        Log.entry("Entering function ClassPropertyChanges::addFieldListeners");
        // The shared listener is added to each given field; an empty array does nothing.
        addMemberPropertyListeners(elements, mFieldChange);
    }

    public void addMethodListeners(MethodElement[] elements)
    {
        Log.entry("Entering function ClassPropertyChanges::addMethodListeners");
        addMemberPropertyListeners(elements, mMethodChange);
    }

    public void addConstructorListeners(ConstructorElement [] elements)
    {
        Log.entry("Entering function ClassPropertyChanges::addConstructorListeners");
        addMemberPropertyListeners(elements, mConstructorChange);
    }

    public void addInitializerListeners(InitializerElement [] elements)
    {
        Log.entry("Entering function ClassPropertyChanges::addInitializerListeners");
        addMemberPropertyListeners(elements, mInitializerChange);
    }

    @Override
    public boolean equals(Object obj)
    {
        Log.entry("Entering function ClassPropertyChanges::equals");
        // Every ClassPropertyChanges equals every other one, whatever class it is attached to;
        // equality depends only on the type of the argument.
        return obj instanceof ClassPropertyChanges;
    }

    protected void removeMemberPropertyListeners(Element[] members, PropertyChangeListener listener)
    {
        Log.entry("Entering function ClassPropertyChanges::removeMemberPropertyListeners");
        for(int i=0; i < members.length; i++)
        {
            // Listeners implementing ISmartListener do their own detach through detachFrom. Plain
            // listeners are removed straight from the member.
            if(listener instanceof ISmartListener)
            {
                ISmartListener list = (ISmartListener)listener;
                list.detachFrom(members[i]);
            }
            else
            {
                members[i].removePropertyChangeListener(listener);
            }
        }
    }

    protected void addMemberPropertyListeners(Element[] members, PropertyChangeListener listener)
    {
        Log.entry("Entering function ClassPropertyChanges::addMemberPropertyListeners");
        for(int i=0; i < members.length; i++)
        {
            if(listener instanceof ISmartListener)
            {
                ISmartListener list = (ISmartListener)listener;
                // Each member is detached before it is attached, so a member that already carries
                // the listener is cleared before it receives it again.
                list.detachFrom(members[i]);
                list.addTo(members[i]);
            }
            else
            {
                // Same detach-then-attach order for plain listeners, so repeated calls on the same
                // member do not register it a second time.
                members[i].removePropertyChangeListener(listener);
                members[i].addPropertyChangeListener(listener);
            }
        }
    }

    protected void handleJavadocEvent(PropertyChangeEvent evt)
    {
       Log.entry("Entering function ClassPropertyChanges::handleJavadocEvent");
       Log.out("UPDATING A CLASS JAVADOC");
       // The javadoc update is skipped entirely while a round trip is active or when the event did
       // not come from a class.
       if(evt.getSource() instanceof ClassElement && !EventManager.isRoundTripActive())
       {
           ClassElement clazz = (ClassElement)evt.getSource();
           ClassInfo info = mEventUtil.createBasicClassInfo(clazz, 1);
           String comment = (String)evt.getNewValue();

           // The event's new value is preferred. When it is null, the class's current javadoc text
           // is read instead; if that is also null, the update goes out with no comment set.
           if(comment != null)
           {
                info.setComment(comment.trim());
           }
           else
           {
                String jDoc = (clazz.getJavaDoc() == null ? null : clazz.getJavaDoc().getText());

                if(jDoc != null)
                {
                    info.setComment(jDoc.trim());
                }

            }
            info.update();
       }
    }

    protected void handleClassesEvent(PropertyChangeEvent evt)
    {
        Log.entry("Entering function ClassPropertyChanges::handleClassesEvent");
        if(evt.getSource() instanceof ClassElement)
        {
            ClassElement clazz = (ClassElement)evt.getSource();
            ClassElement[] curClasses = clazz.getClasses();
            // Both diffs read the old snapshot, so they must run before setClassElements replaces
            // it at the end of this handler.
            Vector removed = findRemovedClasses(clazz);

            Vector added = findAddedClasses(curClasses);
            ClassInfo info = mEventUtil.createBasicClassInfo(clazz, 1);
            ClassElement mElem = null;
            // Removed inner classes are described from their old elements, and added ones through
            // createNewClassInfo. All of them go into the outer class's info, so one update
            // carries both sides.
            for(int i=0; i< removed.size(); i++)
            {
                mElem = (ClassElement)removed.elementAt(i);
                ClassInfo innerInfo = mEventUtil.createBasicClassInfo(mElem, 2);
                info.addInnerClass(innerInfo);
                Log.out("DELETE: Package := " +
                    innerInfo.getPackage() + " Name := " +
                    innerInfo.getName());
            }
            for(int j=0; j < added.size(); j++)
            {
                mElem = (ClassElement)added.elementAt(j);
                ClassInfo innerInfo = mEventUtil.createNewClassInfo(mElem);

                info.addInnerClass(innerInfo);
                    Log.out("ADD: Package := " + innerInfo.getPackage() +
                    " Name := " + innerInfo.getName());
            }

            // Only the update is skipped during a round trip. Listeners and the snapshot below are
            // still updated, so the next diff starts from the current state.
            if(!EventManager.isRoundTripActive())
            {
                info.update();
            }

            ClassElement [] addedElements =
                new ClassElement[added.size()];
            added.copyInto(addedElements);
            // New inner classes are attached through the array overload, which gives each one its
            // own fresh instance.
            addClassMemberListeners(addedElements,false);

            this.setClassElements(curClasses);
        }
    }

    protected Vector findRemovedClasses(ClassElement clazz)
    {
        Log.entry("Entering function ClassPropertyChanges::findRemovedClasses");
        Vector retVal = new Vector();

        // With no snapshot, nothing is reported as removed.
        if(getClassElements() != null)
        {
            ClassElement[] oldClasses = getClassElements();
            for(int i=0; i < oldClasses.length; i++)
            {
                // An old inner class counts as removed when the class no longer has an inner class
                // of that name. A rename therefore shows up as one removal plus one addition.
                if(clazz.getClass(oldClasses[i].getName()) == null)
                {
                    retVal.add(oldClasses[i]);
                }
            }
        }

        return retVal;
    }

    protected Vector findAddedClasses(ClassElement[] curClasses)
    {
        Log.entry("Entering function ClassPropertyChanges::findAddedClasses");
        Vector retVal = new Vector();

        // With no snapshot, nothing is reported as added. This differs from findAddedFields, which
        // treats a missing snapshot as empty.
        if(getClassElements() != null)
        {
            ClassElement[] oldClasses = getClassElements();
            // The result starts as a copy of every current class, and those that match an old
            // class by name are taken out.
            for(int b=0; b < curClasses.length; b++)
            {
                retVal.add(curClasses[b]);
            }

            Identifier lookingFor = null;
            // Walking backwards keeps index i aligned with retVal, because removing entry i only
            // shifts entries that were already checked. For current [A,B,C] and old [B]: i=2 keeps
            // C, i=1 removes B, i=0 keeps A, leaving [A,C].
            for(int i=curClasses.length-1 ; i >= 0; i--)
            {
                lookingFor = curClasses[i].getName();
                for(int j=0; j < oldClasses.length; j++)
                {
                    if(oldClasses[j].getName().compareTo(lookingFor, true))
                    {
                        retVal.remove(i);
                        break;
                    }
                }
            }
        }

        return retVal;
    }

    protected void handleInterfacesEvent(PropertyChangeEvent evt)
    {
        Log.entry("Entering function ClassPropertyChanges::handleInterfacesEvent");
        if(evt.getSource() instanceof ClassElement)
        {
            Log.out("In handleInterfacesEvent(): evt.new : " +evt.getNewValue());
            ClassElement clazz = (ClassElement)evt.getSource();

            // Both diffs run against the snapshot before setInterfaces replaces it at the end of
            // this handler.
            Identifier[] curInterfaces = clazz.getInterfaces();
            Vector removed = findRemovedInterfaces(curInterfaces);

            Vector added = findAddedInterfaces(curInterfaces);

            // The source element is what identifiers are normalized and resolved against in the
            // steps below.
            SourceElement srcEle = clazz.getSource();

            for(int i = 0 ; i < added.size() ; i++)
            {
                Identifier id = (Identifier) added.elementAt(i) ;
                // normalize may return a different Identifier object. When it does, the entry at
                // the same index is replaced, so the cancel step below compares normalized forms.
                Identifier square = TypeResolver.normalize( srcEle ,
                        id );
                if( square != id )
                {
                    added.remove(i);
                    added.add(i , square);
                }
                Log.out("Added interface " + i + ") " +
                square.getFullName());
            }

            for(int i = 0 ; i < removed.size() ; i++)
            {
                Identifier id = (Identifier)removed.elementAt(i);
                // Removed identifiers are normalized the same way, so the two lists are comparable
                // entry for entry.
                Identifier square = TypeResolver.normalize( srcEle ,
                        id );
                if( square != id )
                {
                    removed.remove(i);
                    removed.add(i , square );
                }
                Log.out("Removed interface " + i + ") " +
                square.getFullName());
            }


            // Remove Identifier objects that are both in the added
            // and deleted list.
            for(int i = removed.size() - 1 ; i >= 0 ; i--)
            {
                // Walking backwards lets removed.remove(i) run without skipping entries.
                // added.remove(id) matches by equals, so an interface whose normalized old and new
                // forms are equal drops out of both lists and is reported as neither.
                Object id = removed.elementAt(i);
                if( added.remove(id) )
                {
                    removed.remove(i);
                }
            }

            // One ClassInfo collects every interface removal and addition, so a single update
            // carries them all.
            ClassInfo info = mEventUtil.createBasicClassInfo(clazz, 1);
            TypeResolver tr = new TypeResolver();

            for(int i = 0 ; i < removed.size() ; i++)
            {
                Identifier id = (Identifier) removed.elementAt(i);
                // Blank identifiers are skipped and produce neither an import change nor a model
                // change.
                if( id.getName().trim().length() == 0 )
                    continue;
                // A failed import removal is logged, and the interface is still reported as
                // removed.
                try
                {
                    srcEle.removeImport(new Import(id, false));
                }
                catch(Exception e)
                {
                    Log.stackTrace(e);
                }
                // An unqualified name is resolved to a qualified one through TypeResolver against
                // the source, then split into a package and an inner-class-qualified name. A
                // qualified identifier is used directly as qualifier plus name.
                if( id.isQualified() == false )
                {
                    String name =
                        tr.getQualifiedName(srcEle , id.getFullName());
                    info.removeInterface( JavaClassUtils.getPackageName(name) ,
                            JavaClassUtils.getFullInnerClassName(name));
                }
                else
                {
                    info.removeInterface(id.getQualifier(), id.getName());
                }
            }

            for(int j=0; j < added.size(); j++)
            {
                Identifier id = (Identifier)added.elementAt(j);
                if( id.getName().trim().length() == 0 )
                    continue;

                // Added interfaces are resolved the same way as removed ones, but no import is
                // added for them here.
                if( id.isQualified() == false )
                {
                    String name =
                        tr.getQualifiedName(srcEle , id.getFullName());
                    info.addInterface(JavaClassUtils.getPackageName(name),
                        JavaClassUtils.getFullInnerClassName(name));
                }
                else
                {
                    info.addInterface(id.getQualifier(), id.getName());
                }
            }

            // Only the update is skipped during a round trip; the snapshot below is replaced
            // either way.
            if(!EventManager.isRoundTripActive())
            {
                info.update();
            }
            setInterfaces(curInterfaces);
        }
    }

    protected Vector findRemovedInterfaces(Identifier[] curInterfaces)
    {
        Log.entry("Entering function ClassPropertyChanges::findRemovedInterfaces");
        Vector retVal = new Vector();

        if(getInterfaces() != null)
        {
            Identifier[] oldInterfaces = getInterfaces();
            // foundIt is reset to false after each match. If it stayed true, the inner loop's
            // guard would end the search at once for the next old interface.
            boolean foundIt = false;

            for(int i=0; i < oldInterfaces.length; i++)
            {
                Identifier id = oldInterfaces[i];
                // Check for blank entry...
                
                if( id.getName().trim().length() == 0 )
                    continue;

                Log.out("comparing with " + id.getName()+"-");
                // The search stops at the first current interface that matches; an old interface
                // with no match is reported as removed.
                for(int j=0; j < curInterfaces.length && !foundIt; j++)
                {
                    foundIt = id.compareTo(curInterfaces[j], true) ;
                }
                if( foundIt == false )
                    retVal.add(id);
                else
                    foundIt = false;
            }
        }

        return retVal;
    }

    protected Vector findAddedInterfaces(Identifier[] curInterfaces)
    {
        Log.entry("Entering function ClassPropertyChanges::findAddedInterfaces");
        Vector retVal = new Vector();

        if(getInterfaces() != null)
        {
            Identifier[] oldInterfaces = getInterfaces();
            // Same copy-then-remove-backwards pattern as findAddedClasses, but whole identifiers
            // are compared instead of class names.
            for(int b=0; b < curInterfaces.length; b++)
            {
                retVal.add(curInterfaces[b]);
            }

            Identifier lookingFor = null;
            for(int i=curInterfaces.length-1 ; i >= 0; i--)
            {
                lookingFor = curInterfaces[i];
                for(int j=0; j < oldInterfaces.length; j++)
                {
                    if(oldInterfaces[j].compareTo(lookingFor, true))
                    {
                        retVal.remove(i);
                        break;
                    }
                }
            }
        }

        return retVal;
    }

    protected void handleFieldsEvent(PropertyChangeEvent evt)
    {
        Log.entry("Entering function ClassPropertyChanges::handleFieldsEvent");
        if(evt.getSource() instanceof ClassElement)
        {
            ClassElement clazz = (ClassElement)evt.getSource();
            FieldElement[] curFields = clazz.getFields();
            // Both diffs must run before setFieldElements replaces the snapshot at the end of this
            // handler.
            Vector removed = findRemovedFields(clazz);
            Vector added = findAddedFields(curFields);

            // The ClassInfo is built and sent only outside a round trip, and it goes through
            // NBUtils.update rather than info.update.
            if(!EventManager.isRoundTripActive())
            {
                ClassInfo info = mEventUtil.createBasicClassInfo(clazz, 1);

                FieldElement mElem = null;
                for(int i=0; i< removed.size(); i++)
                {
                    mElem = (FieldElement)removed.elementAt(i);
                    // Removed and added fields are passed to createFieldInfo with different codes,
                    // so the one info carries both kinds of change.
                    info.addMember(mEventUtil.createFieldInfo(
                        info, mElem, 2));
                }

                for(int j=0; j < added.size(); j++)
                {
                    mElem = (FieldElement)added.elementAt(j);
                    info.addMember(mEventUtil.createFieldInfo(
                        info, mElem, 0));
                }

                NBUtils.update(info);
            }

            // Logging, listener attachment and the snapshot update all happen even during a round
            // trip.
            logMembers("REMOVED", "FIELD", removed);
            logMembers("ADDED", "FIELD", added);

            FieldElement [] addedElements =
                new FieldElement[added.size()];
            added.copyInto(addedElements);
            // Only the new fields get the shared field listener, because existing ones already
            // carry it from earlier attaches.
            addFieldListeners(addedElements);

            this.setFieldElements(curFields);
        }
    }

    protected Vector findRemovedFields(ClassElement clazz)
    {
        Log.entry("Entering function ClassPropertyChanges::findRemovedFields");
        Vector retVal = new Vector();

        if(getFieldElements() != null)
        {
            FieldElement[] oldFields = getFieldElements();
            for(int i=0; i < oldFields.length; i++)
            {
                // An old field counts as removed when the class has no field of that name now; a
                // rename appears as one removal plus one addition.
                if(clazz.getField(oldFields[i].getName()) == null)
                {
                    retVal.add(oldFields[i]);
                }
            }
        }

        return retVal;
    }

    protected Vector findAddedFields(FieldElement[] curFields)
    {
        Log.entry("Entering function ClassPropertyChanges::findAddedFields");
        Vector retVal = new Vector();
        FieldElement[] oldFields = getFieldElements();

        // A missing snapshot is treated as empty here, unlike the class, interface and constructor
        // diffs. So the first fields event without a snapshot reports every current field as
        // added.
        if(oldFields == null)
            oldFields = new FieldElement[0];

        for(int b=0; b < curFields.length; b++)
        {
            retVal.add(curFields[b]);
        }

        Identifier lookingFor = null;
        // Walking backwards keeps the index into retVal valid as matched entries are taken out,
        // the same way as in findAddedClasses.
        for(int i=curFields.length-1 ; i >= 0; i--)
        {
            lookingFor = curFields[i].getName();
            for(int j=0; j < oldFields.length; j++)
            {
                if(oldFields[j].getName().compareTo(lookingFor, true))
                {
                    retVal.remove(i);
                    break;
                }
            }
        }

        return retVal;
    }

    protected void handleMethodsEvent(PropertyChangeEvent evt)
    {
       Log.entry("Entering function ClassPropertyChanges::handleMethodsEvent");
       Log.out("Inside handleMethodsEvent ");

        if(evt.getSource() instanceof ClassElement)
        {
            ClassElement clazz = (ClassElement)evt.getSource();
            MethodElement[] curMethods = clazz.getMethods();
            // The removed list is computed from the snapshot. The added list may instead come from
            // the event's indices when the event carries them.
            Vector removed = findRemovedMethods(clazz);
            Vector added = findAddedMethods(evt, curMethods);

            logMembers("REMOVED", "METHOD", removed);
            logMembers("ADDED", "METHOD", added);

            ClassInfo info = mEventUtil.createBasicClassInfo(
                clazz, 1);

            MethodElement mElem = null;
            for(int i=0; i< removed.size(); i++)
            {
                mElem = (MethodElement)removed.elementAt(i);
                info.addMethod(mEventUtil.createMethodInfo(
                    info, mElem, 2));
            }

            for(int j=0; j < added.size(); j++)
            {
                mElem = (MethodElement)added.elementAt(j);
                info.addMethod(mEventUtil.createMethodInfo(
                    info, mElem, 0));
            }

            // The round-trip check runs when the queued task runs, not when the event arrives. The
            // task holds on to info, which is not changed after this point.
            Runnable r = new Runnable() {
                public void run() {
                    if(!EventManager.isRoundTripActive())
                    {
                        info.update();
                    }
                }
            };

            // The update is handed to the round-trip queue rather than sent here.
            GDProSupport.getGDProSupport().getRoundtripQueue().
                queueRunnable(r);

            MethodElement [] addedElements =
                new MethodElement[added.size()];
            added.copyInto(addedElements);
            // New methods get the shared method listener, and the snapshot is replaced right away,
            // before the queued update runs.
            addMethodListeners(addedElements);

            this.setMethodElements(curMethods);
        }
    }

    protected Vector findRemovedMethods(ClassElement clazz)
    {
        Log.entry("Entering function ClassPropertyChanges::findRemovedMethods");
        Vector retVal = new Vector();

        if(getMethodElements() != null)
        {
            MethodElement[] oldMeths = getMethodElements();
            for(int i=0; i < oldMeths.length; i++)
            {
                // The parameter types of each old method form the signature looked up in the
                // current class. A changed overload therefore counts as removal of the old
                // signature.
                MethodParameter[] params = oldMeths[i].getParameters();
                Type[] types = new Type[params.length];
                for(int j=0; j < params.length; j++)
                {
                    types[j] = params[j].getType();
                }

                if(clazz.getMethod(oldMeths[i].getName(), types) == null)
                {
                    retVal.add(oldMeths[i]);
                }
            }
        }

        return retVal;
    }

    protected Vector findAddedMethods(PropertyChangeEvent evt,
                                            MethodElement[] curMethods)
    {
        Log.entry("Entering function ClassPropertyChanges::findAddedMethods");
        Vector retVal = new Vector();

        if(evt instanceof MultiPropertyChangeEvent)
        {
            MultiPropertyChangeEvent mEvt = (MultiPropertyChangeEvent)evt;
            // A multi-property add event names the new methods by their positions in the current
            // array; for example, indices [0,3] select curMethods[0] and curMethods[3]. Any other
            // multi-property event type yields no added methods.
            if(mEvt.getEventType() == MultiPropertyChangeEvent.TYPE_ADD)
            {
                // Collect the methods at the added indices.
                int[] indices = mEvt.getIndices();
                for (int index = 0; index < indices.length; index++)
                {
                    retVal.add(curMethods[indices[index]]);
                }
            }
        }
        else
        {
            // For a plain event, every current method starts as added. When there is no snapshot,
            // all of them stay in the list.
            for(int b=0; b < curMethods.length; b++)
            {
                retVal.add(curMethods[b]);
            }

            if(getMethodElements() != null)
            {
                MethodElement[] oldMeths = getMethodElements();
                Identifier lookingFor = null;
                for(int i=curMethods.length-1 ; i >= 0; i--)
                {
                    lookingFor = curMethods[i].getName();
                    for(int j=0; j < oldMeths.length; j++)
                    {
                        // A current method is dropped only if an old one has the same name and
                        // equal parameters, so a new overload of an existing name is still
                        // reported as added.
                        if(oldMeths[j].getName().compareTo(lookingFor, true) &&
                           isParametersEqual(curMethods[i].getParameters(),
                                oldMeths[j].getParameters()))
                        {
                            retVal.remove(i);
                            break;
                        }
                    }
                }
            }
        }

        return retVal;
    }

    protected void handleConstructorsEvent(PropertyChangeEvent evt)
    {
       Log.entry("Entering function ClassPropertyChanges::handleConstructorsEvent");

        if(evt.getSource() instanceof ClassElement)
        {
            ClassElement clazz = (ClassElement)evt.getSource();
            // curMethods holds the class's constructors; these are diffed with the
            // constructor-specific helpers.
            ConstructorElement[] curMethods = clazz.getConstructors();
            Vector removed = findRemovedConstructors(clazz);
            Vector added = findAddedConstructors(curMethods);

            logMembers("REMOVED", "CONSTRUCTOR", removed);
            logMembers("ADDED", "CONSTRUCTOR", added);

            ClassInfo info = mEventUtil.createBasicClassInfo(
                clazz, 1);

            ConstructorElement cElem = null;
            for(int i=0; i< removed.size(); i++)
            {
                cElem = (ConstructorElement)removed.elementAt(i);
                info.addConstructor(mEventUtil.createConstructorInfo(info,
                                            cElem, 2));
            }

            for(int j=0; j < added.size(); j++)
            {
                cElem = (ConstructorElement)added.elementAt(j);
                info.addConstructor(mEventUtil.createConstructorInfo(info,
                                            cElem, 0));
            }

            // Only the update is skipped during a round trip; listeners and the snapshot are still
            // updated.
            if(!EventManager.isRoundTripActive())
            {
                info.update();
            }

            ConstructorElement [] addedElements =
                new ConstructorElement[added.size()];
            added.copyInto(addedElements);
            addConstructorListeners(addedElements);

            this.setConstructorElements(curMethods);
        }
    }

    protected Vector findRemovedConstructors(ClassElement clazz)
    {
        Log.entry("Entering function ClassPropertyChanges::findRemovedConstructors");
        Vector retVal = new Vector();

        if(getConstructorElements() != null)
        {
            ConstructorElement[] oldMeths = getConstructorElements();
            for(int i=0; i < oldMeths.length; i++)
            {
                MethodParameter[] params = oldMeths[i].getParameters();
                Type[] types = new Type[params.length];
                for(int j=0; j < params.length; j++)
                {
                    types[j] = params[j].getType();
                }

                // Constructors are looked up by parameter types alone, because they carry no
                // separate name to match.
                if(clazz.getConstructor(types) == null)
                {
                    retVal.add(oldMeths[i]);
                }
            }
        }

        return retVal;
    }

    protected Vector findAddedConstructors(ConstructorElement[] curMethods)
    {
        Log.entry("Entering function ClassPropertyChanges::findAddedConstructors");
        Vector retVal = new Vector();

        // With no snapshot, nothing is reported as added, matching the class and interface diffs.
        if(getConstructorElements() != null)
        {
            ConstructorElement[] oldMeths = getConstructorElements();
            for(int b=0; b < curMethods.length; b++)
            {
                retVal.add(curMethods[b]);
            }

            for(int i=curMethods.length-1 ; i >= 0; i--)
            {
                for(int j=0; j < oldMeths.length; j++)
                {
                    // Only the parameters are compared, since every constructor has the class's
                    // name. For example, old [(int)] and current [(int), (String)] leave (String)
                    // as added.
                    if(isParametersEqual(curMethods[i].getParameters(),
                            oldMeths[j].getParameters()))
                    {
                        retVal.remove(i);
                        break;
                    }
                }
            }
        }

        return retVal;
    }

    private boolean isParametersEqual(MethodParameter[] params1,
                                    MethodParameter[] params2)
    {
        Log.entry("Entering function ClassPropertyChanges::isParametersEqual");
        boolean retVal = false;

        // Lists of different lengths are never equal, and two empty lists are equal. Otherwise
        // each pair is compared by position, and the first mismatch ends the loop.
        if(params1.length == params2.length)
        {
            retVal = true;
            for(int i=0; i < params1.length; i++)
            {
                if(!params1[i].compareTo(params2[i], true, true))
                {
                    retVal = false;
                    break;
                }
            }
        }

        return retVal;
    }

    protected void handleModifierEvent(PropertyChangeEvent evt)
    {
        Log.entry("Entering function ClassPropertyChanges::handleModifierEvent");
        // Skipped during a round trip, like the javadoc handler.
        if(evt.getSource() instanceof ClassElement &&
            ! EventManager.isRoundTripActive())
        {
            ClassElement clazz = (ClassElement)evt.getSource();
            ClassInfo info = mEventUtil.createBasicClassInfo(clazz, 1);
            // The event's new value must be an Integer holding the modifier bits; it is passed on
            // unchanged.
            info.setModifiers((Integer)evt.getNewValue());

            info.update();
        }
    }

    protected void handleNameEvent(PropertyChangeEvent evt)
    {
        Log.entry("Entering function ClassPropertyChanges::handleNameEvent");
        Log.out("NAME CHANGE EVENT!!!!!!!!!!!!!!!!!!!");

        // This handler locks on SourcePropertyChanges.class, so it runs one at a time with any
        // other code that holds the same lock.
        synchronized (SourcePropertyChanges.class)
        {

            if (evt.getSource() instanceof ClassElement)
            {
                ClassElement clazz = (ClassElement) evt.getSource();
                ClassInfo info = mEventUtil.createBasicClassInfo(clazz, 1);
                Identifier oldID = (Identifier) evt.getOldValue();
                Identifier newID = (Identifier) evt.getNewValue();

                Log.out("Class name changed");
                Log.out("Old identifier is " + oldID.getFullName());
                Log.out("New identifier is " + newID.getFullName());

                // For an inner class, getPackage strips the enclosing class segments from the
                // qualifier, so the package holds only the real package.
                String oldPack = getPackage(oldID, clazz);
                String newPack = getPackage(newID, clazz);
                Log.out("Old package is " + oldPack);
                Log.out("New package is " + newPack);

                // The info carries both the old and the new package and name, so one update
                // describes the whole rename.
                info.setPackage(oldPack);
                info.setNewPackage(newPack);
                info.setName(NBUtils.getTypeQualifiedName(oldPack, oldID, clazz));
                info.setNewName(NBUtils.getTypeQualifiedName(newPack, newID, clazz));
                Log.out("Old name is " + info.getName());
                Log.out("New name is " + info.getNewName());
                // The table entry moves to the new key before the file rename, so later events for
                // this class are found under its new name.
                renameListener(oldID, newID, clazz);

                Log.out("File path is " + NBFileUtils.getFilename(clazz));
                Log.out("[CNC] Attempting to update " +
                        info.getPackage() + "." + info.getName());

                try
                {
                    // A failed file rename is logged, and the model update below still proceeds.
                    renameFile(clazz, oldID, newID);
                }
                catch (Exception e)
                {
                    Log.stackTrace(e);
                }

                Log.out("New file path is " + NBFileUtils.getFilename(clazz));

                // Since we are changing the name, we need to update the
                // constructors as well...
                if ((oldID != null) && (newID != null))
                {
                    // The filename is read after the possible rename, so it reflects the new file
                    // when one was created.
                    Log.out("Setting filename to " + NBFileUtils.getFilename(clazz));
                    info.setFilename(NBFileUtils.getFilename(clazz));
                    ConstructorElement[] constructors = clazz.getConstructors();

                    for (int i = 0; i < constructors.length; i++)
                    {
                        // Each constructor is reported with the old and new source names of the
                        // class, since a constructor's name follows its class.
                        ConstructorInfo cInf = mEventUtil.createConstructorInfo(
                            info, constructors[i], 1);
                        cInf.setNewName(newID.getSourceName());
                        cInf.setName(oldID.getSourceName());
                        info.addConstructor(cInf);
                    }
                    // This update has no round-trip check, and it is sent only when both
                    // identifiers are non-null.
                    info.update();
                }

            }
        }
    }

    protected String getName(Identifier id, ClassElement clazz)
    {
        Log.entry("Entering function ClassPropertyChanges::getName");
        // Starts from the simple name and prepends each enclosing class's name followed by a dot,
        // working outward until a class has no declaring class.
        StringBuffer name = new StringBuffer(id.getName());
        while((clazz = clazz.getDeclaringClass()) != null)
        {
            name.insert(0, '.');
            name.insert(0, clazz.getName());
        }
        return name.toString();
    }

    protected String getPackage(Identifier id, ClassElement clazz)
    {
        Log.entry("Entering function ClassPropertyChanges::getPackage");
        String packageName = id.getQualifier();
        StringBuffer pack = new StringBuffer(packageName);

        // For an inner class, the loop cuts one trailing segment per nesting level. Example:
        // qualifier "com.a.Outer" for an inner class of top-level Outer: lastPos=11, the last dot
        // at or before 11 is at 5, so the result is "com.a". A top-level class keeps its qualifier
        // unchanged.
        int lastPos = packageName.length();
        while(clazz != null && clazz.isInner())
        {
            clazz = clazz.getDeclaringClass();

            int pos = packageName.lastIndexOf('.', lastPos);
            // With no dot left, the whole qualifier is cut, giving an empty package.
            if(pos == -1) { pos = 0; }
            lastPos = pos - 1;
            pack.setLength(pos);
        }

        return pack.toString();
    }

    protected ClassElement getPrimary(SourceElement src)
    {
       Log.entry("Entering function ClassPropertyChanges::getPrimary");
        // The source must have a DataObject cookie, because its primary file gives the file name
        // to compare against.
        DataObject dObj =
                src.getCookie(DataObject.class);

        FileObject fo = dObj.getPrimaryFile();
        ClassElement[] classes = src.getClasses();

        ClassElement bestClass = null;
        // Returns at once a public class whose name matches the file name. Otherwise it returns
        // the last public class seen, or null when there is no public class.
        for(int i = 0 ; i < classes.length ; i++)
        {
            if( Modifier.isPublic(classes[i].getModifiers()) )
            {
                bestClass = classes[i];
                if(classes[i].getName().equals(fo.getName()) )
                    return classes[i];
            }
        }
        return bestClass;
    }

    protected void renameFile(ClassElement clazz, Identifier oldID,
                              Identifier newID)
    {
        Log.entry("Entering function ClassPropertyChanges::renameFile");
        // File work happens only for a top-level class that is the source's primary class; other
        // renames change only the model.
        if ((clazz.isInner() == false) &&
            (clazz == this.getPrimary(clazz.getSource())))
        {
            //do the rename
            IProject proj = GDProSupport.getCurrentProject();

            // With no current project there is nothing to rename against, so the method returns
            // before touching files.
            if (proj == null)
            {
                return;
            }
            GDProSupport.getGDProSupport().getProjectManager().
                setCurrentProject(proj);

            try
            {
                String newPackage = newID.getQualifier();
                String oldPackage = oldID.getQualifier();

                SourceElement source = clazz.getSource();
                DataObject dObj =
                        source.getCookie(DataObject.class);
                 FileObject fo = dObj.getPrimaryFile();
                 Log.out("File is " + fo.getNameExt());
                 FileSystem system = fo.getFileSystem();

                 ClassInfo newC =
                    mEventUtil.createBasicClassInfo(clazz, 1);
                 // oldC is a copy of the current class info with the old name and package put
                 // back, so the refactoring has both sides.
                 ClassInfo oldC = (ClassInfo)newC.clone();
                 oldC.setName(oldID.getName());
                 oldC.setPackage(oldPackage);

                String oldName = fo.getNameExt();

                String newName = oldName;

                // Check to see if we are renaming the file
                if( oldID.getName().equals(fo.getName()) &&
                    Modifier.isPublic(clazz.getModifiers()) )
                {
                    // The file itself is renamed only when the old class name equals the file's
                    // base name and the class is public; otherwise the file keeps its name.
                    newName = newID.getName()+".java";
                }

                 Log.out("CPC: Old name is '"+oldName+"'");
                 Log.out("CPC: New name is '"+newName+"'");
                 // Names match, so derive the old file name from the
                 // old class name
                if( oldName.equals(newName) )
                {
                    // When the file name is not changing, the old name is rebuilt from the old
                    // class name instead, so the old and new paths can still differ.
                    oldName = JavaClassUtils.getOuterClassName(
                         oldC.getName().replace('.', '$')) + ".java";
                    Log.out("CPC: Set old name to "+oldName);
                }
                String newFileName = null;
                String oldFileName = null;

                Log.out("Got a class name change");
                Log.out("Old package = " + oldPackage);
                Log.out("New package = " + newPackage);

                // A package becomes a relative directory path; for example, "com.a" becomes
                // "com/a" where the separator is '/'. An empty package stays empty, so no extra
                // separator is added below.
                String newPackagePath =
                    newPackage.trim().replace('.', File.separatorChar);
                String oldPackagePath =
                    oldPackage.trim().replace('.', File.separatorChar);

                if(newPackagePath.length() > 0)
                {
                    newPackagePath += File.separator;
                }
                if(oldPackagePath.length() > 0)
                {
                    oldPackagePath += File.separator;
                }

                // Full path = the file system's display name, a separator, the package path and
                // the file name, built the same way for the new and old files.
                newFileName = system.getDisplayName() +
                    File.separator + newPackagePath + newName;
                oldFileName = system.getDisplayName() +
                    File.separator + oldPackagePath + oldName;

                newC.setFilename(newFileName);
                // The old filename is stored on oldC only when the paths differ ignoring case.
                // Otherwise oldC keeps the filename it was cloned with.
                if (!oldFileName.equalsIgnoreCase(newFileName))
                {
                    oldC.setFilename(oldFileName);
                }

                // We have to set the classifier in the newC
                // so that we have a classifier associated with us.
                // If we do not, we produce a new classifier
                if( oldC.retrieveClassifier() == null )
                    newC.retrieveClassifier();

                Log.out("CPC: old class is "+oldC);
                Log.out("CPC: new class is "+newC);


                Log.out("File renamed: " + oldFileName + " to " + newFileName);
                // The refactoring runs only when the paths differ exactly and the old file still
                // exists, so a change that differs only in case still moves the file.
                if ((!oldFileName.equals(newFileName)) &&
                     (new File(oldFileName).exists()))
                {
                    Log.out("[CNC]Moving " + oldFileName + " to " +
                        newFileName);
                    // The round-trip flag is raised during the refactoring so the handlers in this
                    // class skip the events it causes; the finally block lowers it even when the
                    // refactoring throws.
                    EventManager.setRoundTripActive(true);
                    try
                    {
                        NBEventProcessor ep = new NBEventProcessor();
                        ep.renameRefactoring(oldC,newC);
                    }
                    finally
                    {
                        EventManager.setRoundTripActive(false);
                    }

                 }

                // Check in the new file later on the event thread
                Runnable r = new Runnable()
                {
                    public void run()
                    {
                        JavaClassUtils.checkInNewFile(oldC, newC,
                            oldC.getFilename());
                    }
                };
                // The check-in runs later on the Swing event thread, after the current event has
                // finished being handled.
                SwingUtilities.invokeLater(r);
            }
            catch (Exception e)
            {
                // Any failure in the rename is logged, not thrown, so handleNameEvent continues
                // with its model update.
                Log.stackTrace(e);
            }
        }
    }

    protected void handleSuperClassEvent(PropertyChangeEvent evt)
    {
        Log.entry("Entering function ClassPropertyChanges::handleSuperClassEvent");
        if(evt.getSource() instanceof ClassElement && !EventManager.isRoundTripActive())
        {
            ClassElement clazz = (ClassElement)evt.getSource();
            ClassInfo info = mEventUtil.createBasicClassInfo(clazz, 1);

            Identifier oldID = (Identifier)evt.getOldValue();
            Identifier newID = (Identifier)evt.getNewValue();
            TypeResolver tr = new TypeResolver();
            SourceElement srcEle = clazz.getSource();

            // Both names default to empty strings, so a missing old or new superclass compares as
            // "".
            String oldName = "";
            String newName = "";

            if(oldID != null)
            {
                // An old identifier with no full name is resolved from its simple name instead.
                if (oldID.getFullName() == null)
                {
                    oldName = tr.getQualifiedName(srcEle, oldID.getName()) ;
                }
                else
                {
                    oldName = tr.getQualifiedName(
                        srcEle, oldID.getFullName()) ;
                }
            }

            if(newID != null)
            {
                // An unqualified new identifier is resolved through TypeResolver; a qualified one
                // is used as it stands.
                if( newID.isQualified() == false )
                {
                    Log.out("Got the wrong idenfier for new class........" +
                        newID.getFullName());
                    newName = tr.getQualifiedName( srcEle , newID.getFullName());
                }
                else
                    newName = newID.getFullName() ;
            }

            // When both sides resolve to the same name, nothing changes: no import is touched and
            // no update is sent. An example is a simple name and a qualified name that resolve
            // alike.
            if( oldName.equals(newName) )
            {
                Log.out("Trying to add and remove the same ........... ");
                return;
            }

            // First remove the old superclass
            if(oldID != null)
            {
               try
               {
		    // Removing the old import may fail; the failure is logged, and the old superclass is
		    // still reported as removed.
		    srcEle.removeImport(new Import(oldID, false));
               }
               catch (Exception e)
               {
                   Log.stackTrace(e);
               }

               Log.out("REMOVING an extended class " + oldID.getName());
               info.setRemovedExtendedClass(oldID.getQualifier(),
                    oldID.getName());
            }

            if(newID != null)
            {
                Log.out("ADDING an extended class " + newID.getName());
                info.setExtendedClass(newID.getQualifier(),
                    newID.getName());
                try
                {
                    // An import is added only when the new name contains a dot after its first
                    // character.
                    if( newID.getName().indexOf('.') > 0 )
                    {
                        Log.out("adding an import " + newID.getFullName());
            	   srcEle.addImport(new Import(newID, false));
            }
            }
            catch (Exception e)
            {
                    Log.stackTrace(e);
            }

            }
            // Sent whenever the early return was not taken, whether the superclass was added,
            // removed or replaced.
            info.update();
            Log.out("Done Updating Describe............................................");
       }
       return;
    }

    protected void handleClassTypeEvent(PropertyChangeEvent evt)
    {
        Log.entry("Entering function ClassPropertyChanges::handleClassTypeEvent");
        if(evt.getSource() instanceof ClassElement)
        {
            ClassElement clazz = (ClassElement)evt.getSource();
            ClassInfo info = mEventUtil.createBasicClassInfo(clazz, 1);
            // Reads the class's current modifiers rather than the event value. Unlike the modifier
            // handler, it does not check the round-trip flag.
            info.setModifiers(new Integer(clazz.getModifiers()));
            info.update();
        }
    }

    private void logMembers(String type, String memberType, Vector elements)
    {
        Log.entry("Entering function ClassPropertyChanges::logMembers");
        for(int i=0; i < elements.size(); i++)
        {
            // Every element must be a MemberElement, because each one is cast before its name is
            // logged.
            MemberElement field = (MemberElement)elements.elementAt(i);
            Log.out(type + " a " + memberType + ": " + field.getName());
        }
    }

    /**
     * Static, so it acts on every registered instance at once, whichever instance or class calls
     * it.
     */
    public static void removeListeners()
    {
        Log.entry("Entering function ClassPropertyChanges::removeListeners");
        try
        {
            // Every tracked class is detached through its own listener. Any exception is logged,
            // so shutdown continues past a failing entry. An inner class already detached with its
            // outer class has no entry left.
            Enumeration keys = elementMap.keys();
            while (keys.hasMoreElements())
            {
                String className = (String)keys.nextElement();
                ClassPropertyChanges cpc = elementMap.get(className);
                if (cpc != null)
                    cpc.removeClassMemberListeners((ClassElement)null);
            }
        }
        catch (Exception e)
        {
            Log.stackTrace(e);
        }
    }

    public void renameListener(Identifier oldId, Identifier newId,
                               ClassElement el)
    {
        Log.entry("Entering function ClassPropertyChanges::renameListener");
        String oldKey = getClassKey(oldId, el);
        String newKey = getClassKey(newId, el);
        // When no instance is registered under the old key, nothing changes.
        ClassPropertyChanges cg = elementMap.get(oldKey);
        if (cg != null)
        {
            Log.out("Renaming listener for " + oldKey + " to " + newKey);

            // The instance keeps its own class element; only its key in the table changes.
            elementMap.remove(oldKey);
            elementMap.put(newKey, cg);
        }
    }

    /**
     * Gets a unique key for a class element
     */
    private String getClassKey(ClassElement el)
    {
        Log.entry("Entering function ClassPropertyChanges::getClassKey");
        Identifier id = el.getName();
        return getClassKey(id, el);
    }

    /**
     * Gets a unique key for a class element based on the identifier
     */
    private String getClassKey(Identifier id, ClassElement el)
    {
        Log.entry("Entering function ClassPropertyChanges::getClassKey");
        // Without a project name there is no key, and callers get null back.
        String pName = NBUtils.getProjectName();

        if (pName == null)
        {
            return null;
        }

        // Example: project "Demo" and full name "com.a.Foo" give "Demo/com.a.Foo", so the same
        // class in different projects gets different keys.
        return pName + "/" + id.getFullName();
    }
}
