// Stand-in of the IDE host's API: ready-made node properties (read/write, read-only, by reflection).
package org.openide.nodes;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class PropertySupport<T> extends Node.Property<T> {

    private final boolean canR;
    private final boolean canW;

    public PropertySupport(String name, Class<T> type, String displayName, String shortDescription, boolean canR, boolean canW) {
        super(type);
        setName(name);
        setDisplayName(displayName);
        setShortDescription(shortDescription);
        this.canR = canR;
        this.canW = canW;
    }

    @Override
    public boolean canRead() {
        return canR;
    }

    @Override
    public boolean canWrite() {
        return canW;
    }

    public abstract static class ReadWrite<T> extends PropertySupport<T> {
        public ReadWrite(String name, Class<T> type, String displayName, String shortDescription) {
            super(name, type, displayName, shortDescription, true, true);
        }
    }

    public abstract static class ReadOnly<T> extends PropertySupport<T> {
        public ReadOnly(String name, Class<T> type, String displayName, String shortDescription) {
            super(name, type, displayName, shortDescription, true, false);
        }

        @Override
        public void setValue(T val) throws IllegalAccessException {
            throw new IllegalAccessException("Cannot write to a read-only property " + getName());
        }
    }

    public abstract static class WriteOnly<T> extends PropertySupport<T> {
        public WriteOnly(String name, Class<T> type, String displayName, String shortDescription) {
            super(name, type, displayName, shortDescription, false, true);
        }

        @Override
        public T getValue() throws IllegalAccessException {
            throw new IllegalAccessException("Cannot read from a write-only property " + getName());
        }
    }

    /** A property read and written through a bean's getter and setter. */
    public static class Reflection<T> extends Node.Property<T> {
        protected Object instance;
        private final Method getter;
        private final Method setter;
        private Class<? extends PropertyEditor> editorClass;

        public Reflection(Object instance, Class<T> valueType, Method getter, Method setter) {
            super(valueType);
            this.instance = instance;
            this.getter = getter;
            this.setter = setter;
        }

        public Reflection(Object instance, Class<T> valueType, String getter, String setter) throws NoSuchMethodException {
            this(instance, valueType, getter == null ? null : instance.getClass().getMethod(getter),
                    setter == null ? null : instance.getClass().getMethod(setter, valueType));
        }

        public Reflection(Object instance, Class<T> valueType, String property) throws NoSuchMethodException {
            this(instance, valueType, findGetter(instance, valueType, property), findSetter(instance, valueType, property));
            setName(property);
        }

        private static Method findGetter(Object instance, Class<?> type, String property) throws NoSuchMethodException {
            String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
            try {
                return instance.getClass().getMethod("get" + cap);
            } catch (NoSuchMethodException e) {
                if (type == Boolean.TYPE || type == Boolean.class) {
                    return instance.getClass().getMethod("is" + cap);
                }
                throw e;
            }
        }

        private static Method findSetter(Object instance, Class<?> type, String property) {
            try {
                return instance.getClass().getMethod("set" + Character.toUpperCase(property.charAt(0)) + property.substring(1), type);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        @Override
        public boolean canRead() {
            return getter != null;
        }

        @Override
        public boolean canWrite() {
            return setter != null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T getValue() throws IllegalAccessException, InvocationTargetException {
            if (getter == null) {
                throw new IllegalAccessException("No getter for " + getName());
            }
            return (T) getter.invoke(instance);
        }

        @Override
        public void setValue(T val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            if (setter == null) {
                throw new IllegalAccessException("No setter for " + getName());
            }
            setter.invoke(instance, val);
        }

        public void setPropertyEditorClass(Class<? extends PropertyEditor> clazz) {
            editorClass = clazz;
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            if (editorClass != null) {
                try {
                    return editorClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    org.openide.util.Exceptions.printStackTrace(e);
                }
            }
            return super.getPropertyEditor();
        }
    }

    /** The name of a node as a property. */
    public static final class Name extends PropertySupport<String> {
        private final Node node;

        public Name(Node node) {
            // The display name and hint here are fixed English text. The NetBeans API reads both
            // from its localized resource bundle.
            this(node, "Name", "The name of the node");
        }

        public Name(Node node, String propName, String hint) {
            super("name", String.class, propName, hint, true, node.canRename());
            this.node = node;
        }

        @Override
        public String getValue() {
            return node.getName();
        }

        @Override
        public void setValue(String val) throws IllegalAccessException {
            if (!canWrite()) {
                throw new IllegalAccessException("The node cannot be renamed");
            }
            node.setName(val);
        }
    }
}
