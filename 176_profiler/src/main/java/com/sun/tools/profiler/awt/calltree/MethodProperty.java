package com.sun.tools.profiler.awt.calltree;

import java.beans.PropertyEditor;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import org.openide.nodes.Node;

/**
 * class MethodProperty - this implements the abstract Property class
 * from OpenIDE for use as a custom editor for object properties
 *
 * @see Node
 */
public class MethodProperty extends Node.Property {

// Fields
    Object object;
    Method getter;
    Method setter;
    PropertyEditor editor;
    boolean readable;
    boolean writeable;

// Constructors

    /**
     * construct MethodProperty based on supplied value
     */
    MethodProperty(Object treeobj, String propstr, Class valuetype,
                   PropertyEditor prop_editor, boolean r, boolean w) {
        super(valuetype);

        setName(propstr);
        // The bundle key is "PROPERTY_" plus the property name; a missing key throws out of the
        // constructor.
        setDisplayName(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString(new StringBuffer().append("PROPERTY_").append(propstr).toString()));

        object = treeobj;
        editor = prop_editor;
        readable = r;
        writeable = w;
        String setstr = null;
        String getstr = null;

        this.setShortDescription(getDisplayName());

        // be careful to do this right based on the boolean type here
        // return type for 'getter' and single param for setter are the
        // same
        try {
            // A boolean property "foo" uses isFoo and setFoo(boolean). Other types use getFoo and
            // setFoo taking exactly valuetype, e.g. "count" of int gives getCount() and
            // setCount(int). Only public methods are found.
            if (valuetype == Boolean.TYPE) {
                getstr = new StringBuffer().append("is").
                    append(propstr.substring(0, 1).toUpperCase()).
                    append(propstr.substring(1)).toString();
                getter = object.getClass().getMethod(getstr, null);
            } else {
                getstr = new StringBuffer().append("get").
                    append(propstr.substring(0, 1).toUpperCase()).
                    append(propstr.substring(1)).toString();
                // this is the general default case - String, int, etc.
                getter = object.getClass().getMethod(getstr, null);
            }
            setstr = new StringBuffer().append("set").
                append(propstr.substring(0, 1).toUpperCase()).
                append(propstr.substring(1)).toString();
            setter = object.getClass().getMethod(setstr, valuetype);
        } catch (Exception e) {
            // this should not happen -- if it does then the "parallel" indirection
            // we're using here has been violated
            System.out.println(new StringBuffer().append(treeobj).append(" - ").append(propstr).append(" - ").append(valuetype).toString());
            e.printStackTrace();
            System.out.println(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("PROPERTY_ERROR"));
        }
    }

// Methods

    /**
     * get the property value - i.e. run the approriate 'get' method on the object
     */
    public Object getValue() {
        try {
            // A failing getter prints a message and returns null, so callers cannot tell a failure
            // from a null value.
            return (getter.invoke(object, null));
        } catch (Exception e) {
            System.out.println(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("PROPERTY_VALUE_ERROR"));
        }

        return (null);
    }

    /**
     * set the property value - i.e. run the approriate 'set' method on the object
     */
    public void setValue(Object obj) {
        try {
            setter.invoke(object, obj);
        } catch (Exception e) {
            System.out.println(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("PROPERTY_VALUE_ERROR"));
            throw new IllegalArgumentException(e.toString(), e);
        }
    }

    /**
     * get the appropriate property editor for this property
     */
    public PropertyEditor getPropertyEditor() {
        // Without a supplied editor, the Node.Property default is used.
        if (editor != null)
            return (editor);
        else
            return (super.getPropertyEditor());
    }

    /**
     * determine if this property is readable
     */
    public boolean canRead() {
        // These are the constructor flags only, set whether or not the accessors were found.
        return (readable);
    }

    /**
     * determine if this property is writeable
     */
    public boolean canWrite() {
        return (writeable);
    }
}
