/*
 * Parses an XML product registry file into an in-memory tree of hosts, products and releases, and
 * answers lookups by product name across all hosts. The constructor parses the file, then init
 * walks each host element. Each host builds its product elements, each product builds its release
 * elements, and each release collects the name attributes of its components. A registry file that
 * is invalid, unreadable or unparsable yields no hosts, so every query returns empty or false
 * instead of throwing. All collections are filled during construction and are returned without
 * copying.
 */
package com.sun.tools.tuxedo.model.instances.impl;

import com.sun.tools.tuxedo.model.instances.api.OracleRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *
 *         Oracle registry object representation.
 */
public final class OracleRegistryImpl implements OracleRegistry {

    /**
     * Element and attribute names matched in the registry XML; XML names are case-sensitive, so
     * InstallDir and Status must keep their capitals.
     */
    static final String BEA_PRODUCT_INFORMATION = "bea-product-information";
    static final String HOST = "host";
    static final String PRODUCT = "product";
    static final String RELEASE = "release";
    static final String NAME_ATTRIBUTE = "name";
    static final String FORMAT_ATTRIBUTE = "format";
    static final String INSTALL_DIR_ATTRIBUTE = "InstallDir";
    static final String STATUS_ATTRIBUTE = "Status";
    static final String LEVEL_ATTRIBUTE = "level";
    static final String COMPONENT = "component";

    /**
     * Product names that callers can pass to getProduct or hasProduct; matching is exact string
     * equality against a product's name attribute.
     */
    static final String TUXEDO_PRODUCT = "Tuxedo";
    static final String SALT_PRODUCT = "SALT";

    /**
     * The parsed document, or null when the file was invalid or failed to parse; within this class
     * only init reads it.
     */
    private final Document xmlDoc;
    /**
     * One entry per host element, in document order; stays empty when xmlDoc is null.
     */
    private final Collection<HostInformationImpl> hostInformations;

    OracleRegistryImpl(FileObject registryFile) {
        hostInformations = new ArrayList<HostInformationImpl>();

        Document doc = null;
        InputStream is = null;

        try {
            // An invalid file object skips parsing, which leaves doc null and the registry empty.
            if (registryFile.isValid()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setValidating(false);
                // the registry is read from a possibly remote host; never resolve external entities
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                is = registryFile.getInputStream();
                doc = builder.parse(is);
            }
        } catch (SAXException saxex) {
            // an unparsable registry is treated as empty
        } catch (IOException ioex) {
        } catch (ParserConfigurationException pcex) {
        } finally {
            // Assigning the final field inside finally gives it exactly one value on every path,
            // including the catch branches where doc is still null.
            xmlDoc = doc;
            try {
                if (is != null) {
                    // The stream is closed whether or not parsing succeeded; a failure to close is
                    // only logged and does not stop construction.
                    is.close();
                }
            } catch (IOException ioex) {
                Exceptions.printStackTrace(ioex);
            }
        }
        // init must run after xmlDoc is assigned, because it builds hostInformations from it.
        init();
    }

    @Override
    public Collection<OracleProduct> getProduct(String productName) {
        // Collects at most one product per host, the first match in that host's list. For example,
        // two hosts that each list SALT give a two-element result, and a name that no host lists
        // gives an empty collection.
        Collection<OracleProduct> result = new ArrayList<OracleProduct>();

        for (HostInformationImpl hostInfo : hostInformations) {
            if (hostInfo.hasProduct(productName)) {
                result.add(hostInfo.getProduct(productName));
            }
        }

        return result;
    }

    @Override
    public boolean hasProduct(String productName) {
        // Stops at the first host that lists the name. A null productName throws
        // NullPointerException once any host has a product, because the comparison calls
        // productName.equals.
        for (HostInformationImpl hostInfo : hostInformations) {
            if (hostInfo.hasProduct(productName)) {
                return true;
            }
        }

        return false;

    }

    private void init() {
        if (xmlDoc == null) {
            return;
        }

        Element root = xmlDoc.getDocumentElement();
        // getElementsByTagName matches host elements at any depth below the root, in document
        // order, not only direct children.
        NodeList list = root.getElementsByTagName(HOST);

        for (int i = 0; i < list.getLength(); ++i) {
            Node hostNode = list.item(i);

            if (hostNode.getNodeType() == Node.ELEMENT_NODE) {
                HostInformationImpl hostInformattion = new HostInformationImpl((Element) hostNode);
                hostInformations.add(hostInformattion);
            }
        }
    }

    @Override
    public Collection<? extends HostInformation> getHostInformations() {
        // Returns the internal list itself, not a copy.
        return hostInformations;
    }

    /**
     * Inner class, so each instance keeps a reference to the enclosing registry; it is filled
     * entirely from one host element in the constructor.
     */
    class HostInformationImpl implements OracleRegistry.HostInformation {

        private final String hostName;
        private final Collection<OracleProductImpl> products;

        HostInformationImpl(Element hostNode) {
            products = new ArrayList<OracleProductImpl>();

            // This is the host element's name attribute, not its tag name.
            hostName = hostNode.getAttribute(NAME_ATTRIBUTE);
            // Like the host search, this matches product elements nested at any depth under the
            // host, in document order.
            NodeList productNodes = hostNode.getElementsByTagName(PRODUCT);

            for (int i = 0; i < productNodes.getLength(); i++) {
                Node productNode = productNodes.item(i);
                if (productNode.getNodeType() == Node.ELEMENT_NODE) {
                    OracleProductImpl product = new OracleProductImpl((Element) productNode);
                    addProduct(product);
                }
            }
        }

        @Override
        public boolean hasProduct(String productName) {
            for (OracleProductImpl p : products) {
                if (productName.equals(p.getName())) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public OracleProductImpl getProduct(String productName) {

            // Returns the first product with that exact, case-sensitive name, or null when the
            // host has none; the registry's getProduct checks hasProduct first to avoid adding
            // null.
            for (OracleProductImpl p : products) {
                if (productName.equals(p.getName())) {
                    return p;
                }
            }

            return null;
        }

        private void addProduct(OracleProductImpl product) {
            products.add(product);
        }

        @Override
        public String getHostName() {
            return hostName;
        }

        @Override
        public Collection<OracleProductImpl> getProducts() {
            return products;
        }

        @Override
        public String toString() {
            // Builds a multi-line dump: the host name, a Products header, then each product's own
            // toString followed by a separator line.
            StringBuilder result = new StringBuilder();

            result.append("Host: ").append(hostName).append("\n");
            result.append("Products:\n").append("\n");

            for (OracleProductImpl p : products) {
                result.append(p.toString()).append("\n");
                result.append("    --------------------------").append("\n");
            }

            return result.toString();
        }
    }

    /**
     * Inner class holding one product element's name and format attributes and its releases in
     * document order.
     */
    class OracleProductImpl implements OracleRegistry.OracleProduct {

        private final String name;
        private final String format;
        private final Collection<OracleProductReleaseImpl> releases;

        OracleProductImpl(Element productNode) {
            releases = new ArrayList<OracleProductReleaseImpl>();
            name = productNode.getAttribute(NAME_ATTRIBUTE);
            format = productNode.getAttribute(FORMAT_ATTRIBUTE);

            // Release elements are found at any depth below the product element.
            NodeList releaseNodes = productNode.getElementsByTagName(RELEASE);

            for (int i = 0; i < releaseNodes.getLength(); i++) {
                Node releaseNode = releaseNodes.item(i);
                if (releaseNode.getNodeType() == Node.ELEMENT_NODE) {
                    OracleProductReleaseImpl release = new OracleProductReleaseImpl((Element) releaseNode);
                    addProductRelease(release);
                }
            }
        }

        private void addProductRelease(OracleProductReleaseImpl release) {
            releases.add(release);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getFormat() {
            return format;
        }

        @Override
        public Collection<OracleProductReleaseImpl> getReleases() {
            return releases;
        }

        @Override
        public String toString() {
            // Indented four spaces so it nests under the host dump; each release follows with a
            // longer separator.
            StringBuilder result = new StringBuilder();

            result.append("    Name:").append(name).append("\n");
            result.append("    Format:").append(format).append("\n");
            result.append("    Releases:").append("\n");

            for (OracleProductReleaseImpl r : releases) {
                result.append(r.toString()).append("\n");
                result.append("            ----------------------------------").append("\n");
            }

            return result.toString();
        }
    }

    /**
     * Inner class holding one release's attributes and the name attributes of its component
     * elements.
     */
    class OracleProductReleaseImpl implements OracleRegistry.OracleProductRelease {

        private final String installDir;
        private final String level;
        private final boolean isInstalled;
        private final Collection<String> components;

        OracleProductReleaseImpl(Element releaseNode) {
            components = new ArrayList<String>();

            installDir = releaseNode.getAttribute(INSTALL_DIR_ATTRIBUTE);
            level = releaseNode.getAttribute(LEVEL_ATTRIBUTE);
            // Only a Status attribute exactly equal to the lower-case word installed counts; any
            // other value or a missing attribute gives false.
            isInstalled = "installed".equals(releaseNode.getAttribute(STATUS_ATTRIBUTE));

            NodeList componentElements = releaseNode.getElementsByTagName(COMPONENT);

            for (int i = 0; i < componentElements.getLength(); i++) {
                Node componentNode = componentElements.item(i);
                if (componentNode.getNodeType() == Node.ELEMENT_NODE) {
                    // Only each component's name attribute is kept, so a component without one
                    // adds an empty string, which DOM getAttribute returns for a missing
                    // attribute.
                    this.addComponent(((Element) componentNode).getAttribute(NAME_ATTRIBUTE));
                }
            }
        }

        private void addComponent(String component) {
            components.add(component);
        }

        @Override
        public String getInstallDir() {
            return installDir;
        }

        @Override
        public String getLevel() {
            return level;
        }

        @Override
        public boolean isInstalled() {
            return isInstalled;
        }

        @Override
        public Collection<String> getComponents() {
            return components;
        }

        @Override
        public String toString() {
            // The deepest level of the dump, indented twelve spaces, with component names indented
            // further beneath it.
            StringBuilder result = new StringBuilder();

            result.append("            InstallDir:").append(getInstallDir()).append("\n");
            result.append("            Level:").append(getLevel()).append("\n");
            result.append("            IsInstalled:").append(isInstalled).append("\n");
            result.append("            Components:\n");

            for (String c : components) {
                result.append("                         ").append(c).append("\n");
            }

            return result.toString();
        }
    }
}
