package com.sun.tools.tuxedo.sf.sca.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;

/**
 * A node of an SCA file's model, bound to one XML element. Its name is the element's "name"
 * attribute unless a subclass sets another one. A node made with creating=true puts its element
 * into the parent's element; one read from a file finds it there already.
 */
public abstract class ScaNode {

    private final ScaFile file;
    private final ScaNode parent;
    private final Element xmlElement;
    private final List<ScaNode> children = new ArrayList<ScaNode>();
    private String name;

    ScaNode(ScaFile file, ScaNode parent, Element element, boolean creating) {
        this.file = file;
        this.parent = parent;
        this.xmlElement = element;
        this.name = element == null ? "" : element.getAttribute("name"); // NOI18N
        if (parent != null) {
            parent.addChild(this, creating);
        }
    }

    private void addChild(ScaNode child, boolean creating) {
        if (!creating) {
            children.add(child);
            return;
        }
        ScaNode anchor = findNodeToInsertBefore(child);
        Element anchorElement = findElementToInsertBefore(child);
        if (anchorElement == null && anchor != null) {
            anchorElement = anchor.getXmlElement();
        }
        if (anchor != null) {
            children.add(children.indexOf(anchor), child);
        } else {
            children.add(child);
        }
        if (anchorElement != null) {
            xmlElement.insertBefore(child.getXmlElement(), anchorElement);
        } else {
            xmlElement.appendChild(child.getXmlElement());
        }
    }

    /** The child node before which a new child goes; null puts it last. */
    ScaNode findNodeToInsertBefore(ScaNode childNode) {
        return null;
    }

    /** The element before which a new child's element goes; null follows the child nodes' order. */
    Element findElementToInsertBefore(ScaNode childNode) {
        return null;
    }

    String getTraceName() {
        return getClass().getSimpleName();
    }

    public ScaFile getFile() {
        return file;
    }

    public ScaNode getParent() {
        return parent;
    }

    public Element getXmlElement() {
        return xmlElement;
    }

    public String getName() {
        return name;
    }

    /** Sets the name without touching the XML. */
    void setNameImpl(String name) {
        this.name = name;
    }

    /** Renames the node in its element and writes the file. */
    public void setName(String newName) throws IOException, ScaWrongArgumentException {
        if (newName == null || newName.isEmpty()) {
            throw new ScaWrongArgumentException("Empty name for " + getTraceName()); // NOI18N
        }
        name = newName;
        xmlElement.setAttribute("name", newName); // NOI18N
        writeXmlDoc();
    }

    public List<ScaNode> getChildren() {
        return new ArrayList<ScaNode>(children);
    }

    public <T extends ScaNode> List<T> getChildren(Class<T> clazz) {
        List<T> result = new ArrayList<T>();
        for (ScaNode child : children) {
            if (clazz.isInstance(child)) {
                result.add(clazz.cast(child));
            }
        }
        return result;
    }

    /** The first child of the class with the name, or null. */
    public <T extends ScaNode> T getChild(String childName, Class<T> clazz) {
        for (T child : getChildren(clazz)) {
            if (childName.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }

    /** Takes the child and its element out of this node; the file is not written. */
    public void removeChild(ScaNode child) {
        if (children.remove(child)) {
            xmlElement.removeChild(child.getXmlElement());
        }
    }

    /** Writes the whole file this node belongs to. */
    void writeXmlDoc() throws IOException {
        try {
            file.writeXmlDoc();
        } catch (TransformerException ex) {
            throw new IOException(ex);
        }
    }

    @Override
    public String toString() {
        return getTraceName() + ' ' + getName();
    }
}
