/*
 * Reads the component list of a Tuxedo installation from inventory/ContentsXML/comps.xml under its
 * installation directory, on a local or remote host. get checks that the directory and file exist
 * and are readable, configures a SAX parser and streams the file through SAXHandler, which fills a
 * new inventory. Any missing file or parse error yields the shared INVALID instance. A parsed
 * inventory is valid only if a PRD_LIST element appeared. Each COMP element becomes a
 * TuxedoComponent, with name, version and location taken from its attributes and a display name
 * taken from its EXT_NAME child.
 */
package com.sun.tools.tuxedo.model.instances.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class TuxedoInventory {
    /**
     * Shared result for every failure: it has no components and isValid returns false, so callers
     * test isValid rather than comparing to null.
     */
    private static final TuxedoInventory INVALID = new TuxedoInventory();

    public static TuxedoInventory get(
            TuxedoInstance tuxedoInstance,
            ExecutionEnvironment env) {

        final String installationDir = tuxedoInstance.getDirectory();
        if (installationDir == null)
            return INVALID;
        
        FileObject fo = FileSystemProvider.getFileObject(env, installationDir);
        if (fo == null || !fo.isValid() || !fo.canRead()) {
            return INVALID;
        }
        
        // The path is relative to the installation directory, e.g. /opt/tux gives
        // /opt/tux/inventory/ContentsXML/comps.xml.
        fo = FileSystemProvider.getFileObject(fo, "inventory/ContentsXML/comps.xml"); //NOI18N
        if (fo == null || !fo.isValid() || !fo.canRead()) {
            return INVALID;
        }

        final SAXParserFactory spf = SAXParserFactory.newInstance();
        XMLReader xmlReader = null;

        try {
            // do not resolve external entities or DTDs
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false); //NOI18N
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //NOI18N
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //NOI18N
            final SAXParser saxParser = spf.newSAXParser();
            xmlReader = saxParser.getXMLReader();
        } catch (ParserConfigurationException ex) {
            return INVALID;
        } catch (SAXException ex) {
            return INVALID;
        }

        final TuxedoInventory inventory = new TuxedoInventory();

        final SAXHandler handler = new SAXHandler(inventory);
        xmlReader.setContentHandler(handler);
        
        InputStream is = null;
        try {
            is = fo.getInputStream();
            InputSource source = new InputSource(is);
            xmlReader.parse(source);
        } catch (IOException ex) {
            // A read or parse error discards the partly filled inventory and returns INVALID
            // instead.
            return INVALID;
        } catch (SAXException ex) {
            return INVALID;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                }
            }
        }
        
        return inventory;
    }
    
    private final List<TuxedoComponent> components = new ArrayList<TuxedoComponent>();

    /**
     * Set only by SAXHandler when it sees PRD_LIST; it stays false otherwise, even if components
     * were parsed.
     */
    private boolean isValidInventory = false;

    private TuxedoInventory() {
        
    }

    void dump(PrintStream out) {
        for (TuxedoComponent comp : components) {
            out.println("=======================");

            out.println("Name = " + comp.name + " / " + comp.extName);
            out.println("Installed in = " + comp.location);
            out.println("Version = " + comp.version);
        }
    }

    public boolean isValid() {
        return isValidInventory;
    }
    
    public List<TuxedoComponent> getComponents() {
        return Collections.unmodifiableList(components);
    }

    private static final class SAXHandler extends DefaultHandler {

        /**
         * Holds one Context per open element, pushed in startElement and popped in endElement, so
         * the top is the innermost open element.
         */
        private final Stack<Context> context = new Stack<Context>();
        /**
         * Cleared on every element start, so at the end of a leaf element such as EXT_NAME it
         * holds exactly that element's text.
         */
        private final StringBuilder accumulator = new StringBuilder();
        private final TuxedoInventory inventory;
        /**
         * The most recently started COMP; both the EXT_NAME text and the final add apply to it.
         */
        private TuxedoComponent component;

        private SAXHandler(TuxedoInventory inventory) {
            this.inventory = inventory;
        }

        @Override
        public void startElement(String uri, String localName,
                String qName, Attributes attributes)
                throws SAXException {
            
            accumulator.setLength(0);
            // Upper-casing makes tag matching case-insensitive, e.g. comp and Comp both match
            // COMP.
            qName = qName.toUpperCase();
            if("PRD_LIST".equals(qName)) {
                context.push(Context.ROOT);
                inventory.isValidInventory = true;
            } else {
                context.push(elementStarted(qName, attributes));
            }
        }

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            
            accumulator.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {

            final Context cont = context.pop();

            if (cont != Context.ROOT) {
                elementEnded(cont, accumulator.toString());
            }
        }

        public Context elementStarted(final String name, final Attributes attributes) {

            // Called before the new element is pushed, so the top of the stack is the parent's
            // context.
            final Context parentContext =  context.isEmpty() ? null : context.lastElement();

            if ("TL_LIST".equals(name)) {
                return Context.TL_LIST;
            }

            if ("COMP".equals(name)) {
                component = new TuxedoComponent();
                component.name = attributes.getValue("NAME"); //NOI18N
                component.version = attributes.getValue("VER"); //NOI18N
                component.location = attributes.getValue("INST_LOC"); //NOI18N
                return Context.COMP;
            }

            // EXT_NAME counts only as a direct child of COMP; anywhere else it becomes UNKNOWN and
            // its text is ignored.
            if (parentContext == Context.COMP && "EXT_NAME".equals(name)) { //NOI18N
                return Context.COMP_EXT_NAME;
            }

            return Context.UNKNOWN;
        }

        private void elementEnded(final Context context, final String text) {
            switch (context) {
                // A component is added when COMP ends, so its EXT_NAME child has already been
                // read.
                case COMP:
                    inventory.components.add(component);
                    break;
                case COMP_EXT_NAME:
                    component.extName = text.trim();
                    break;
            }
        }
    }

    static enum Context {
        UNKNOWN,
        ROOT,
        TL_LIST,
        COMP,
        COMP_EXT_NAME,
    }

    public static final class TuxedoComponent {
        private String name;
        private String version;
        private String location;
        private String extName;

        public String getDisplayName() {
            // Null when the COMP element had no EXT_NAME child.
            return extName;
        }

        public String getVersionString() {
            // Raw VER attribute text, or null when the attribute is absent.
            return version;
        }
    }
}
