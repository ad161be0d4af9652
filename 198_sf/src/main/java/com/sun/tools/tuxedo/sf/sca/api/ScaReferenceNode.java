/*
 * Builds reference nodes in three ways. readReferenceNode wraps an element already in the document
 * and picks up its interface header and binding children. The createReferenceNode overloads build
 * a new reference element, with an optional interface.cpp child and binding.
 * createReferenceToAnotherComponentServiceNode builds one whose text names the target. The
 * factories leave writing the file to the caller, while each setter changes the XML and then
 * writes the whole file. The interfaceHeader field mirrors the header attribute of the
 * interface.cpp child.
 */
package com.sun.tools.tuxedo.sf.sca.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.sca.impl.ScaTags;
import com.sun.tools.tuxedo.sf.sca.loaders.ScaUtils;

import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The reference element of a composite, a component or a component type file: its name, the
 * interface header of interface.cpp, its binding, and the text that names the component and
 * service it goes to ("component/service").
 */
public class ScaReferenceNode extends ScaNode {

    /** Empty rather than null, as for services. */
    private String interfaceHeader = "";

    /**
     * Only delegates; being final, it cannot be overridden.
     */
    @Override
    public final void setName(String name) throws IOException, ScaWrongArgumentException {
        super.setName(name);
    }

    public String getInterfaceHeader() {
        return interfaceHeader;
    }

    /** Sets the header of each interface.cpp child (none is added) and writes the file. */
    public void setInterfaceHeader(String interfaceHeader) throws IOException {
        // The field takes the new value even when the element has no interface.cpp child, in which
        // case the XML carries no header.
        this.interfaceHeader = interfaceHeader;
        for (Element child = ScaUtils.getFirstChildElement(getXmlElement()); child != null; child = ScaUtils.getNextSiblingElement(child)) {
            if (ScaTags.INTERFACE_CPP.equals(child.getNodeName())) {
                child.setAttribute(ScaTags.HEADER, interfaceHeader);
            }
        }
        writeXmlDoc();
    }

    /** The element's own text, e.g. "Billing/Charge"; empty when it has none. */
    public String getReferenceText() {
        // Only the first direct text node counts, and it is trimmed: "\n  Billing/Charge\n" gives
        // "Billing/Charge".
        Node textNode = findTextNode();
        return textNode == null ? "" : textNode.getNodeValue().trim();
    }

    public void setReferenceText(String text) throws IOException {
        Node textNode = findTextNode();
        // Without a text node, the text is appended after any child elements, such as
        // interface.cpp or a binding.
        if (textNode == null) {
            getXmlElement().appendChild(getFile().getXmlDoc().createTextNode(text));
        } else {
            textNode.setNodeValue(text);
        }
        writeXmlDoc();
    }

    public ScaBinding getBinding() {
        return ScaBindingNode.getBinding(this);
    }

    private Node findTextNode() {
        // Only direct children are searched, so text inside interface.cpp or a binding element is
        // not taken.
        for (Node child = getXmlElement().getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE) {
                return child;
            }
        }
        return null;
    }

    /**
     * Nodes are made only through the static factories below, which decide whether the element is
     * inserted into the parent (creating) or is already there.
     */
    private ScaReferenceNode(ScaFile scaFile, ScaNode parent, Element element, boolean creating) {
        super(scaFile, parent, element, creating);
    }

    static ScaReferenceNode readReferenceNode(ScaFile scaFile, ScaNode parent, Element xmlNode) {
        // A wrong element name is only logged by SfLogger; the node is still built.
        SfLogger.assertTrue(xmlNode.getNodeName().equals(ScaTags.REFERENCE));
        // With creating=false, the element is already in the parent's element, so the node is just
        // appended to the parent's children.
        ScaReferenceNode referenceNode = new ScaReferenceNode(scaFile, parent, xmlNode, false);
        for (Element child = ScaUtils.getFirstChildElement(xmlNode); child != null; child = ScaUtils.getNextSiblingElement(child)) {
            String nodeName = child.getNodeName();
            if (ScaTags.INTERFACE_CPP.equals(nodeName)) {
                // When there are several interface.cpp children, the last one wins; a missing
                // header attribute gives "" from the DOM.
                referenceNode.interfaceHeader = child.getAttribute(ScaTags.HEADER);
            } else if (ScaTags.BINDING_ATMI.equals(nodeName)) {
                // Binding nodes attach themselves to referenceNode; children with any other name
                // are skipped.
                ScaBindingNodeATMI.create(scaFile, referenceNode, child);
            } else if (ScaTags.BINDING_WS.equals(nodeName)) {
                ScaBindingNodeWS.create(scaFile, referenceNode, child);
            }
        }
        return referenceNode;
    }

    /** A reference of a composite, with its interface header and binding. */
    static ScaReferenceNode createReferenceNode(ScaFile scaFile, ScaNode parent, String name, ScaBinding binding, String header) {
        // The interface.cpp child is added first, so the binding element comes after it; a null or
        // other binding adds no binding element.
        ScaReferenceNode referenceNode = createReferenceNode(scaFile, parent, name, header);
        if (binding == ScaBinding.WS) {
            ScaBindingNodeWS.create(scaFile, referenceNode);
        } else if (binding == ScaBinding.ATMI) {
            ScaBindingNodeATMI.create(scaFile, referenceNode);
        }
        return referenceNode;
    }

    /** A reference of a component type, with its interface header. */
    static ScaReferenceNode createReferenceNode(ScaFile scaFile, ScaNode parent, String name, String interfaceHeaderName) {
        // The header child is appended before the node is constructed, so it is already in the
        // element when the constructor inserts the element under the parent.
        Element element = createElement(scaFile, name);
        if (interfaceHeaderName != null) {
            Element headerElement = scaFile.getXmlDoc().createElement(ScaTags.INTERFACE_CPP);
            headerElement.setAttribute(ScaTags.HEADER, interfaceHeaderName);
            element.appendChild(headerElement);
        }
        // With creating=true, the constructor places the node among the parent's children and
        // inserts its element into the parent's element.
        ScaReferenceNode referenceNode = new ScaReferenceNode(scaFile, parent, element, true);
        // With a null header the field stays "", matching a reference that has no interface.cpp
        // child.
        if (interfaceHeaderName != null) {
            referenceNode.interfaceHeader = interfaceHeaderName;
        }
        return referenceNode;
    }

    /** A reference of a component whose text names the service of another component. */
    static ScaReferenceNode createReferenceToAnotherComponentServiceNode(ScaFile scaFile, ScaNode parent, String name, String text) {
        Element element = createElement(scaFile, name);
        // The text names the target, for example "Billing/Charge", which getReferenceText later
        // returns.
        element.appendChild(scaFile.getXmlDoc().createTextNode(text));
        return new ScaReferenceNode(scaFile, parent, element, true);
    }

    private static Element createElement(ScaFile scaFile, String name) {
        Element element = scaFile.getXmlDoc().createElement(ScaTags.REFERENCE);
        element.setAttribute(ScaTags.NAME, name);
        return element;
    }

    @Override
    public String toString() {
        // For example, "ScaReferenceNode charge Charge.h Billing/Charge"; empty parts leave
        // doubled spaces.
        return getClass().getSimpleName() + ' ' + getName() + ' ' + interfaceHeader + ' ' + getReferenceText();
    }
}
