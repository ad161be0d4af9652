// Stand-in of the IDE host's API (native tools): XMLDecoder, told of its element (tag()) and of the
// elements inside it, with their text, as read() parses a document.
package org.netbeans.modules.cnd.api.xml;

import java.io.IOException;
import java.io.Reader;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class XMLDecoder {

    public abstract String tag();

    public abstract void start(Attributes atts) throws VersionException;

    public abstract void end();

    public abstract void startElement(String name, Attributes atts);

    public abstract void endElement(String name, String currentText);

    /** Refuses an element whose "version" attribute is above maxVersion. */
    protected void checkVersion(Attributes atts, String what, int maxVersion) throws VersionException {
        String v = atts.getValue("version");
        int version = v == null ? 0 : Integer.parseInt(v);
        if (version > maxVersion) {
            throw new VersionException(what, maxVersion, version);
        }
    }

    /** Reads the first element named tag() from the document, and what it holds. */
    public void read(Reader in) throws IOException, VersionException {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(in), new DefaultHandler() {
                private int depth = -1;
                private final StringBuilder text = new StringBuilder();

                @Override
                public void startElement(String uri, String local, String name, Attributes atts) throws SAXException {
                    text.setLength(0);
                    if (depth >= 0) {
                        depth++;
                        XMLDecoder.this.startElement(name, atts);
                    } else if (name.equals(tag())) {
                        depth = 0;
                        try {
                            start(atts);
                        } catch (VersionException e) {
                            throw new SAXException(e);
                        }
                    }
                }

                @Override
                public void characters(char[] ch, int off, int len) {
                    text.append(ch, off, len);
                }

                @Override
                public void endElement(String uri, String local, String name) {
                    if (depth > 0) {
                        depth--;
                        XMLDecoder.this.endElement(name, text.toString());
                    } else if (depth == 0) {
                        depth = -2;
                        end();
                    }
                    text.setLength(0);
                }
            });
        } catch (SAXException e) {
            if (e.getException() instanceof VersionException) {
                throw (VersionException) e.getException();
            }
            throw new IOException(e);
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new IOException(e);
        }
    }
}
