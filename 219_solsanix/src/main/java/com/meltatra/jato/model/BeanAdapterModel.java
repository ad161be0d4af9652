/*
 * Presents beans as rows of a dataset model: the source, the bean passed in or else whatever the
 * scope holds, is resolved again and turned into an array on every call. Reads and writes go
 * through java.beans introspection on the bean at the cursor, field names mapped through the field
 * group; text for numeric or boolean properties is converted, and any write failure becomes a
 * ValidationException.
 */
package com.meltatra.jato.model;

import com.meltatra.jato.RequestManager;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.Collection;

/**
 * Rows over beans, a field a bean property: the bean given, or the bean, array or collection
 * of beans held under an attribute name in a scope (request, session or application).
 * A field with no descriptor is the property of the same name. Where the scope holds nothing,
 * a new bean of the bean class is put there.
 */
public class BeanAdapterModel implements DatasetModel {

    /**
     * Values for setBeanScope; the default 0 stands for no scope, so scoped() finds nothing and
     * source() makes no bean.
     */
    public static final int SCOPE_REQUEST = 1;
    public static final int SCOPE_SESSION = 2;
    public static final int SCOPE_APPLICATION = 3;

    /**
     * When set, this bean is the source and the scope settings are ignored.
     */
    private Object bean;
    private Class beanClass;
    private int beanScope;
    private String beanScopeAttributeName;
    private ModelFieldGroup fieldGroup = new ModelFieldGroup();
    /**
     * Starts at 0, not -1, so a new model reads its first bean without calling first().
     */
    private int location;
    private int locationOffset;

    public BeanAdapterModel() {
    }

    public BeanAdapterModel(Object bean) {
        this.bean = bean;
    }

    public void setBeanClass(Class beanClass) {
        this.beanClass = beanClass;
    }

    public void setBeanScope(int beanScope) {
        this.beanScope = beanScope;
    }

    public String getBeanScopeAttributeName() {
        return beanScopeAttributeName;
    }

    public void setBeanScopeAttributeName(String name) {
        beanScopeAttributeName = name;
    }

    public void setFieldGroup(ModelFieldGroup fieldGroup) {
        this.fieldGroup = fieldGroup;
    }

    /**
     * Reads the scope again on every call, so a bean put there elsewhere is seen at once; a
     * missing bean is created and stored only when a bean class and a scope are both set.
     */
    private Object source() {
        if (bean != null) {
            return bean;
        }
        Object held = scoped();
        if (held == null && beanClass != null && beanScope != 0) {
            try {
                held = beanClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + beanClass.getName(), e);
            }
            store(held);
        }
        return held;
    }

    private void store(Object held) {
        switch (beanScope) {
            case SCOPE_REQUEST:
                RequestManager.getRequest().setAttribute(beanScopeAttributeName, held);
                break;
            case SCOPE_SESSION:
                RequestManager.getRequest().getSession().setAttribute(beanScopeAttributeName, held);
                break;
            default:
                RequestManager.getRequestContext().getServletContext().setAttribute(beanScopeAttributeName, held);
        }
    }

    private Object scoped() {
        switch (beanScope) {
            case SCOPE_REQUEST:
                return RequestManager.getRequest().getAttribute(beanScopeAttributeName);
            case SCOPE_SESSION:
                return RequestManager.getRequest().getSession().getAttribute(beanScopeAttributeName);
            case SCOPE_APPLICATION:
                return RequestManager.getRequestContext().getServletContext().getAttribute(beanScopeAttributeName);
            default:
                return null;
        }
    }

    /** The elements of an array or collection, or the object itself as the one element. */
    public static Object[] asArray(Object source) {
        // Null gives no rows, so getSize is 0.
        if (source == null) {
            return new Object[0];
        }
        if (source instanceof Collection) {
            return ((Collection) source).toArray();
        }
        // Handles primitive arrays too: Array.get boxes each element, so an int[] {4, 7} becomes
        // two Integer rows.
        if (source.getClass().isArray()) {
            Object[] elements = new Object[Array.getLength(source)];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = Array.get(source, i);
            }
            return elements;
        }
        // Any other object, including a single bean, is one row.
        return new Object[] {source};
    }

    /**
     * An out-of-range cursor, such as -1 after beforeFirst or size after next runs past the end,
     * gives null, so getValue answers null and setValue throws ValidationException.
     */
    private Object currentBean() {
        Object[] beans = asArray(source());
        if (location < 0 || location >= beans.length) {
            return null;
        }
        return beans[location];
    }

    /**
     * A BeanPropertyFieldDescriptor renames the field; any other descriptor, or none, keeps the
     * field name as the property name.
     */
    private String propertyName(String name) {
        FieldDescriptor descriptor = fieldGroup.getFieldDescriptor(name);
        return descriptor instanceof BeanPropertyFieldDescriptor
                ? ((BeanPropertyFieldDescriptor) descriptor).getPropertyName() : name;
    }

    /**
     * Linear search of the bean's introspected properties by exact name; null when none matches,
     * and an IntrospectionException is rethrown unchecked.
     */
    private static PropertyDescriptor property(Object target, String name) {
        try {
            for (PropertyDescriptor p : Introspector.getBeanInfo(target.getClass()).getPropertyDescriptors()) {
                if (p.getName().equals(name)) {
                    return p;
                }
            }
            return null;
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of the bean's property; null for a null bean or a property it lacks. */
    public static Object readProperty(Object target, String name) {
        PropertyDescriptor p = target == null ? null : property(target, name);
        // A property without a getter reads as null as well.
        if (p == null || p.getReadMethod() == null) {
            return null;
        }
        try {
            return p.getReadMethod().invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + name, e);
        }
    }

    /** Sets the bean's property, turning text into the number or boolean the property takes. */
    public static void writeProperty(Object target, String name, Object value) throws ValidationException {
        PropertyDescriptor p = target == null ? null : property(target, name);
        if (p == null || p.getWriteMethod() == null) {
            throw new ValidationException("No writable property " + name);
        }
        Class type = p.getPropertyType();
        // Only String values bound for a property not typed String or Object are converted: " 42 "
        // is trimmed to Integer 42 for an int property, while "abc" becomes a ValidationException.
        if (value instanceof String && type != String.class && type != Object.class) {
            String text = ((String) value).trim();
            try {
                if (type == int.class || type == Integer.class) {
                    value = Integer.valueOf(text);
                } else if (type == long.class || type == Long.class) {
                    value = Long.valueOf(text);
                } else if (type == float.class || type == Float.class) {
                    value = Float.valueOf(text);
                } else if (type == double.class || type == Double.class) {
                    value = Double.valueOf(text);
                } else if (type == boolean.class || type == Boolean.class) {
                    // Boolean.valueOf never fails: any text but "true" in any case gives false.
                    value = Boolean.valueOf(text);
                }
            } catch (NumberFormatException e) {
                throw new ValidationException("Cannot set " + name + " to " + value);
            }
        }
        // Text left unconverted for another type, or null for a primitive property, makes invoke
        // throw IllegalArgumentException, reported as a ValidationException.
        try {
            p.getWriteMethod().invoke(target, value);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new ValidationException("Cannot set " + name + " to " + value);
        }
    }

    public Object getValue(String name) {
        return readProperty(currentBean(), propertyName(name));
    }

    public void setValue(String name, Object value) throws ValidationException {
        writeProperty(currentBean(), propertyName(name), value);
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) throws ModelControlException {
        // Accepts -1 through size - 1; with three beans, 3 fails with "Location 3 is outside
        // 0..2". Each getSize call resolves the source again.
        if (location < -1 || location >= getSize()) {
            throw new ModelControlException("Location " + location + " is outside 0.." + (getSize() - 1));
        }
        this.location = location;
    }

    public int getLocationOffset() {
        return locationOffset;
    }

    public void setLocationOffset(int offset) {
        locationOffset = offset;
    }

    public int getSize() {
        return asArray(source()).length;
    }

    public void setSize(int size) throws ModelControlException {
        // Always fails: the rows are whatever the source holds.
        throw new ModelControlException("The beans of a bean adapter model can't be resized");
    }

    public void beforeFirst() {
        location = -1;
    }

    public boolean first() {
        // Moves to 0 even with no beans, returning false; the cursor then reads nothing.
        location = 0;
        return getSize() > 0;
    }

    public boolean next() {
        // Stops one past the end: with two beans, next from 1 moves to 2 and answers false, and
        // further calls stay at 2.
        location = Math.min(location + 1, getSize());
        return location < getSize();
    }

    public boolean previous() {
        location = Math.max(location - 1, -1);
        return location >= 0;
    }

    public boolean last() {
        // With no beans this lands on -1 and answers false.
        location = getSize() - 1;
        return location >= 0;
    }
}
