// Replacement of the IDE's descriptor-bean library: the base of every generated bean. A bean keeps
// its properties in the order its createProperty calls give, is read from a DOM element and written
// back to one.
package org.netbeans.modules.schema2beans;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public abstract class BaseBean implements Cloneable, java.io.Serializable {
    // Set by the root bean only; the other beans reach it through graphManager().
    protected transient GraphManager graphManager;
    private transient List<BeanProp> props;
    private transient List<Comment> comments;
    private transient PropertyChangeSupport changes;
    // The property that holds this bean: the parent's, or the root's own from createRoot.
    transient BeanProp owner;
    // This bean's attributes, by dtd name.
    transient Map<String, String> attrs;

    public BaseBean() {
        this(null, null);
    }

    public BaseBean(Vector comparators, Version version) {
        init(comparators, version);
    }

    protected void init(Vector comparators, Version version) {
        props = new ArrayList<>();
        comments = new ArrayList<>();
        attrs = new LinkedHashMap<>();
        graphManager = null;
        owner = null;
        changes = null;
    }

    public void initPropertyTables(int size) {
        props = new ArrayList<>(size);
    }

    public void createRoot(String dtdName, String beanName, int type, Class beanClass) {
        owner = new BeanProp(this, dtdName, beanName, type, beanClass);
        owner.values.add(this);
        owner.attrValues.add(attrs);
    }

    public void createProperty(String dtdName, String beanName, int type, Class propClass) {
        props.add(new BeanProp(this, dtdName, beanName, type, propClass));
    }

    /**
     * The type and the list of allowed values are ignored here, while the library's attribute
     * definition keeps both.
     */
    public void createAttribute(String dtdName, String name, int type, String[] values, String defaultValue) {
        beanProp().createAttribute(dtdName, name, defaultValue);
    }

    public void createAttribute(String propName, String dtdName, String name, int type, String[] values,
            String defaultValue) {
        beanProp(propName).createAttribute(dtdName, name, defaultValue);
    }

    public GraphManager graphManager() {
        if (graphManager != null)
            return graphManager;
        BaseBean p = parent();
        return p == null ? null : p.graphManager();
    }

    public BeanProp beanProp() {
        return owner;
    }

    public BeanProp beanProp(String name) {
        for (BeanProp p : props)
            if (p.hasName(name))
                return p;
        throw new IllegalArgumentException(Common.getMessage("UnknownProperty_msg", getClass().getName(), name));
    }

    public BeanProp[] beanProps() {
        return props.toArray(new BeanProp[0]);
    }

    public BaseProperty getProperty(String name) {
        return beanProp(name);
    }

    boolean isRoot() {
        return owner != null && owner.bean == this;
    }

    public BaseBean parent() {
        return owner == null || owner.bean == this ? null : owner.bean;
    }

    public String name() {
        return owner == null ? getClass().getSimpleName() : owner.beanName;
    }

    // Values

    public Object getValue(String name) {
        BeanProp p = beanProp(name);
        return p.size() == 0 ? null : p.getValue(0);
    }

    public Object getValue(String name, int index) {
        return beanProp(name).getValue(index);
    }

    public Object[] getValues(String name) {
        return beanProp(name).getValues();
    }

    public void setValue(String name, Object value) {
        beanProp(name).setValue(0, value);
    }

    public void setValue(String name, int index, Object value) {
        beanProp(name).setValue(index, value);
    }

    public void setValue(String name, Object[] values) {
        beanProp(name).setValues(values);
    }

    public int addValue(String name, Object value) {
        return beanProp(name).addValue(value);
    }

    public int removeValue(String name, Object value) {
        return beanProp(name).removeValue(value);
    }

    public void removeValue(String name, int index) {
        beanProp(name).removeValue(index);
    }

    public int size(String name) {
        return beanProp(name).size();
    }

    public BaseBean newInstance(String name) {
        return newBean(beanProp(name));
    }

    static BaseBean newBean(BeanProp p) {
        try {
            try {
                return (BaseBean) p.propClass.getConstructor(int.class).newInstance(Common.NO_DEFAULT_VALUES);
            } catch (NoSuchMethodException e) {
                return (BaseBean) p.propClass.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new Schema2BeansRuntimeException(e);
        }
    }

    // Attributes

    public String getAttributeValue(String name) {
        return owner == null ? attrs.get(name) : owner.getAttributeValue(owner.values.indexOf(this), name);
    }

    public void setAttributeValue(String name, String value) {
        if (owner == null)
            attrs.put(name, value);
        else
            owner.setAttributeValue(owner.values.indexOf(this), name, value);
    }

    public String getAttributeValue(String propName, String name) {
        return getAttributeValue(propName, 0, name);
    }

    public void setAttributeValue(String propName, String name, String value) {
        setAttributeValue(propName, 0, name, value);
    }

    public String getAttributeValue(String propName, int index, String name) {
        return beanProp(propName).getAttributeValue(index, name);
    }

    public void setAttributeValue(String propName, int index, String name, String value) {
        beanProp(propName).setAttributeValue(index, name, value);
    }

    public String[] getAttributeNames() {
        if (owner == null)
            return attrs.keySet().toArray(new String[0]);
        String[] names = new String[owner.attrs.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = owner.attrs.get(i).name;
        return names;
    }

    // Comments

    public Comment[] comments() {
        return comments.toArray(new Comment[0]);
    }

    public Comment addComment(String text) {
        Comment c = GraphManager.newDocument().createComment(text);
        comments.add(c);
        return c;
    }

    // Events: each change is told to this bean and its ancestors under the property's full name.

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (changes == null)
            changes = new PropertyChangeSupport(this);
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (changes != null)
            changes.removePropertyChangeListener(l);
    }

    void changed(BeanProp p, int index, Object oldValue, Object newValue) {
        PropertyChangeEvent e = new PropertyChangeEvent(this, fullName(p, index), oldValue, newValue);
        p.fire(e);
        for (BaseBean b = this; b != null; b = b.parent()) {
            if (b.changes != null)
                b.changes.firePropertyChange(e);
            if (b.owner != null && b.owner != p)
                b.owner.fire(e);
        }
    }

    // The path of a property, e.g. /EjbJar/EnterpriseBeans/Session.2/EjbName: bean names, with the
    // index of each value of an indexed property.
    String fullName(BeanProp p, int index) {
        return fullName() + "/" + p.beanName + (p.isIndexed() ? "." + index : "");
    }

    private String fullName() {
        if (owner == null)
            return "";
        if (isRoot())
            return "/" + owner.beanName;
        return parent().fullName(owner, owner.values.indexOf(this));
    }

    public String[] findPropertyValue(String propName, Object value) {
        List<String> found = new ArrayList<>();
        findPropertyValue(propName, value, found);
        return found.toArray(new String[0]);
    }

    private void findPropertyValue(String propName, Object value, List<String> found) {
        for (BeanProp p : props)
            for (int i = 0; i < p.size(); i++) {
                Object v = p.getValue(i);
                if (p.hasName(propName) && value != null && value.equals(v))
                    found.add(fullName(p, i));
                if (v instanceof BaseBean)
                    ((BaseBean) v).findPropertyValue(propName, value, found);
            }
    }

    // Reading and writing

    // The dtd name of a property that holds the element's own text.
    static final String PCDATA = "#PCDATA";

    // The root also takes the comments that stand beside its element; all are written inside it.
    protected void createBean(Node node, GraphManager gm) {
        Node parent = node.getParentNode();
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.COMMENT_NODE)
                comments.add((Comment) n);
        // The element's content is copied into the property lists and the node itself is not kept,
        // so later changes stay in the bean until a write builds a new document; the library's
        // bean stays bound to its DOM nodes.
        read((Element) node);
    }

    private void read(Element e) {
        readAttributes(e, attrs);
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.COMMENT_NODE)
                comments.add((Comment) n);
            if (n.getNodeType() == Node.TEXT_NODE && !n.getNodeValue().trim().isEmpty())
                for (BeanProp q : props)
                    if (q.dtdName.equals(PCDATA)) {
                        q.values.add(n.getNodeValue().trim());
                        q.attrValues.add(new LinkedHashMap<>());
                    }
            if (n.getNodeType() != Node.ELEMENT_NODE)
                continue;
            BeanProp p = null;
            for (BeanProp q : props)
                if (q.dtdName.equals(n.getNodeName()))
                    p = q;
            if (p == null)
                continue;
            Object value;
            Map<String, String> a = new LinkedHashMap<>();
            if (p.isBean()) {
                BaseBean b = newBean(p);
                b.read((Element) n);
                b.owner = p;
                value = b;
                a = b.attrs;
            } else {
                value = p.isBoolean() ? Boolean.TRUE : n.getTextContent().trim();
                readAttributes((Element) n, a);
            }
            p.values.add(value);
            p.attrValues.add(a);
        }
    }

    private static void readAttributes(Element e, Map<String, String> into) {
        NamedNodeMap m = e.getAttributes();
        for (int i = 0; i < m.getLength(); i++)
            into.put(m.item(i).getNodeName(), m.item(i).getNodeValue());
    }

    Element toElement(Document doc, String tag) {
        Element e = doc.createElement(tag);
        writeAttributes(e, attrs);
        for (Comment c : comments)
            e.appendChild(doc.createComment(c.getData()));
        for (BeanProp p : props)
            for (int i = 0; i < p.size(); i++) {
                Object v = p.getValue(i);
                if (v == null || (p.isBoolean() && !Boolean.TRUE.equals(v)))
                    continue;
                if (p.dtdName.equals(PCDATA)) {
                    e.appendChild(doc.createTextNode(v.toString()));
                    continue;
                }
                Element c;
                if (v instanceof BaseBean) {
                    c = ((BaseBean) v).toElement(doc, p.dtdName);
                } else {
                    c = doc.createElement(p.dtdName);
                    if (!p.isBoolean())
                        c.setTextContent(v.toString());
                    writeAttributes(c, p.attrValues.get(i));
                }
                e.appendChild(c);
            }
        return e;
    }

    private static void writeAttributes(Element e, Map<String, String> attrs) {
        for (Map.Entry<String, String> a : attrs.entrySet())
            if (a.getValue() != null)
                e.setAttribute(a.getKey(), a.getValue());
    }

    Document toDocument() {
        Document doc = GraphManager.newDocument();
        doc.appendChild(toElement(doc, owner == null ? name() : owner.dtdName));
        return doc;
    }

    public void write(OutputStream out) throws IOException {
        try {
            write(out, "UTF-8");
        } catch (Schema2BeansException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void write(OutputStream out, String encoding) throws IOException, Schema2BeansException {
        GraphManager gm = isRoot() ? graphManager : null;
        GraphManager.write(toDocument(), out, encoding, gm == null ? null : gm.publicId, gm == null ? null : gm.systemId);
    }

    // The writer always indents, so there is nothing to redo here.
    public void reindent() {
    }

    public Object clone() {
        BaseBean c;
        try {
            c = (BaseBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Schema2BeansRuntimeException(e);
        }
        c.changes = null;
        c.attrs = new LinkedHashMap<>(attrs);
        c.comments = new ArrayList<>(comments);
        c.props = new ArrayList<>();
        for (BeanProp p : props) {
            BeanProp q = new BeanProp(c, p.dtdName, p.beanName, p.type, p.propClass);
            q.attrs.addAll(p.attrs);
            c.props.add(q);
            c.copyValues(p, q);
        }
        c.owner = null;
        if (isRoot()) {
            c.createRoot(owner.dtdName, owner.beanName, owner.type, owner.propClass);
            c.owner.attrs.addAll(owner.attrs);
            c.graphManager = new GraphManager(c);
            c.graphManager.setDoctype(graphManager.publicId, graphManager.systemId);
        }
        return c;
    }

    private void copyValues(BeanProp from, BeanProp to) {
        for (int i = 0; i < from.size(); i++) {
            Object v = from.getValue(i);
            if (v instanceof BaseBean) {
                BaseBean b = (BaseBean) ((BaseBean) v).clone();
                b.owner = to;
                to.values.add(b);
                to.attrValues.add(b.attrs);
            } else {
                to.values.add(v);
                to.attrValues.add(new LinkedHashMap<>(from.attrValues.get(i)));
            }
        }
    }

    // Takes over the values and attributes of a bean of the same kind.
    public void merge(BaseBean other) {
        attrs.clear();
        attrs.putAll(other.attrs);
        for (BeanProp p : props) {
            BeanProp from = other.beanProp(p.beanName);
            p.setValues(new Object[0]);
            copyValues(from, p);
            changed(p, 0, null, null);
        }
    }

    // Dump

    public void dump(StringBuffer str, String indent) {
        for (BeanProp p : props)
            for (int i = 0; i < p.size(); i++) {
                str.append(indent).append(p.beanName).append(p.isIndexed() ? "[" + i + "]" : "");
                Object v = p.getValue(i);
                if (v instanceof BaseBean)
                    ((BaseBean) v).dump(str, indent + "\t");
                else
                    str.append(indent).append("\t").append(v);
                dumpAttributes(p.beanName, i, str, indent);
            }
    }

    public String dumpBeanNode() {
        StringBuffer str = new StringBuffer(name());
        dump(str, "\n  ");
        return str.toString();
    }

    public void dumpAttributes(String name, int index, StringBuffer str, String indent) {
        BeanProp p = beanProp(name);
        for (AttrProp a : p.attrs) {
            String v = p.getAttributeValue(index, a.name);
            if (v != null)
                str.append(indent).append("\t  attr: ").append(a.dtdName).append("=").append(v);
        }
    }
}
