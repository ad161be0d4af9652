// Replacement of the IDE's descriptor-bean library: one property of a bean, the values of its child
// elements in document order and the attributes declared on them.
package org.netbeans.modules.schema2beans;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BeanProp implements BaseProperty {
    final BaseBean bean;
    final String dtdName;
    final String beanName;
    final int type;
    final Class propClass;
    /**
     * Values live only in these lists, while the library's property binds each value to its DOM
     * node, so there a change reaches the document at once.
     */
    final List<Object> values = new ArrayList<>();
    // The attributes of each value, by dtd name; a bean value's map is the bean's own.
    final List<Map<String, String>> attrValues = new ArrayList<>();
    final List<AttrProp> attrs = new ArrayList<>();
    private PropertyChangeSupport listeners;

    BeanProp(BaseBean bean, String dtdName, String beanName, int type, Class propClass) {
        this.bean = bean;
        this.dtdName = dtdName;
        this.beanName = beanName;
        this.type = type;
        this.propClass = propClass;
    }

    boolean hasName(String n) {
        return n.equals(beanName) || n.equals(dtdName);
    }

    boolean isBean() {
        return (type & Common.MASK_TYPE) == Common.TYPE_BEAN;
    }

    boolean isBoolean() {
        return (type & Common.MASK_TYPE) == Common.TYPE_BOOLEAN;
    }

    public boolean isIndexed() {
        int n = type & Common.MASK_INSTANCE;
        return n == Common.TYPE_0_N || n == Common.TYPE_1_N;
    }

    public int size() {
        return values.size();
    }

    public Object getValue(int index) {
        return values.get(index);
    }

    Object[] getValues() {
        Object[] a = (Object[]) Array.newInstance(propClass, values.size());
        return values.toArray(a);
    }

    void setValue(int index, Object value) {
        if (!isIndexed() && value == null) {
            if (!values.isEmpty())
                removeValue(0);
            return;
        }
        if (index == values.size() && !isIndexed()) {
            addValue(value);
            return;
        }
        Object old = values.get(index);
        detach(old);
        values.set(index, value);
        attrValues.set(index, attach(value, attrValues.get(index)));
        bean.changed(this, index, old, value);
    }

    void setValues(Object[] array) {
        while (!values.isEmpty())
            removeValue(values.size() - 1);
        if (array != null)
            for (Object v : array)
                addValue(v);
    }

    int addValue(Object value) {
        values.add(value);
        attrValues.add(attach(value, new LinkedHashMap<>()));
        bean.changed(this, values.size() - 1, null, value);
        return values.size() - 1;
    }

    int removeValue(Object value) {
        int index = values.indexOf(value);
        if (index >= 0)
            removeValue(index);
        return index;
    }

    void removeValue(int index) {
        Object old = values.remove(index);
        attrValues.remove(index);
        detach(old);
        bean.changed(this, index, old, null);
    }

    // A bean joins the graph under this property; its attributes set while it stood alone get their dtd names.
    private Map<String, String> attach(Object value, Map<String, String> others) {
        if (!(value instanceof BaseBean))
            return others;
        BaseBean b = (BaseBean) value;
        b.owner = this;
        for (AttrProp a : attrs)
            if (b.attrs.containsKey(a.name) && !a.name.equals(a.dtdName))
                b.attrs.put(a.dtdName, b.attrs.remove(a.name));
        return b.attrs;
    }

    private void detach(Object value) {
        if (value instanceof BaseBean && ((BaseBean) value).owner == this)
            ((BaseBean) value).owner = null;
    }

    void createAttribute(String dtdName, String name, String defaultValue) {
        attrs.add(new AttrProp(dtdName, name, defaultValue));
    }

    public AttrProp getAttrProp(String name, boolean exact) {
        for (AttrProp a : attrs)
            if (a.hasName(name))
                return a;
        return null;
    }

    String getAttributeValue(int index, String name) {
        if (index >= attrValues.size())
            return null;
        Map<String, String> m = attrValues.get(index);
        AttrProp a = getAttrProp(name, true);
        if (a == null)
            return m.get(name);
        String v = m.get(a.dtdName);
        return v != null ? v : a.defaultValue;
    }

    void setAttributeValue(int index, String name, String value) {
        AttrProp a = getAttrProp(name, true);
        String key = a == null ? name : a.dtdName;
        Map<String, String> m = attrValues.get(index);
        String old = value == null ? m.remove(key) : m.put(key, value);
        bean.changed(this, index, old, value);
    }

    public void addPCListener(PropertyChangeListener l) {
        if (listeners == null)
            listeners = new PropertyChangeSupport(bean);
        listeners.addPropertyChangeListener(l);
    }

    public void removePCListener(PropertyChangeListener l) {
        if (listeners != null)
            listeners.removePropertyChangeListener(l);
    }

    void fire(PropertyChangeEvent e) {
        if (listeners != null)
            listeners.firePropertyChange(e);
    }
}
