// Stand-in of the IDE host's API: the data object of an XML file, with a parser factory for its callers.
package org.openide.loaders;

import java.io.IOException;
import org.openide.filesystems.FileObject;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XMLDataObject extends MultiDataObject {

    public static final String MIME = "text/xml";

    public XMLDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }

    protected XMLDataObject(FileObject fo, MultiFileLoader loader, boolean registerEditor) throws DataObjectExistsException {
        super(fo, loader);
    }

    /** A SAX 1 parser, not validating. */
    @SuppressWarnings("deprecation")
    public static org.xml.sax.Parser createParser() {
        try {
            return javax.xml.parsers.SAXParserFactory.newInstance().newSAXParser().getParser();
        } catch (javax.xml.parsers.ParserConfigurationException | SAXException e) {
            throw new IllegalStateException(e);
        }
    }

    public final Document getDocument() throws IOException, SAXException {
        try (java.io.InputStream in = getPrimaryFile().getInputStream()) {
            return org.openide.xml.XMLUtil.parse(new org.xml.sax.InputSource(in), false, true, null, null);
        }
    }
}
