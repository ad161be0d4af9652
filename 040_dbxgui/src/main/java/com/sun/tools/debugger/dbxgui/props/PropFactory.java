package com.sun.tools.debugger.dbxgui.props;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * Builds the property sheet of a node or breakpoint. Each property is read and written through
 * the named getter and setter (no setter: read-only) of the target, or of the owner when the
 * target is null; its display name and hint are keys of the bundle of the owner's package.
 * Properties keep the order in which they are added.
 */
public class PropFactory {

    private final Object owner;
    private final Object target;
    private final ArrayList properties = new ArrayList();

    public PropFactory(Object owner, Object target) {
        this.owner = owner;
        this.target = target != null ? target : owner;
    }

    /** A String property, edited in place only. */
    public Reflection addString(String name, String displayKey, String hintKey, String getter, String setter) {
        Reflection r = add(String.class, name, displayKey, hintKey, getter, setter);
        r.setValue("suppressCustomEditor", Boolean.TRUE); // NOI18N
        return r;
    }

    /** A String property that may also be edited in the default (multi-line) editor. */
    public Reflection addDefaultString(String name, String displayKey, String hintKey, String getter, String setter) {
        return add(String.class, name, displayKey, hintKey, getter, setter);
    }

    public Reflection addBoolean(String name, String displayKey, String hintKey, String getter, String setter) {
        return add(Boolean.TYPE, name, displayKey, hintKey, getter, setter);
    }

    public Reflection addInteger(String name, String displayKey, String hintKey, String getter, String setter) {
        return add(Integer.TYPE, name, displayKey, hintKey, getter, setter);
    }

    public Reflection addIntegerClass(String name, String displayKey, String hintKey, String getter, String setter) {
        return add(Integer.class, name, displayKey, hintKey, getter, setter);
    }

    public Reflection addObject(String name, String displayKey, String hintKey, String getter, String setter) {
        return add(Object.class, name, displayKey, hintKey, getter, setter);
    }

    /** An Enum property; the caller sets its EnumEditor. */
    public Reflection addEnum(String name, String displayKey, String hintKey, String getter, String setter) {
        return add(Object.class, name, displayKey, hintKey, getter, setter);
    }

    /** A count limit, typed as text and set as a CountLimit. */
    public Reflection addCountLimit(String name, String displayKey, String hintKey, String getter, String setter) {
        Reflection r = add(Object.class, name, displayKey, hintKey, getter, setter);
        r.setPropertyEditorClass(CountLimit.Editor.class);
        return r;
    }

    /** A variable's value, typed as text and set as a VariableValue. */
    public Reflection addVariableValue(String name, String displayKey, String hintKey, String getter, String setter) {
        Reflection r = add(Object.class, name, displayKey, hintKey, getter, setter);
        r.setPropertyEditorClass(VariableValueEditor.class);
        return r;
    }

    public Node.Property[] getProperties() {
        return (Node.Property[]) properties.toArray(new Node.Property[properties.size()]);
    }

    /** A sheet with one set holding the properties. */
    public Sheet getSheet() {
        Sheet sheet = Sheet.createDefault();
        sheet.get(Sheet.PROPERTIES).put(getProperties());
        return sheet;
    }

    private Reflection add(Class type, String name, String displayKey, String hintKey, String getter, String setter) {
        Reflection r;
        try {
            r = new Reflection(target, type, getter, setter);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(target.getClass().getName() + ": " + e.getMessage()); // NOI18N
        }
        r.setName(name);
        r.setDisplayName(NbBundle.getMessage(owner.getClass(), displayKey));
        r.setShortDescription(NbBundle.getMessage(owner.getClass(), hintKey));
        properties.add(r);
        return r;
    }

    /** A property through reflection whose writability can be switched off and on. */
    public static class Reflection extends PropertySupport.Reflection {

        private boolean writable = true;

        public Reflection(Object instance, Class type, String getter, String setter) throws NoSuchMethodException {
            super(instance, type, getter, setter);
        }

        public void setWritable(boolean writable) {
            this.writable = writable;
        }

        public boolean canWrite() {
            return writable && super.canWrite();
        }
    }

    /** Editor of a variable's value. */
    public static class VariableValueEditor extends PropertyEditorSupport {

        public String getAsText() {
            Object v = getValue();
            return v == null ? null : v.toString();
        }

        public void setAsText(String text) {
            setValue(new VariableValue(text, false));
        }
    }
}
