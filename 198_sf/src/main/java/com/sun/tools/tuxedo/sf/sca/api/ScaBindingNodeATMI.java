package com.sun.tools.tuxedo.sf.sca.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.sca.loaders.ScaUtils;

import java.io.IOException;
import java.util.List;

import org.w3c.dom.Element;

/**
 * ATMI binding
 *
 */
public final class ScaBindingNodeATMI extends ScaBindingNode {

    /**
     * Constructor for a new binding: builds an empty "binding.atmi" element and passes
     * creating=true. Buffer types are added later through the setters.
     */
    private ScaBindingNodeATMI(ScaFile scaFile, ScaNode parent, String... bindingSpecificData) {
        super(scaFile, parent, createElement(scaFile, bindingSpecificData), true);
    }

    static ScaBindingNodeATMI create(ScaFile scaFile, ScaNode parent, String... bindingSpecificData) {
        return new ScaBindingNodeATMI(scaFile, parent, bindingSpecificData);
    }

    /** Creates a new instance of ScaBindingNodeATMI
     * @param scaFile
     * @param parent 
     * @param xmlNode 
     */
    private ScaBindingNodeATMI(ScaFile scaFile, ScaNode parent, Element xmlNode) {
        // Parsing constructor: only inputBufferType, outputBufferType and errorBufferType children
        // become ScaBufferTypeNode children of this node. Any other child element is skipped
        // without a warning.
        super(scaFile, parent, xmlNode, false);
        // Read input, output and error buffer definitions
        for (Element childNode = ScaUtils.getFirstChildElement(xmlNode); childNode != null; childNode = ScaUtils.getNextSiblingElement(childNode)) {
            String nodeName = childNode.getNodeName();
            if ("inputBufferType".equals(nodeName) || "outputBufferType".equals(nodeName) || "errorBufferType".equals(nodeName)) { //NOI18N
                ScaBufferTypeNode.create(scaFile, this, childNode);
            }
        }
    }

    static ScaBindingNodeATMI create(ScaFile scaFile, ScaNode parent, Element xmlNode) {
        return new ScaBindingNodeATMI(scaFile, parent, xmlNode);
    }

    /**
     * Returns error buffer type definition for a specific method/service/operation that originates from or comes to specified reference.
     *
     * @param target reference name
     *
     * @return currently specified error buffer type node or <code>null</code> if such was not explicitly defined
     */
    public ScaBufferTypeNode getErrorBufferType(String target) {
        // The lookup key is "target/tag", e.g. target "echoString" gives
        // "echoString/errorBufferType". It must match the name ScaBufferTypeNode gives itself when
        // it reads the element.
        return getChild(ScaBufferTypeNode.getNodeName(target, "errorBufferType"), ScaBufferTypeNode.class); //NOI18N
    }

    /**
     * Returns input buffer type definition for a specific method/service/operation that originates from or comes to specified reference.
     *
     * @param target reference name
     *
     * @return currently specified input buffer type node or <code>null</code> if such was not explicitly defined
     */
    public ScaBufferTypeNode getInputBufferType(String target) {
        // Same key scheme as getErrorBufferType; null means no element for this target and tag.
        return getChild(ScaBufferTypeNode.getNodeName(target, "inputBufferType"), ScaBufferTypeNode.class); //NOI18N
    }

    /**
     * Returns output buffer type definition for a specific method/service/operation that originates from or comes to specified reference.
     *
     * @param target reference name
     *
     * @return currently specified output buffer type node or <code>null</code> if such was not explicitly defined
     */
    public ScaBufferTypeNode getOutputBufferType(String target) {
        return getChild(ScaBufferTypeNode.getNodeName(target, "outputBufferType"), ScaBufferTypeNode.class); //NOI18N
    }

    /**
     * Sets the input buffer type for specified target, which can be either a reference node, a service node in the current 
     * component or a method/operation that has input and output buffer defined.
     *
     * @param target name of the reference, service or composite service
     * @param inputBufferType buffer type
     * @param subtype buffer subtype, can be null
     */
    public void setInputBufferType(String target, ScaBufferType inputBufferType, String subtype) throws IOException, ScaWrongArgumentException {
        setBufferType("inputBufferType", target, inputBufferType, subtype); //NOI18N
    }

    /**
     * Sets the output buffer type for specified target, which can be either a reference node, a service node in the current 
     * component or a method/operation that has input and output buffer defined.
     *
     * @param target name of the reference, service or composite service
     * @param outputBufferType buffer type
     * @param subtype buffer subtype, can be null
     */
    public void setOutputBufferType(String target, ScaBufferType outputBufferType, String subtype) throws IOException, ScaWrongArgumentException {
        setBufferType("outputBufferType", target, outputBufferType, subtype);  //NOI18N
    }

    /**
     * Sets the error buffer type for specified target, which can be either a reference node, a service node in the current 
     * component or a method/operation that has input and output buffer defined.
     *
     * @param target name of the reference, service or composite service
     * @param errorBufferType buffer type
     * @param subtype buffer subtype, can be null
     */
    public void setErrorType(String target, ScaBufferType errorBufferType, String subtype) throws IOException, ScaWrongArgumentException {
        setBufferType("errorBufferType", target, errorBufferType, subtype); //NOI18N
    }

    /**
     * Returns buffer type definitions represented by ScaBufferTypeNode nodes for specific targets.
     *
     * @return a list of ScaBufferTypeNode defining buffer types for a specific operation, method, service, reference, etc 
     * of this file
     */
    public List<ScaBufferTypeNode> getBufferTypes() {
        return getChildren(ScaBufferTypeNode.class);
    }

    /**
     * Creates the buffer type XML node if it does not exist for the specific bufferType, e.g. input, output or 
     * error buffer types, otherwise updates the existing one, then saves the document.
     *
     * @param bufferTypeNodeName "outputBufferType", "inputBufferType" or "errorBufferType"
     * @param target reference node of implementation node name
     * @param outputBufferType a buffer type to be set as the target buffer
     */
    private void setBufferType(String bufferTypeNodeName, String target, ScaBufferType outputBufferType, String subtype) throws IOException, ScaWrongArgumentException {
        // The tag name is used both as the XML tag and as the lookup-key suffix, so only the three
        // buffer tags are accepted.
        SfLogger.assertTrue("outputBufferType".equals(bufferTypeNodeName) || "inputBufferType".equals(bufferTypeNodeName) || "errorBufferType".equals(bufferTypeNodeName)); //NOI18N
        // An existing node for the same target and tag is updated in place, so this path never
        // creates a second node for one pair.
        ScaBufferTypeNode node = getChild(ScaBufferTypeNode.getNodeName(target, bufferTypeNodeName), ScaBufferTypeNode.class);
        if (node == null) {
            ScaBufferTypeNode.create(getFile(), this, bufferTypeNodeName, outputBufferType, subtype, target);
        } else {
            node.setType(outputBufferType, subtype, target);
        }
        // Every setter call writes the whole document, so several updates mean several writes.
        writeXmlDoc();
    }

    /**
     * Always creates an empty "binding.atmi" element in the file's document.
     */
    private static Element createElement(ScaFile scaFile, String... bindingSpecificData) {
        return scaFile.getXmlDoc().createElement(ScaBinding.ATMI.getTag());
    }
}
