package com.sun.tools.tuxedo.sf.sca.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.util.logging.Level;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Represents a buffer type definition e.g. defining the buffer types for operation1.inputBufferType.
 * See {@link ScaBufferType} for contents of <code>type</code> and <code>subType</code> fields.
 * <br>
 *
 */
public final class ScaBufferTypeNode extends ScaNode {
    /**
     * Set only by initFieldsFromXmlElement. After it runs, type and subtype are never null.
     */
    private ScaBufferType type;
    private String subtype;
    private String operationName;

    /** Creates a new instance of ScaBufferTypeNode
     * @param scaFile
     * @param xmlParent 
     * @param xmlElement 
     * @param creating 
     */
    private ScaBufferTypeNode(ScaFile scaFile, ScaNode xmlParent, Element xmlElement, boolean creating) {
        super(scaFile, xmlParent, xmlElement, creating);
        initFieldsFromXmlElement();
    }

    /** Creates a new instance of ScaBufferTypeNode
     * @param scaFile
     * @param xmlParent 
     * @param xmlElement 
     */
    static ScaBufferTypeNode create(ScaFile scaFile, ScaNode xmlParent, Element xmlElement) {
        return new ScaBufferTypeNode(scaFile, xmlParent, xmlElement, false);
    }

    /**
     * Returns the parameter independent name of all ScaBufferTypeNode nodes.  
     *
     * @param method The method or operation
     * @param bufferType buffer type, one of input, output or errorBufferType
     */
    static String getNodeName(String method, String bufferType) {
        // For example ("echoString", "inputBufferType") gives "echoString/inputBufferType". The
        // key does not depend on the buffer type value.
        return method + '/' + bufferType;
    }   

    /** Reads all children nodes and saves them.
     * <br>
     * for XML like 
     * <code><br>                                                                        
     * &lt;outputBufferType target='HuffSoap'&gt;<br>                                              
     *    &nbsp;VIEW/HuffReplyView&lt;/outputBufferType&gt;                                                              
     * <br></code>
     *
     * fills in method=HuffSoap, type=VIEW, subType=HuffReplyView, name=HuffSoap/outputBufferType.
     * type and subType should be null safe.
     * <p>unknown <b>type</b> will be converted to <b>STRING</b> and a warning will be raised.</p>
     *
     */
    private void initFieldsFromXmlElement() throws DOMException {
        Element xmlElement = getXmlElement();
        operationName = xmlElement.getAttribute("target"); //NOI18N
        // The node name comes from the target attribute plus the tag, the same key
        // ScaBindingNodeATMI looks up. DOM getAttribute gives "" for a missing target.
        setNameImpl(getNodeName(operationName, xmlElement.getNodeName()));
        // These defaults stay when the text is missing, is not a text node, or names no known
        // type.
        ScaBufferType tmpType = ScaBufferType.STRING;
        String tmpSubtype = "";
        // Only the first child node is read. A leading comment or element has a null node value,
        // so the defaults stay without a warning.
        Node child = xmlElement.getFirstChild();
        if (child != null) {
            String value = child.getNodeValue();
            if (value != null) {
            value = value.trim();
            int slashPos = value.indexOf('/');
            // Only the first slash splits, and only when it is not at position 0.
            // "VIEW/HuffReplyView" gives VIEW and "HuffReplyView"; "STRING/" gives STRING and "";
            // "A/B/C" gives subtype "B/C"; "/X" is not split.
            if (slashPos > 0) {
                tmpSubtype = value.substring(slashPos + 1);
                value = value.substring(0, slashPos);
            }     
            try {
                // valueOf needs the exact constant name. The text is trimmed first, but a
                // different case ends in the STRING default.
                tmpType = ScaBufferType.valueOf(value);
            } catch (IllegalArgumentException ex) {
                SfLogger.LOGGER.log(Level.WARNING, "Unexpected buffer type " + value + " in " + getFile().getFileObject().getPath(), ex); //NOI18N
            }
            }
        } else {
            SfLogger.LOGGER.log(Level.WARNING, "{0} does not has child node in {1}", new Object[]{xmlElement.getNodeName(), getFile().getFileObject().getPath()}); //NOI18N
        }
        // Fields are assigned only here, after parsing, so they always come from one complete
        // read.
        type = tmpType;
        subtype = tmpSubtype;
    }

    protected ScaBufferTypeNode(ScaFile file, ScaNode parent, String tagName, ScaBufferType type, String subType, String operationName) {
        // The element is written first and then parsed back by the other constructor, so the
        // fields come from the XML. The assertions check that the round trip gives back the
        // arguments.
        this(file, parent, createXmlElement(file, tagName, type, subType, operationName), true);
        SfLogger.assertTrue(this.type.equals(type));
        SfLogger.assertTrue(this.subtype.equals(subType != null ? subType : ""));
        SfLogger.assertTrue(this.operationName.equals(operationName));
    }

    static ScaBufferTypeNode create(ScaFile file, ScaNode parent, String tagName, ScaBufferType type, String subType, String operationName) {
        return new ScaBufferTypeNode(file, parent, tagName, type, subType, operationName);
    }

    /** Creates a new instance of ScaBufferTypeNode
     * @param target reference node of implementation node 
     * @param type buffer type
     * @param subType subtype, a View or FML32 name. Can be an empty string.
     * @param tagName name for the element. Can be "inputBufferType, outputBufferType or errorBufferType.
     * <pre>
     *   &lt;inputBufferType target="echoString"&gt;
     *    FML32/echoStringFML32&lt;/inputBufferType&gt;
     *
     *  &lt;outputBufferType target="echoString"&gt;
     *    XML&lt;/outputBufferType&gt;
     *
     *  &lt;inputBufferType target="createRegion"&gt;
     *    VIEW/GeoRegionView&lt;/inputBufferType&gt;
     *
     *  &lt;outputBufferType target="createRegion"&gt;
     *    STRING/&lt;/outputBufferType&gt;
     * </pre>
     */
    private static Element createXmlElement(ScaFile scaFile, String tagName, ScaBufferType type, String subType, String target) {
        Document doc = scaFile.getXmlDoc();
        Element element = doc.createElement(tagName);
        element.setAttribute("target", target);

        // A null subType writes only the type name, e.g. "XML". An empty subType writes "STRING/".
        // Both read back as subtype "".
        String subTypeXml = (subType != null) ? type.name() + '/' + subType : type.name();
        Text typeNode = doc.createTextNode(subTypeXml);
        element.appendChild(typeNode);
        return element;
    }

    /**
     * Sets new buffer type and/or subType.
     *
     * @param type buffer type
     * @param subType subtype, can be an empty string.
     */
    void setType(ScaBufferType type, String subType, String target) {
        Element xmlElement = getXmlElement();
        xmlElement.setAttribute("target", target);
        String subTypeXml = (subType != null) ? type.name() + '/' + subType : type.name();
        // An empty element gets a new text node. Otherwise the first child's value is overwritten,
        // whatever kind of node it is.
        if (xmlElement.getChildNodes().getLength() == 0) { //empty element
            Text typeNode = getFile().getXmlDoc().createTextNode(subTypeXml);
            xmlElement.appendChild(typeNode);
        } else {
            Node child = xmlElement.getChildNodes().item(0);
            child.setNodeValue(subTypeXml);
        }
        // Re-reading keeps the fields and the node name in step with the new target and text.
        initFieldsFromXmlElement();
        SfLogger.assertTrue(this.type.equals(type));
        SfLogger.assertTrue(this.subtype.equals(subType != null ? subType : ""));
        SfLogger.assertTrue(this.operationName.equals(target));
    }

    /**
     * @return a new ScaBufferType type, e.g. FML32, STRING etc
     */
    public ScaBufferType getType() {
        return type;
    }

    /**
     * @return a the name of the new subType, or an empty string in case of none.
     */
    public String getSubtype() {
        return subtype;
    }

    /**
     * Returns operation or a method name, whose buffer types are defined in the current node.
     *
     */
    public String getOperationName() {
        return operationName;
    }
}
