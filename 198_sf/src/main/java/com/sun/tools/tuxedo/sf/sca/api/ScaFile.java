package com.sun.tools.tuxedo.sf.sca.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Base of the SCA XML files: the file, its DOM document and the model's root node over the
 * document's root element. Changes made through the nodes are in the document until
 * writeXmlDoc writes it to the file.
 */
public abstract class ScaFile {

    private final FileObject fileObject;
    private Document xmlDoc;
    private RootNode root;

    ScaFile(FileObject fileObject) {
        this.fileObject = fileObject;
    }

    /** The file of that name in the folder, made empty if it is not there yet. */
    ScaFile(FileObject parentFolder, String name) throws IOException {
        this(FileUtil.createData(parentFolder, name));
    }

    public FileObject getFileObject() {
        return fileObject;
    }

    public Document getXmlDoc() {
        return xmlDoc;
    }

    public Element getXmlRoot() {
        return xmlDoc.getDocumentElement();
    }

    /** The model's root node, made over the document's root element when first asked. */
    public ScaNode getRoot() {
        if (root == null) {
            root = createRootNode();
        }
        return root;
    }

    /** The name the document's root element must have. */
    protected abstract String getFixedRootName();

    protected RootNode createRootNode() {
        return new RootNode() {
        };
    }

    /** Reads the document from the file; text that is only white space between elements is dropped. */
    void readXmlDoc() throws ParserConfigurationException, SAXException, IOException {
        try (InputStream in = fileObject.getInputStream()) {
            xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        dropBlankText(xmlDoc.getDocumentElement());
        root = null;
    }

    private static void dropBlankText(Node node) {
        for (Node child = node.getFirstChild(); child != null;) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
                node.removeChild(child);
            } else {
                dropBlankText(child);
            }
            child = next;
        }
    }

    /** A new document with the fixed root element, named when a name is given. */
    void createXmlDoc(String name) throws ParserConfigurationException {
        xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element xmlRoot = xmlDoc.createElement(getFixedRootName());
        if (name != null) {
            xmlRoot.setAttribute("name", name); // NOI18N
        }
        xmlDoc.appendChild(xmlRoot);
        root = null;
    }

    /** Writes the document to the file. */
    public void writeXmlDoc() throws TransformerConfigurationException, TransformerException, IOException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes"); // NOI18N
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4"); // NOI18N
        try (OutputStream out = fileObject.getOutputStream()) {
            transformer.transform(new DOMSource(xmlDoc), new StreamResult(out));
        }
    }

    void assertNodeName(Element element, String name) throws ScaFileFormatException {
        if (!name.equals(element.getNodeName())) {
            throw new ScaFileFormatException(this, "Expected " + name + " but found " + element.getNodeName()); // NOI18N
        }
    }

    /** The root's children of the class. */
    public <T extends ScaNode> List<T> getNodes(Class<T> clazz) {
        return getRoot().getChildren(clazz);
    }

    /** The root's first child of the class with the name, or null. */
    public <T extends ScaNode> T getNode(String name, Class<T> clazz) {
        return getRoot().getChild(name, clazz);
    }

    /** The model node of the document's root element. */
    protected abstract class RootNode extends ScaNode {

        protected RootNode() {
            super(ScaFile.this, null, ScaFile.this.getXmlRoot(), false);
        }
    }
}
