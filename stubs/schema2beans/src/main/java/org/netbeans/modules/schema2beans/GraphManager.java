// Replacement of the IDE's descriptor-bean library: the graph's document (parsed with javax.xml), its
// doctype, and the lookup of properties by their full names.
package org.netbeans.modules.schema2beans;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.Writer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class GraphManager {
    private final BaseBean root;
    String publicId;
    String systemId;

    public GraphManager(BaseBean root) {
        this.root = root;
    }

    public static Document createXmlDocument(InputStream in, boolean validate) throws IOException {
        return parse(in, validate, null);
    }

    // With a resolver (the IDE's entity catalog), a document that can't be read is a runtime error.
    public static Document createXmlDocument(InputStream in, boolean validate, EntityResolver resolver) {
        try {
            return parse(in, validate, resolver);
        } catch (IOException e) {
            throw new Schema2BeansRuntimeException(e);
        }
    }

    // Without a resolver, a DTD named by the document is not fetched. A document that doesn't parse
    // is reported as unreadable.
    private static Document parse(InputStream in, boolean validate, EntityResolver resolver)
            throws IOException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setValidating(validate);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setEntityResolver(resolver != null ? resolver
                    : (publicId, systemId) -> new InputSource(new StringReader("")));
            return b.parse(in);
        } catch (SAXException e) {
            throw new IOException(e.toString(), e);
        } catch (ParserConfigurationException e) {
            throw new Schema2BeansRuntimeException(e);
        }
    }

    static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new Schema2BeansRuntimeException(e);
        }
    }

    public static Node createRootElementNode(String name) {
        Document doc = newDocument();
        doc.appendChild(doc.createElement(name));
        return doc;
    }

    public static Node getElementNode(String name, Node doc) {
        for (Node n = doc instanceof Document ? doc.getFirstChild() : doc; n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
                return n;
        return null;
    }

    /**
     * In this stub, only the doctype of the given document is kept, and the node itself is
     * dropped. The library's graph manager keeps the document it is given and returns that same
     * document from getXmlDocument. Here getXmlDocument builds a new document from the beans on
     * each call.
     */
    public void setXmlDocument(Node doc) {
        DocumentType type = doc instanceof Document ? ((Document) doc).getDoctype() : null;
        if (type != null)
            setDoctype(type.getPublicId(), type.getSystemId());
    }

    // The document of the graph as it stands now.
    public Document getXmlDocument() {
        return root.toDocument();
    }

    public void setDoctype(String publicId, String systemId) {
        this.publicId = publicId;
        this.systemId = systemId;
    }

    public BaseBean getBeanRoot() {
        return root;
    }

    static void write(Document doc, OutputStream out, String encoding, String publicId, String systemId)
            throws Schema2BeansException {
        Transformer t = transformer(encoding);
        if (publicId != null)
            t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, publicId);
        if (systemId != null)
            t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, systemId);
        transform(t, doc, new StreamResult(out));
    }

    // Writes the node's subtree alone, with no XML declaration.
    public void write(Writer out, Node node) throws IOException, Schema2BeansException {
        Transformer t = transformer("UTF-8");
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transform(t, node, new StreamResult(out));
    }

    private static Transformer transformer(String encoding) throws Schema2BeansException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, encoding);
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            return t;
        } catch (TransformerException e) {
            throw new Schema2BeansException(e.toString());
        }
    }

    private static void transform(Transformer t, Node node, StreamResult out) throws Schema2BeansException {
        try {
            t.transform(new DOMSource(node), out);
        } catch (TransformerException e) {
            throw new Schema2BeansException(e.toString());
        }
    }

    // Full names are those of BaseBean.fullName: /Root/Child.index/.../Property.

    public BaseBean getPropertyParent(String fullName) {
        String[] parts = fullName.substring(1).split("/");
        BaseBean b = root;
        for (int i = 1; i < parts.length - 1; i++) {
            String[] s = parts[i].split("\\.");
            b = (BaseBean) b.getValue(s[0], s.length > 1 ? Integer.parseInt(s[1]) : 0);
        }
        return b;
    }

    public String getPropertyName(String fullName) {
        return baseName(fullName.substring(fullName.lastIndexOf('/') + 1));
    }

    public String getPropertyParentName(String fullName) {
        String parent = fullName.substring(0, fullName.lastIndexOf('/'));
        return baseName(parent.substring(parent.lastIndexOf('/') + 1));
    }

    private static String baseName(String part) {
        int dot = part.indexOf('.');
        return dot < 0 ? part : part.substring(0, dot);
    }
}
