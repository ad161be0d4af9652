/*
 * Models one service element of an SCA composite as a node holding a DOM element plus two cached
 * values, the interface header and the referenced component name. New services come from the
 * static createServiceNode factories. These build the element, attach an ATMI or WS binding child
 * and add a reference element. Existing XML goes through readServiceNode, which walks the child
 * elements to fill the cached values and create binding nodes. The two setters change the cached
 * value and the matching DOM children, then call writeXmlDoc, and findElementToInsertBefore places
 * binding children after the first interface.cpp element.
 */
package com.sun.tools.tuxedo.sf.sca.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.sca.impl.ScaTags;
import com.sun.tools.tuxedo.sf.sca.loaders.ScaUtils;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class represents the service element of an SCA composite file.
 */
public class ScaServiceNode extends ScaNode {

    @Override
    public final void setName(String name) throws IOException, ScaWrongArgumentException {
        super.setName(name);
    }

    /**
     * Delegates to ScaBindingNode with this node; the binding itself is not stored in this class.
     */
    public ScaBinding getBinding() {
        return ScaBindingNode.getBinding(this);
    }

    public ScaBindingNode getBindingNode() {
        return ScaBindingNode.getBindingNode(this);
    }

    public String getInterfaceHeader() {
        return interfaceHeader;
    }

    public String getComponentName() {
        return componentName;
    }

    /**
     * The creating flag is true on both creation paths and false on the read path.
     */
    private ScaServiceNode(ScaFile scaFile, ScaNode parent, Element element, boolean creating) {
        super(scaFile, parent, element, creating);
    }

    /**
     * The element is built first, then the binding child, and the reference element is appended
     * last. bindingSpecificData goes to createElement, where for WS its first entry becomes the
     * interface.wsdl value, and also to the binding factory.
     */
    private ScaServiceNode(ScaFile scaFile, ScaNode parent, String name, String headerFileName,
            String component, ScaBinding binding, String... bindingSpecificData) {
        this(scaFile, parent, createElement(scaFile, name, headerFileName, binding, bindingSpecificData), true);
        interfaceHeader = headerFileName;
        componentName = component;
        switch (binding) {
            case ATMI:
                ScaBindingNodeATMI.create(scaFile, this, bindingSpecificData);
                break;
            case WS:
                ScaBindingNodeWS.create(scaFile, this, bindingSpecificData);
                break;
            default:
                // Only ATMI and WS have binding factories here; any other binding reaches this
                // assertion.
                SfLogger.assertTrue(false, "Unsupported binding: " + binding);
        }
        appendComponentReference(scaFile, getXmlElement(), component);
    }

    /**
     * A service without binding or component: only the name and the optional interface.cpp are
     * created, and componentName stays empty.
     */
    private ScaServiceNode(ScaFile scaFile, ScaNode parent, String name, String headerFileName) {
        this(scaFile, parent, createElement(scaFile, name, headerFileName, null), true);
        interfaceHeader = headerFileName;
    }

    private ScaServiceNode(ScaFile scaFile, ScaNode parent, Element xmlNode) {
        this(scaFile, parent, xmlNode, false);
    }

    static ScaServiceNode createServiceNode(ScaFile scaFile, ScaNode parent, String name,
            String headerFileName, String component, ScaBinding binding,
            String... bindingSpecificData) {
        return new ScaServiceNode(scaFile, parent, name, headerFileName, component, binding,
                bindingSpecificData);
    }

    static ScaServiceNode createServiceNode(ScaFile scaFile, ScaNode parent, String name,
            String headerFileName) {
        return new ScaServiceNode(scaFile, parent, name, headerFileName);
    }

    /**
     * Children are visited in document order, and later matches overwrite earlier ones, so with
     * two interface.cpp elements the second header wins. A missing header attribute yields an
     * empty string, because DOM getAttribute returns that. Tags other than the four handled here,
     * including interface.wsdl, are ignored.
     */
    static ScaServiceNode readServiceNode(ScaFile scaFile, ScaNode parent, Element xmlNode) {
        SfLogger.assertTrue(xmlNode.getNodeName().equals(ScaTags.SERVICE));
        String name = xmlNode.getAttribute(ScaTags.NAME);
        ScaServiceNode serviceNode = new ScaServiceNode(scaFile, parent, xmlNode);
        // Starts at the first child element but then follows plain siblings, which is why
        // non-element nodes are skipped below.
        for (Node xmlChild = ScaUtils.getFirstChildElement(xmlNode); xmlChild != null;
                xmlChild = xmlChild.getNextSibling()) {
            if (xmlChild.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element xmlChildElement = (Element) xmlChild;
            String nodeName = xmlChild.getNodeName();
            if (ScaTags.INTERFACE_CPP.equals(nodeName)) {
                serviceNode.interfaceHeader = xmlChildElement.getAttribute(ScaTags.HEADER);
            } else if (ScaTags.BINDING_ATMI.equals(nodeName)) {
                ScaBindingNode bindingNode = ScaBindingNodeATMI.create(scaFile, serviceNode,
                        xmlChildElement);
                SfLogger.assertTrue(bindingNode.getBinding() == ScaBinding.ATMI);
            } else if (ScaTags.BINDING_WS.equals(nodeName)) {
                ScaBindingNode bindingNode = ScaBindingNodeWS.create(scaFile, serviceNode,
                        xmlChildElement);
                SfLogger.assertTrue(bindingNode.getBinding() == ScaBinding.WS);
            } else if (ScaTags.REFERENCE.equals(nodeName)) {
                // Only a text node as first child counts; an empty reference element leaves
                // componentName as it was.
                Node textNode = xmlChildElement.getFirstChild();
                if (textNode != null && textNode.getNodeType() == Node.TEXT_NODE) {
                    serviceNode.componentName = textNode.getNodeValue();
                }
            }
        }
        return serviceNode;
    }

    /**
     * If no reference child with leading text exists, only the field changes and no element is
     * added before writeXmlDoc runs.
     */
    public void setComponentName(String componentName) throws IOException {
        this.componentName = componentName;
        Element xmlNode = getXmlElement();
        for (Node xmlChild = ScaUtils.getFirstChildElement(xmlNode); xmlChild != null;
                xmlChild = xmlChild.getNextSibling()) {
            if (xmlChild.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element xmlChildElement = (Element) xmlChild;
            if (ScaTags.REFERENCE.equals(xmlChild.getNodeName())) {
                Node textNode = xmlChildElement.getFirstChild();
                if (textNode != null && textNode.getNodeType() == Node.TEXT_NODE) {
                    textNode.setNodeValue(componentName);
                }
            }
        }
        writeXmlDoc();
    }

    /**
     * A service created without a header file has no interface.cpp child, so then only the field
     * changes.
     */
    public void setInterfaceHeader(String interfaceHeader) throws IOException {
        this.interfaceHeader = interfaceHeader;
        Element xmlNode = getXmlElement();
        for (Node xmlChild = ScaUtils.getFirstChildElement(xmlNode); xmlChild != null;
                xmlChild = xmlChild.getNextSibling()) {
            if (xmlChild.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element xmlChildElement = (Element) xmlChild;
            String nodeName = xmlChild.getNodeName();
            if (ScaTags.INTERFACE_CPP.equals(nodeName)) {
                xmlChildElement.setAttribute(ScaTags.HEADER, interfaceHeader);
            }
        }
        writeXmlDoc();
    }

    /**
     * Example: name S, header s.h, WS with data {w} gives a service element with interface.cpp
     * header=s.h followed by interface.wsdl interface=w. ATMI, a null binding or empty data add no
     * interface.wsdl.
     */
    private static Element createElement(ScaFile scaFile, String name,
            String headerFileName, ScaBinding binding, String... bindingSpecificData) {
        Document doc = scaFile.getXmlDoc();
        Element serviceElement = doc.createElement(ScaTags.SERVICE);
        serviceElement.setAttribute(ScaTags.NAME, name);
        if (headerFileName != null) {
            Element headerElement = doc.createElement(ScaTags.INTERFACE_CPP);
            headerElement.setAttribute(ScaTags.HEADER, headerFileName);
            serviceElement.appendChild(headerElement);
        }
        if (binding == ScaBinding.WS && bindingSpecificData != null &&
                bindingSpecificData.length > 0) {
            Element interfaceElement = doc.createElement(ScaTags.INTERFACE_WSDL);
            interfaceElement.setAttribute(ScaTags.INTERFACE, bindingSpecificData[0]);
            serviceElement.appendChild(interfaceElement);
        }
        return serviceElement;
    }

    /**
     * A null component adds nothing, so such a service reads back with an empty component name.
     */
    private static void appendComponentReference(ScaFile scaFile, Element serviceElement,
            String component) {
        Document doc = scaFile.getXmlDoc();
        if (component != null) {
            Element referenceElement = doc.createElement(ScaTags.REFERENCE);
            Text textNode = doc.createTextNode(component);
            referenceElement.appendChild(textNode);
            serviceElement.appendChild(referenceElement);
        }
    }

    /**
     * Example: with children interface.cpp then interface.wsdl, a binding goes before
     * interface.wsdl. Returns null for non-binding children, when no interface.cpp exists, or when
     * nothing follows it.
     */
    @Override
    Element findElementToInsertBefore(ScaNode childNode) {
        if (childNode instanceof ScaBindingNode) {
            Element serviceElement = getXmlElement();
            if (serviceElement != null) {
                NodeList childNodes = serviceElement.getChildNodes();
                if (childNodes != null) {
                    boolean interfaceNodeFound = false;
                    for (int i = 0; i < childNodes.getLength(); i++) {
                        Node node = childNodes.item(i);
                        if (node instanceof Element) {
                            Element el = (Element) node;
                            if (interfaceNodeFound) {
                                return el;
                            }
                            if (el.getNodeName().equals(ScaTags.INTERFACE_CPP)) {
                                interfaceNodeFound = true;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Joins class name, service name, binding, header and component with single spaces.
        return getClass().getSimpleName() + ' ' + getName() + ' ' + getBinding() + ' ' + interfaceHeader
                + ' ' + componentName;
    }
    /**
     * Both start empty, so a service read without these children reports empty strings rather than
     * null.
     */
    private String interfaceHeader = "";
    public String componentName = "";
}
