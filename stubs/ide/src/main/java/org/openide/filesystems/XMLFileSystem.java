// Stand-in of the IDE host's API: a read-only file system read from a layer file
// (<filesystem>, <folder name>, <file name url>, <attr name stringvalue|boolvalue|intvalue|urlvalue|bundlevalue|newvalue|methodvalue>).
package org.openide.filesystems;

import java.io.IOException;
import java.net.URL;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XMLFileSystem extends FileSystem {

    /** An attribute worked out when it is read: a new instance or a method's value. */
    interface Lazy {
        Object value(FileObject fo);
    }

    private transient MemoryFileObject root = new MemoryFileObject(this, null, "", true);

    public XMLFileSystem() {
    }

    public XMLFileSystem(String uri) throws SAXException {
        this(toURL(uri));
    }

    public XMLFileSystem(URL url) throws SAXException {
        setXmlUrl(url);
    }

    private static URL toURL(String uri) throws SAXException {
        try {
            return new URL(uri);
        } catch (java.net.MalformedURLException e) {
            throw new SAXException(e);
        }
    }

    public void setXmlUrl(URL url) throws SAXException {
        root = new MemoryFileObject(this, null, "", true);
        setSystemName(url.toExternalForm());
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setValidating(false);
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Element doc = f.newDocumentBuilder().parse(url.toExternalForm()).getDocumentElement();
            read(doc, root, url);
        } catch (IOException | javax.xml.parsers.ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    private static void read(Element el, MemoryFileObject folder, URL base) throws IOException {
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            String name = e.getAttribute("name");
            switch (e.getTagName()) {
                case "folder":
                    read(e, folder.child(name, true), base);
                    break;
                case "file":
                    MemoryFileObject file = folder.child(name, false);
                    if (e.hasAttribute("url")) {
                        // An absolute nbres: or nbresloc: url, which layers in the IDE use for
                        // module resources, has no protocol handler in this stub, so new URL
                        // throws and the whole layer fails to load.
                        file.source = new URL(base, e.getAttribute("url"));
                    } else {
                        StringBuilder text = new StringBuilder();
                        for (Node t = e.getFirstChild(); t != null; t = t.getNextSibling()) {
                            if (t.getNodeType() == Node.TEXT_NODE || t.getNodeType() == Node.CDATA_SECTION_NODE) {
                                text.append(t.getNodeValue());
                            }
                        }
                        file.content = text.toString().trim().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    }
                    read(e, file, base);
                    break;
                case "attr":
                    folder.attributes.put(name, attribute(e));
                    break;
                default:
                    break;
            }
        }
    }

    private static Object attribute(Element e) throws IOException {
        if (e.hasAttribute("stringvalue")) {
            return e.getAttribute("stringvalue");
        }
        if (e.hasAttribute("boolvalue")) {
            return Boolean.valueOf(e.getAttribute("boolvalue"));
        }
        if (e.hasAttribute("intvalue")) {
            return Integer.valueOf(e.getAttribute("intvalue"));
        }
        if (e.hasAttribute("urlvalue")) {
            return new URL(e.getAttribute("urlvalue"));
        }
        if (e.hasAttribute("bundlevalue")) {
            String[] key = e.getAttribute("bundlevalue").split("#", 2);
            return java.util.ResourceBundle.getBundle(key[0], java.util.Locale.getDefault(), loader()).getString(key[1]);
        }
        final String newValue = e.getAttribute("newvalue");
        if (!newValue.isEmpty()) {
            return (Lazy) fo -> {
                try {
                    return Class.forName(newValue, true, loader()).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex);
                }
            };
        }
        final String method = e.getAttribute("methodvalue");
        if (!method.isEmpty()) {
            return (Lazy) fo -> {
                int dot = method.lastIndexOf('.');
                try {
                    Class<?> c = Class.forName(method.substring(0, dot), true, loader());
                    for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                        if (m.getName().equals(method.substring(dot + 1))) {
                            m.setAccessible(true);
                            if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == java.util.Map.class) {
                                // a method taking a Map gets the file's other attributes
                                java.util.Map<String, Object> map = new java.util.HashMap<>();
                                for (java.util.Enumeration<String> en = fo.getAttributes(); en.hasMoreElements();) {
                                    String a = en.nextElement();
                                    if (!"instanceCreate".equals(a)) {
                                        map.put(a, fo.getAttribute(a));
                                    }
                                }
                                return m.invoke(null, map);
                            }
                            // A method with two parameters gives null in this stub, while the
                            // IDE's XMLFileSystem also accepts forms such as (FileObject, String)
                            // that receive the attribute's name.
                            return m.getParameterCount() == 0 ? m.invoke(null)
                                    : m.getParameterCount() == 1 ? m.invoke(null, fo) : null;
                        }
                    }
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex);
                }
                return null;
            };
        }
        // Other value kinds of the layer format, such as longvalue, charvalue or serialvalue, give
        // null in this stub, unlike the IDE's XMLFileSystem, which reads them.
        return null;
    }

    static ClassLoader loader() {
        ClassLoader l = Thread.currentThread().getContextClassLoader();
        return l == null ? XMLFileSystem.class.getClassLoader() : l;
    }

    @Override
    public FileObject getRoot() {
        return root;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }
}
