package com.sun.tools.tuxedo.sf.sca.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.sca.loaders.ScaUtils;

import java.io.IOException;
import java.util.List;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.openide.util.Exceptions;
import org.w3c.dom.Element;

/**
 * This class represent a &lt;componenet&gt; child of the &lt;composite&gt; SCA file node.
 * It provides unified data storage for XML nodes in the SCA.composite file.
 * This class takes care of writing the inner node-specific structure with correct schema. <br>
 * It works with the implementation and reference children of the component.
 */
public class ScaComponentNode extends ScaNode {
    /** The final setName() - it can not be overridden in subclasses */
    @Override
    public final void setName(String newName) throws IOException, ScaWrongArgumentException {
        // Made final so setName behaves the same for every component node.
        super.setName(newName);
    }

    /**
     * Add a new reference defined in a different composite, with name defined by refrenceName.
     *
     * @param referenceName the name of the reference that goes to the different composite.
     * @param text text in the reference element that will output id2="componentName/serviceName".
     * <pre> an example:
     * <code>
     * <composite name="GeoRegion1" ...>
     *   <service name="GeoService1">...</service>
     *   &lt;reference name="regionBPELLookup" target="LookupBPEL/LookupBPEL_GeoService1" promote="LookupBPEL/LookupBPEL_GeoService1"/&gt;
     * </code>
     * </composite>
     * </pre>
     */
    public ScaReferenceNode addReferenceToAnotherComponentService(String referenceName, String text) {
        try {
            // The reference node is created before the write, so if the write fails it stays in
            // memory but unsaved.
            ScaReferenceNode node = ScaReferenceNode.createReferenceToAnotherComponentServiceNode(getFile(), this, referenceName, text);
            getFile().writeXmlDoc();
            return node;
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
        }
        // Any write failure is logged and gives null, so callers must check the result.
        return null;
    }

    /**
     * Returns the implementation node of this node.
     * @return an implementation node of this component definition
     */
    public ScaComponentImplNode getImplementation(){
        // Only the first implementation child is returned; a component is meant to have exactly
        // one. Returns null when there is none.
        List<ScaComponentImplNode> children = getChildren(ScaComponentImplNode.class);
        if (children != null && children.size() > 0) {
            return children.get(0);
        }
        return null;
    }

	/**
     * Removes a reference from this node and saves the document.
     */
	public void removeReference(ScaReferenceNode node) throws IOException {
        // Removes the child first and then writes the whole document.
        removeChild(node);
        writeXmlDoc();
	}

	/**
     * Removes a reference from this node and saves the document.
	 * @throws IOException
     */
	public void removeReference(String referenceName) throws IOException {
		removeReference(getReferenceByName(referenceName));
	}

    /**
     * Returns all references defined in this component
     */
    public List<ScaReferenceNode> getReferences(){
		return getChildren(ScaReferenceNode.class);
    }

    /**
     * Returns a reference node that can be identified by a name.
     * @return a reference node or <code>null</code> if the node was not found.
     */
    public ScaReferenceNode getReferenceByName(String name) {
        for (ScaReferenceNode referenceNode : getReferences()) {
            // The name must not be null. The search is linear, and with duplicate names the first
            // match wins.
            if (name.equals(referenceNode.getName())) {
                return referenceNode;
            }
        }
        return null;
    }



    /** Creates a new instance of ScaComponentNode
     * @param scaFile Represents the SCA file
     * @param parent 
     * @param name 
     */
    private ScaComponentNode(ScaFile scaFile, ScaNode parent, String name) {
        super(scaFile, parent, createElement(scaFile, name), true);
    }

    /** Creates a new instance of ScaComponentNode
     * @param scaFile Represents the SCA file
     * @param parent 
     * @param name 
     * @param element 
     */
    private ScaComponentNode(ScaFile scaFile, ScaNode parent, String name, Element element) {
        super(scaFile, parent, element, false);
    }

    private static Element createElement(ScaFile scaFile, String name) {
        Element componentElement = scaFile.getXmlDoc().createElement("component"); //NO I18N
        componentElement.setAttribute("name", name); //NOI18N
        return componentElement;
    }

    static ScaComponentNode createCompositeNode(ScaFile scaFile, ScaNode parent, String name, String implementationCompositeName) {
        try {
            // The component and its implementation child are built first, then the document is
            // written once. A write failure is logged and gives null.
            ScaComponentNode componentNode = new ScaComponentNode(scaFile, parent, name);
            ScaComponentImplCompositeNode.create(scaFile, componentNode, implementationCompositeName);
            scaFile.writeXmlDoc();
            return componentNode;
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    static ScaComponentNode readComponentNode(ScaFile scaFile, ScaNode parent, Element xmlNode) throws ScaFileFormatException {
        // The caller must pass a "component" element.
        SfLogger.assertTrue(xmlNode.getNodeName().equals("component")); //NOI18N
        String name = xmlNode.getAttribute("name"); //NOI18N
        ScaComponentNode newNode = new ScaComponentNode(scaFile, parent, name, xmlNode);
        Element childNode = ScaUtils.getFirstChildElement(xmlNode);
        // A component without any child element is rejected as a format error.
        if (childNode == null) {
            throw new ScaFileFormatException(scaFile, "No children found for " + name);
        }
        // Children are handled by tag. An unknown child is reported with a stack trace and
        // skipped, and loading goes on.
        for (;childNode != null;  childNode = ScaUtils.getNextSiblingElement(childNode)) {
            String implNodeName = childNode.getNodeName();
            if ("implementation.composite".equals(implNodeName)) {
                ScaComponentImplCompositeNode.create(scaFile, newNode, childNode);
            } else if ("implementation.cpp".equals(implNodeName)) {
                ScaComponentImplCppNode.create(scaFile, newNode, childNode);
            } else if ("reference".equals(implNodeName)) {
                ScaReferenceNode.readReferenceNode(scaFile, newNode, childNode);
            } else {
                new ScaFileFormatException(scaFile, "unexpected child " + implNodeName + " of " + name).printStackTrace();
            }                
        }
        return newNode;
    }

    static ScaComponentNode createCppNode(ScaFile scaFile, ScaNode parent, String name, String libraryName, String implementationHeaderFileName) {
        // Builds the component and its C++ implementation child without writing the document;
        // saving is left to the caller.
        ScaComponentNode componentNode = new ScaComponentNode(scaFile, parent, name);
        ScaComponentImplCppNode.create(scaFile, componentNode, libraryName, implementationHeaderFileName);
        return componentNode;
    }
}
