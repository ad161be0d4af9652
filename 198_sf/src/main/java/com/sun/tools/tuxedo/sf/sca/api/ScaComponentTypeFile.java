/*
 * Reads, creates and edits an SCA component type XML document whose root element is componentType
 * and whose children are service and reference entries. Instances come from get, which finds the
 * NetBeans DataObject for the file and asks it for a model through the private Provider. The
 * Provider constructs the object, reads the XML and runs parse, which turns each child element
 * into a ScaServiceNode or ScaReferenceNode under the SCA root node. The add and remove methods
 * change the node tree and then call writeXmlDoc, so each completed edit is saved to disk at once.
 */
package com.sun.tools.tuxedo.sf.sca.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.sca.loaders.ScaDataObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ScaComponentTypeFile extends ScaFile {

    /**
     * The suffix keeps the leading dot for building file names, while the extension omits it, as
     * FileObject.getExt and getFileObject(name, ext) expect.
     */
    static final String COMPONENT_TYPE_SUFFIX = ".componentType";
    static final String COMPONENT_TYPE_EXT = "componentType";
    public static final String MIME_TYPE = "text/x-sca-component-type";

    /**
     * Returns the model for <implementationHeaderFileName>.componentType in parentFolder, creating
     * the file when absent; callers pass a base name without extension, so "calc" yields
     * calc.componentType. Format, transformer and parser configuration failures are printed and
     * give null, while other IOExceptions propagate.
     */
    public static ScaComponentTypeFile create(FileObject parentFolder, String implementationHeaderFileName) throws IOException {
        try {
            String componentFileName = implementationHeaderFileName + ".componentType";
            // An existing file is reused, but if it fails the format checks the exception is
            // dropped and control falls through to build a new empty document under the same name.
            if (parentFolder.getFileObject(implementationHeaderFileName, "componentType") != null) {
                try {
                    return get(parentFolder.getFileObject(implementationHeaderFileName, "componentType"));
                } catch (ScaFileFormatException e) {
                }
            }
            ScaComponentTypeFile componentTypeFile = new ScaComponentTypeFile(parentFolder, componentFileName);
            componentTypeFile.createXmlDoc(null);
            Element root = componentTypeFile.getXmlRoot();
            // The root gets the SCA 1.0 default namespace and the xs prefix for XML Schema before
            // the first write.
            root.setAttribute("xmlns", "http://www.osoa.org/xmlns/sca/1.0");
            root.setAttribute("xmlns:xs", "http://www.w3.org/2001/XMLSchema");
            componentTypeFile.writeXmlDoc();
            // Goes back through get so the caller receives the DataObject-backed model rather than
            // the instance used to write the file.
            return get(componentTypeFile.getFileObject());
        } catch (ScaFileFormatException e) {
            Exceptions.printStackTrace(e);
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    public static ScaComponentTypeFile get(FileObject fileObject) throws DataObjectNotFoundException, ScaFileFormatException, FileNotFoundException, IOException {
        // DataObject.find throws DataObjectNotFoundException when no data object can be made for
        // the file.
        DataObject dao = DataObject.find(fileObject);
        return get(dao);
    }

    public static ScaComponentTypeFile get(DataObject dao) throws ScaFileFormatException, DataObjectNotFoundException, FileNotFoundException, IOException {
        // Only an ScaDataObject can supply the model; any other DataObject is logged as a warning
        // and yields null.
        if (dao instanceof ScaDataObject) {
            ScaDataObject sdo = (ScaDataObject) dao;
            return sdo.getModel(ScaComponentTypeFile.class, new Provider());
        } else {
            SfLogger.LOGGER.log(Level.WARNING, "Error creating ScaCompositeFile: wrong data object class {0}", dao.getClass().getName());
            return null;
        }
    }
    
    public Collection<ScaServiceNode> getServices() {
        return getNodes(ScaServiceNode.class);
    }

    public Collection<ScaReferenceNode> getReferences() {
        return getNodes(ScaReferenceNode.class);
    }
    
    public ScaReferenceNode getReference(String name) {
        return getNode(name, ScaReferenceNode.class);
    }
    
    public ScaServiceNode getService(String name) {
        return getNode(name, ScaServiceNode.class);
    }

    /**
     * Creates the service node under the root and saves it; transformer or IO failures during the
     * save are printed and return null even though the node was already created.
     */
    public ScaServiceNode addService(String name, String interfaceHeaderName) {
        try {
            ScaServiceNode serviceNode = ScaServiceNode.createServiceNode(this, getRoot(), name, interfaceHeaderName);
            writeXmlDoc();
            return serviceNode;
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    public ScaReferenceNode addReference(String name, String interfaceHeaderName) {
        try {
            ScaReferenceNode referenceNode = ScaReferenceNode.createReferenceNode(this, getRoot(), name, interfaceHeaderName);
            writeXmlDoc();
            return referenceNode;
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }
    
    /**
     * Looks the service up by name, lets the node's own parent detach it, then saves the document.
     */
    public void removeService(String name) throws TransformerConfigurationException, IOException, TransformerException {
        removeService(getService(name));
    }
    
    public void removeService(ScaServiceNode node) throws TransformerConfigurationException, IOException, TransformerException {
        node.getParent().removeChild(node);
        writeXmlDoc();        
    }    
    
    public void removeReference(String name) throws TransformerConfigurationException, IOException, TransformerException {
        removeReference(getReference(name));
    }
    
    public void removeReference(ScaReferenceNode node) throws TransformerConfigurationException, IOException, TransformerException {
        node.getParent().removeChild(node);
        writeXmlDoc();        
    }        

    /**
     * Package-private constructor for an existing file, used by Provider; the private one below is
     * for a file being created in parentFolder.
     */
    ScaComponentTypeFile(FileObject fileObject) {
        super(fileObject);
    }

    private ScaComponentTypeFile(FileObject parentFolder, String name) throws IOException {
        super(parentFolder, name);
    }

    @Override
    protected String getFixedRootName() {
        // Element name the base class expects for the root; parse checks the loaded root against
        // the same string.
        return "componentType";
    }

    /**
     * Walks the root's direct children in document order. service and reference elements become
     * nodes under the SCA root. Any other element is reported through a printed
     * ScaFileFormatException, but parsing continues. Text nodes such as whitespace are skipped,
     * and other node kinds, such as comments, only log a warning.
     */
    final void parse() throws ScaFileFormatException, ParserConfigurationException, SAXException, IOException {
        Element xmlRoot = getXmlRoot();
        ScaNode scaRoot = getRoot();
        assertNodeName(xmlRoot, "componentType");

        for (Node xmlChild = xmlRoot.getFirstChild(); xmlChild != null; xmlChild = xmlChild.getNextSibling()) {
            if (xmlChild.getNodeType() == Node.ELEMENT_NODE) {
                String nodeName = xmlChild.getNodeName();
                if ("service".equals(nodeName)) {
                    ScaServiceNode.readServiceNode(this, scaRoot, (Element) xmlChild);
                } else if ("reference".equals(nodeName)) {
                    ScaReferenceNode.readReferenceNode(this, scaRoot, (Element) xmlChild);
                } else {
                    Exceptions.printStackTrace(new ScaFileFormatException(this, "Unexpected node: " + nodeName));
                }
            } else if (xmlChild.getNodeType() != Node.TEXT_NODE) {
                SfLogger.LOGGER.log(Level.WARNING, "Unexpected node in component type file: {0}", xmlChild.getTextContent());
            }
        }
    }

    /**
     * Factory handed to ScaDataObject.getModel: it builds the model from the primary file, loads
     * the DOM and parses it. Parser configuration and SAX errors are printed and give null, while
     * format and IO errors reach the caller.
     */
    private static class Provider implements ScaDataObject.ScaFilePorvider<ScaComponentTypeFile> {

        @Override
        public ScaComponentTypeFile createModel(ScaDataObject dao) throws ScaFileFormatException, IOException {
            try {
                ScaComponentTypeFile model = new ScaComponentTypeFile(dao.getPrimaryFile());
                model.readXmlDoc();
                model.parse();
                return model;
            } catch (ParserConfigurationException ex) {
                Exceptions.printStackTrace(ex);
            } catch (SAXException ex) {
                Exceptions.printStackTrace(ex);
            }
            return null;
        }
    }
}
