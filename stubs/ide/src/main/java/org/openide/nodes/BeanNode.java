// Stand-in of the IDE host's API: a node showing a JavaBean, its properties read through the bean's BeanInfo.
package org.openide.nodes;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class BeanNode<T> extends AbstractNode {

    private final T bean;
    private final BeanInfo info;

    public BeanNode(T bean) throws IntrospectionException {
        this(bean, null, null);
    }

    protected BeanNode(T bean, Children children) throws IntrospectionException {
        this(bean, children, null);
    }

    protected BeanNode(T bean, Children children, org.openide.util.Lookup lookup) throws IntrospectionException {
        super(children == null ? Children.LEAF : children, lookup);
        this.bean = bean;
        this.info = Introspector.getBeanInfo(bean.getClass());
        String name = info.getBeanDescriptor().getDisplayName();
        try {
            Method m = bean.getClass().getMethod("getName");
            Object n = m.invoke(bean);
            if (n instanceof String) {
                name = (String) n;
            }
        } catch (ReflectiveOperationException e) {
            // no name property: the bean descriptor's name stays
        }
        super.setName(name);
        // Unlike the real BeanNode, this stub takes no icon from the BeanInfo, so the node shows
        // AbstractNode's fallback image.
        setShortDescription(info.getBeanDescriptor().getShortDescription());
        try {
            Method add = bean.getClass().getMethod("addPropertyChangeListener", java.beans.PropertyChangeListener.class);
            add.invoke(bean, (java.beans.PropertyChangeListener) ev -> firePropertyChange(ev.getPropertyName(), ev.getOldValue(),
                    ev.getNewValue()));
        } catch (ReflectiveOperationException e) {
            // the bean does not tell of changes
        }
    }

    protected T getBean() {
        return bean;
    }

    @Override
    protected Sheet createSheet() {
        Sheet s = Sheet.createDefault();
        Sheet.Set props = s.get(Sheet.PROPERTIES);
        Sheet.Set expert = Sheet.createExpertSet();
        for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
            if (pd.isHidden() || pd.getPropertyType() == null || "class".equals(pd.getName())) {
                continue;
            }
            Node.Property<?> p = property(pd);
            (pd.isExpert() ? expert : props).put(p);
        }
        if (expert.getProperties().length > 0) {
            s.put(expert);
        }
        return s;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Node.Property<?> property(PropertyDescriptor pd) {
        PropertySupport.Reflection p = new PropertySupport.Reflection(bean, pd.getPropertyType(), pd.getReadMethod(),
                pd.getWriteMethod());
        p.setName(pd.getName());
        p.setDisplayName(pd.getDisplayName());
        p.setShortDescription(pd.getShortDescription());
        if (pd.getPropertyEditorClass() != null) {
            p.setPropertyEditorClass(pd.getPropertyEditorClass());
        }
        return p;
    }

    @Override
    public boolean canRename() {
        // This stub always gives false; the real BeanNode allows renaming when the bean has a
        // writable name.
        return false;
    }
}
