// Stand-in of the IDE host's API: the data object of an XML file, with a parser factory for its callers. The
// system's loader makes one of a document whose DOCTYPE names a public ID registered in the system file
// system's xml/lookups/ folder; it has an instance: the file there is xml/lookups/<the ID's parts between "//", without the leading "-" and the
// trailing language, each run of characters other than letters and digits made "_", joined by "/">.instance,
// and its class is made with its constructor that takes the XMLDataObject.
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

    @Override
    public <T> T getCookie(Class<T> c) {
        if (c == org.openide.cookies.InstanceCookie.class) {
            org.openide.filesystems.FileObject lookup = lookupOf(getPrimaryFile());
            if (lookup != null) {
                return c.cast(new Instance(lookup));
            }
        }
        return super.getCookie(c);
    }

    /** The file registered under xml/lookups/ for the document's DOCTYPE public ID, or null. */
    static org.openide.filesystems.FileObject lookupOf(FileObject fo) {
        String id = publicId(fo);
        return id == null ? null
            : org.openide.filesystems.Repository.getDefault().getDefaultFileSystem().findResource("xml/lookups/" + id + ".instance");
    }

    /** The DOCTYPE's public ID as the lookup folder names it, or null. */
    private static String publicId(FileObject fo) {
        byte[] head = new byte[2048];
        int n;
        try (java.io.InputStream in = fo.getInputStream()) {
            n = Math.max(0, in.readNBytes(head, 0, head.length));
        } catch (IOException e) {
            return null;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<!DOCTYPE\\s+\\S+\\s+PUBLIC\\s+\"([^\"]*)\"")
            .matcher(new String(head, 0, n, java.nio.charset.StandardCharsets.ISO_8859_1));
        if (!m.find()) {
            return null;
        }
        String[] parts = m.group(1).split("//");
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < parts.length - 1; i++) {
            sb.append(sb.length() == 0 ? "" : "/").append(parts[i].replaceAll("[^A-Za-z0-9]+", "_"));
        }
        return sb.toString();
    }

    /** The instance of the document: made from it by the registered class. */
    private final class Instance implements org.openide.cookies.InstanceCookie {
        private final org.openide.filesystems.FileObject lookup;

        Instance(org.openide.filesystems.FileObject lookup) {
            this.lookup = lookup;
        }

        public String instanceName() {
            return getPrimaryFile().getName();
        }

        public Class<?> instanceClass() throws IOException, ClassNotFoundException {
            Object c = lookup.getAttribute("instanceClass");
            return Class.forName(c != null ? c.toString() : lookup.getName().replace('-', '.'), true,
                                 Thread.currentThread().getContextClassLoader());
        }

        public Object instanceCreate() throws IOException, ClassNotFoundException {
            try {
                return instanceClass().getConstructor(XMLDataObject.class).newInstance(XMLDataObject.this);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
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
