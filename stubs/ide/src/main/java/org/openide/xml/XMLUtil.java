// Stand-in of the IDE host's API: DOM helpers over the JDK's XML parsers and transformer.
package org.openide.xml;

import java.io.IOException;
import java.io.OutputStream;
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
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class XMLUtil {

    private XMLUtil() {
    }

    public static Document parse(InputSource input, boolean validate, boolean namespaceAware,
            ErrorHandler errorHandler, EntityResolver entityResolver) throws IOException, SAXException {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setValidating(validate);
        f.setNamespaceAware(namespaceAware);
        try {
            DocumentBuilder b = f.newDocumentBuilder();
            if (errorHandler != null) {
                b.setErrorHandler(errorHandler);
            }
            if (entityResolver != null) {
                b.setEntityResolver(entityResolver);
            }
            return b.parse(input);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    public static Document createDocument(String rootQName, String namespaceURI, String doctypePublicID,
            String doctypeSystemID) throws org.w3c.dom.DOMException {
        try {
            org.w3c.dom.DOMImplementation impl = DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation();
            DocumentType dt = doctypeSystemID == null && doctypePublicID == null ? null
                    : impl.createDocumentType(rootQName, doctypePublicID, doctypeSystemID);
            return impl.createDocument(namespaceURI, rootQName, dt);
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void write(Document doc, OutputStream out, String enc) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, enc);
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            DocumentType dt = doc.getDoctype();
            if (dt != null) {
                if (dt.getPublicId() != null) {
                    t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, dt.getPublicId());
                }
                if (dt.getSystemId() != null) {
                    t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, dt.getSystemId());
                }
            }
            t.transform(new DOMSource(doc), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IOException(e);
        }
    }

    /** The first child element of that local name (and namespace, where one is given). */
    public static Element findElement(Element parent, String name, String namespace) {
        // This stub returns the first match when several children match. The IDE throws
        // IllegalArgumentException if more than one child element matches.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                String local = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
                if (name.equals(local) && (namespace == null || namespace.equals(n.getNamespaceURI()))) {
                    return (Element) n;
                }
            }
        }
        return null;
    }

    /** The text the node holds, or null if it holds none. */
    public static String findText(Node parent) {
        StringBuilder r = null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Text) {
                r = (r == null ? new StringBuilder() : r).append(n.getNodeValue());
            }
        }
        return r == null ? null : r.toString();
    }

    /** The text with &amp;, &lt; and &gt; escaped. */
    public static String toElementContent(String val) throws java.io.CharConversionException {
        StringBuilder r = new StringBuilder();
        for (char c : val.toCharArray()) {
            switch (c) {
                case '&':
                    r.append("&amp;");
                    break;
                case '<':
                    r.append("&lt;");
                    break;
                case '>':
                    r.append("&gt;");
                    break;
                default:
                    if (c < 0x20 && c != '\t' && c != '\n' && c != '\r') {
                        throw new java.io.CharConversionException("Invalid XML character " + (int) c);
                    }
                    r.append(c);
            }
        }
        return r.toString();
    }
}
