// Replacement of the IDE's descriptor-bean library: walks a bean graph along a path such as
// "enterprise-beans/session/ejb-name". A segment names a property (dtd or bean name), ".." the
// parent, "." the bean itself; "name=value" keeps the values equal to value. A path ending in "!"
// creates what it doesn't find, and "name=value!" sets the value.
package org.netbeans.modules.schema2beans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DDParser implements Iterator {
    private final List<DDLocation> found = new ArrayList<>();
    private int next;

    public DDParser(BaseBean root, String path) {
        boolean create = path.endsWith("!");
        if (create)
            path = path.substring(0, path.length() - 1);
        List<String> segments = new ArrayList<>();
        for (String s : path.split("/"))
            if (!s.isEmpty() && !s.equals("."))
                segments.add(s);
        walk(root, segments, 0, create);
    }

    private void walk(BaseBean bean, List<String> segments, int i, boolean create) {
        if (i == segments.size()) {
            found.add(new DDLocation(bean));
            return;
        }
        String segment = segments.get(i);
        if (segment.equals("..")) {
            if (bean.parent() != null)
                walk(bean.parent(), segments, i + 1, create);
            return;
        }
        int eq = segment.indexOf('=');
        String name = eq < 0 ? segment : segment.substring(0, eq);
        String value = eq < 0 ? null : segment.substring(eq + 1);
        BeanProp p = bean.beanProp(name);
        int before = found.size();
        for (int k = 0; k < p.size(); k++) {
            Object v = p.getValue(k);
            if (v instanceof BaseBean)
                walk((BaseBean) v, segments, i + 1, create);
            else if (i == segments.size() - 1 && v != null && (value == null || value.equals(v.toString())))
                found.add(new DDLocation(bean, p.beanName, k));
        }
        if (!create || found.size() > before)
            return;
        if (p.isBean()) {
            BaseBean b = BaseBean.newBean(p);
            p.addValue(b);
            walk(b, segments, i + 1, create);
        } else if (i == segments.size() - 1) {
            DDLocation loc = new DDLocation(bean, p.beanName, p.isIndexed() ? p.size() : 0);
            loc.setValue(value);
            found.add(loc);
        }
    }

    public boolean hasNext() {
        return next < found.size();
    }

    public Object next() {
        return found.get(next++).getValue();
    }

    public Object current() {
        return next == 0 ? null : found.get(next - 1).getValue();
    }

    public DDLocation getLocation() {
        return next == 0 ? null : found.get(next - 1);
    }

    DDLocation nextLocation() {
        return next < found.size() ? found.get(next) : null;
    }

    // Where a value stands: a property's value of a bean, or a bean itself.
    public static class DDLocation {
        private final BaseBean root;
        private final String name;
        private final int index;

        public DDLocation(BaseBean root) {
            this(root, null, 0);
        }

        DDLocation(BaseBean root, String name, int index) {
            this.root = root;
            this.name = name;
            this.index = index;
        }

        public BaseBean getRoot() {
            return root;
        }

        Object getValue() {
            return name == null ? root : root.getValue(name, index);
        }

        public void setValue(String value) {
            if (index == root.size(name))
                root.addValue(name, value);
            else
                root.setValue(name, index, value);
        }

        public void removeValue() {
            if (name != null)
                root.removeValue(name, index);
            else if (root.parent() != null)
                root.parent().removeValue(root.name(), root);
        }
    }
}
