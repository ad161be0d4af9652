/*
 * Models an SCA composite XML document whose root composite element holds component, service and
 * reference children, kept as a tree of ScaNode objects over the DOM. A model is obtained with
 * get, which asks the file's ScaDataObject for it; the private Provider then constructs it, reads
 * the XML and parses the children. The add and remove methods change the node tree and save
 * straight away with writeXmlDoc. The root node is a CompositeRootNode, whose
 * findNodeToInsertBefore picks where a new child goes from a fixed ordering of node kinds.
 */
package com.sun.tools.tuxedo.sf.sca.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.sca.loaders.ScaDataObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ScaCompositeFile extends ScaFile {

    /**
     * The suffix keeps the dot for building file names; the bare extension is what exists compares
     * against FileObject.getExt.
     */
    static final String COMPOSITE_SUFFIX = ".composite";
    static final String COMPOSITE_EXT = "composite";
    public static final String MIME_TYPE = "text/x-sca-composite";

    /**
     * Creates a new composite file inside a new folder of the given name.
     * @param parentFolder folder where to create the composite folder
     * @param name Name of the composite
     * @return Descriptor to newly created file, or null on failure.
     */
    public static ScaCompositeFile create(FileObject parentFolder, String name) {
        try {
            // Creates <parent>/<name> and then <name>.composite inside it, so name "bank" gives
            // bank/bank.composite with a root name attribute of "bank".
            FileObject compositeFolder = FileUtil.createFolder(parentFolder, name);
            String compositeFileName = name + COMPOSITE_SUFFIX;
            ScaCompositeFile compositeFile = new ScaCompositeFile(compositeFolder, compositeFileName);
            compositeFile.createXmlDoc(name);
            Element xmlRoot = compositeFile.getXmlRoot();
            xmlRoot.setAttribute("xmlns", "http://www.osoa.org/xmlns/sca/1.0");
            xmlRoot.setAttribute("name", name);
            compositeFile.writeXmlDoc();
            // Returns the DataObject-backed model rather than the instance that wrote the file.
            return get(compositeFile.getFileObject());
        } catch (ScaFileFormatException e) {
            Exceptions.printStackTrace(e);
        } catch (TransformerConfigurationException e) {
            Exceptions.printStackTrace(e);
        } catch (IOException e) {
            Exceptions.printStackTrace(e);
        } catch (TransformerException e) {
            Exceptions.printStackTrace(e);
        } catch (ParserConfigurationException e) {
            Exceptions.printStackTrace(e);
        }
        return null;
    }

    /**
     * Checks only the folder's direct files, since getData(false) does not recurse. It returns
     * true for any file with extension composite, whatever its base name.
     */
    public static boolean exists(FileObject folder) {
        Enumeration<? extends FileObject> data = folder.getData(false);
        while (data.hasMoreElements()) {
            FileObject fo = data.nextElement();
            if (COMPOSITE_EXT.equals(fo.getExt())) {
                return true;
            }
        }
        return false;
    }

    public String getCompositeName() {
        return getRoot().getName();
    }
    
    /**
     * Delegates to the root node, whose setName may reject the name with
     * ScaWrongArgumentException; this method makes no writeXmlDoc call of its own.
     */
    public void setCompositeName(String newName) throws IOException, ScaWrongArgumentException { 
        getRoot().setName(newName);
    }

    public static ScaCompositeFile get(FileObject fileObject) throws DataObjectNotFoundException, ScaFileFormatException, FileNotFoundException, IOException {
        DataObject dao = DataObject.find(fileObject);
        return get(dao);
    }

    public static ScaCompositeFile get(DataObject dao) throws ScaFileFormatException, DataObjectNotFoundException, FileNotFoundException, IOException {
        // Only an ScaDataObject can supply the model; any other data object is logged and gives
        // null.
        if (dao instanceof ScaDataObject) {
            ScaDataObject sdo = (ScaDataObject) dao;
            return sdo.getModel(ScaCompositeFile.class, new Provider());
        } else {
            SfLogger.LOGGER.log(Level.WARNING, "Error creating ScaCompositeFile: wrong data object class {0}", dao.getClass().getName());
            return null;
        }
    }

    public List<ScaServiceNode> getServices() {
        return getNodes(ScaServiceNode.class);
    }
    
    /**
     * Copies every service element of another composite into this one and returns the new nodes.
     * Each element is inserted before the DOM element of this root's current first child, or
     * appended when the root has no children, and the anchor is looked up again for every service.
     * The inserted element is then read into a ScaServiceNode, given referenceComponentName when
     * that is non-null, and the document is saved after each service.
     */
    public List<ScaServiceNode> addServicesFrom(ScaCompositeFile another, String referenceComponentName) {
        List<ScaServiceNode> result = new ArrayList<ScaServiceNode>();
        for (ScaServiceNode srcService: another.getServices()) {
            Element xmlElement = srcService.getXmlElement();
            Document xmlDoc = getXmlDoc();
            Element xmlRoot = getXmlRoot();
            // cloneNode(true) copies the whole subtree, and adoptNode moves the copy into this
            // document, because a node owned by another Document cannot be inserted directly.
            Node nodeToInsert = xmlElement.cloneNode(true);
            xmlDoc.adoptNode(nodeToInsert);
            Node anchor = null;
            Iterator iterator = getRoot().getChildren().iterator();
            if (iterator.hasNext()) {
                ScaNode firstChild = (ScaNode) iterator.next();
                anchor = firstChild.getXmlElement();
            }
            Node newNode;
            if (anchor == null) {
                newNode =  xmlRoot.appendChild(nodeToInsert);
            } else {
                newNode =  xmlRoot.insertBefore(nodeToInsert, anchor);
            }
            // Reads the inserted DOM element into a node of this file's tree so later lookups by
            // name find it.
            ScaServiceNode scaNode = ScaServiceNode.readServiceNode(this, getRoot(), (Element) newNode);
            try {
                if (referenceComponentName != null) {
                    scaNode.setComponentName(referenceComponentName);
                }
                // The node joins the result before the save, so a failed write is printed but the
                // node is still returned; an exception caught from setComponentName skips both
                // steps.
                result.add(scaNode);
                writeXmlDoc();
            } catch (TransformerConfigurationException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } catch (TransformerException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return (result);
    }

    public ScaServiceNode getService(String name) {
        return getNode(name, ScaServiceNode.class);
    }

    /**
     * binding and bindingSpecificData are forwarded unchanged to createServiceNode. Save failures
     * are printed and give null after the node has already been created.
     */
    public ScaServiceNode addService(String name, String headerFileName, String component, ScaBinding binding, String ... bindingSpecificData) {
        try {
            ScaServiceNode serviceNode = ScaServiceNode.createServiceNode(this, getRoot(), name, headerFileName, component, binding, bindingSpecificData);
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

    public void removeService(String name) throws IOException, TransformerConfigurationException, TransformerException {
        ScaServiceNode serviceNode = getNode(name, ScaServiceNode.class);
        removeService(serviceNode);
    }
    
    public void removeService(ScaServiceNode node) throws IOException, TransformerConfigurationException, TransformerException {
        // The node must be non-null; its own parent detaches it, and then the document is saved.
        node.getParent().removeChild(node);
        writeXmlDoc();
    }    

    public List<ScaComponentNode> getComponents() {
        return getNodes(ScaComponentNode.class);
    }
    
    public ScaComponentNode getComponent(String name) {
        // Scans the root's direct children in order for a ScaComponentNode with an equal name and
        // returns null when none matches; name must not be null, since equals is called on it.
        for (ScaNode child: getRoot().getChildren()) {
            if (name.equals(child.getName()) && (child instanceof ScaComponentNode)) {
                return (ScaComponentNode) child;
            }
        }
        return (null);
    }
    
    /**
     * Cuts the header name at its last dot to get the component type base name: "calc.h" gives
     * "calc", so the new file is calc.componentType. A name with no dot, or whose only dot is
     * first as in ".h", is used whole. The component type file and the header file are made in
     * this composite's folder, then a C++ component node is added and the document saved.
     */
    public ScaComponentTypeFile addComponent(String name, String libraryName, String implementationHeaderFileName) throws IOException {
        try {
            FileObject parentFolder = getFileObject().getParent();
            int dotPos = implementationHeaderFileName.lastIndexOf('.');
            String componentTypeFileName = (dotPos > 0) 
                    ? implementationHeaderFileName.substring(0, dotPos)
                    : implementationHeaderFileName;
            ScaComponentTypeFile component = ScaComponentTypeFile.create(parentFolder, componentTypeFileName);
            FileUtil.createData(parentFolder, implementationHeaderFileName);
            ScaComponentNode.createCppNode(this, getRoot(), name, libraryName, implementationHeaderFileName);
            writeXmlDoc();
            return component;
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }
    
    public void removeComponent(String name) throws TransformerConfigurationException, IOException, TransformerException {
        removeComponent(getComponent(name));        
    }
    
    public void removeComponent(ScaComponentNode node) throws TransformerConfigurationException, IOException, TransformerException {
        // A null node, as getComponent returns for an unknown name, is ignored and nothing is
        // saved.
        if (node == null) return;
        getRoot().removeChild(node);
        writeXmlDoc();        
    }

    public List<ScaReferenceNode> getReferences() {
        return getNodes(ScaReferenceNode.class);
    }

    public ScaReferenceNode getReference(String name) {
        return getNode(name, ScaReferenceNode.class);
    }

    /**
     * Unlike addService, save failures here are printed and the created node is still returned.
     */
    public ScaReferenceNode addReference(String name, ScaBinding binding, String header) {
        ScaReferenceNode scaChild = ScaReferenceNode.createReferenceNode(this, getRoot(), name, binding, header);
        try {
            writeXmlDoc();
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
        }
        return scaChild;
    }
    
    public void removeReference(String name) throws TransformerConfigurationException, IOException, TransformerException {
        ScaReferenceNode referenceNode = getNode(name, ScaReferenceNode.class);
        removeReference(referenceNode);
    }
    
    public void removeReference(ScaReferenceNode node) throws TransformerConfigurationException, IOException, TransformerException {
        // The node must be non-null; it is detached by its own parent before the save.
        node.getParent().removeChild(node);
        writeXmlDoc();
    }
    
    

    /**
     * Package-private constructor for an existing file, used by Provider; the public one below
     * creates a file called name in parentFolder.
     */
    ScaCompositeFile(FileObject fileObject) {
        super(fileObject);
    }

    public ScaCompositeFile(FileObject parentFolder, String name) throws IOException {
        super(parentFolder, name);
    }

    @Override
    protected String getFixedRootName() {
        // Root element name the base class uses; parse checks the loaded root against it.
        return "composite";
    }
    
    /**
     * Converts each child element of the root, in document order, into a component, service or
     * reference node under the SCA root. Any other element name stops parsing with
     * ScaFileFormatException. Text nodes are skipped, and other node kinds only log a warning.
     */
    final void parse() throws ScaFileFormatException, ParserConfigurationException, SAXException, IOException {
        Element xmlRoot = getXmlRoot();
        ScaNode scaRoot = getRoot();
        assertNodeName(xmlRoot, "composite");

        for (Node xmlChild = xmlRoot.getFirstChild(); xmlChild != null; xmlChild = xmlChild.getNextSibling()) {
            if (xmlChild.getNodeType() == Node.ELEMENT_NODE) {
                String nodeName = xmlChild.getNodeName();
                if ("component".equals(nodeName)) {
                    ScaComponentNode.readComponentNode(this, scaRoot, (Element) xmlChild);
                } else if ("service".equals(nodeName)) {
                    ScaServiceNode.readServiceNode(this, scaRoot, (Element) xmlChild);
                } else if ("reference".equals(nodeName)) {
                    ScaReferenceNode.readReferenceNode(this, scaRoot, (Element) xmlChild);
                } else {
                    throw new ScaFileFormatException(this, "Unexpected node: " + nodeName);
                }
            } else if (xmlChild.getNodeType() != Node.TEXT_NODE) {
                SfLogger.LOGGER.log(Level.WARNING, "Unexpected node in root composite: {0}", xmlChild.getTextContent());
            }
        }
    }

    @Override
    protected RootNode createRootNode() {
        return new CompositeRootNode();
    }
    
    private class CompositeRootNode extends RootNode {

        private CompositeRootNode() {
        }

        @Override
        String getTraceName() {
            return "RootNode";
        }
        
        @Override
        public final void setName(String newName) throws IOException, ScaWrongArgumentException {
            // Only delegates to RootNode; being final, it cannot be overridden further.
            super.setName(newName);
        }

        /**
         * Weights set the child order as include, service, property, component, reference, wire,
         * then other elements, then nodes with no XML element. The node classes are tested before
         * tag names, so any ScaServiceNode weighs 2 whatever its tag.
         */
        private int getNodeSortWeight(ScaNode childNode) {
            if (childNode instanceof ScaServiceNode) {
                return 2;
            }
            if (childNode instanceof ScaComponentNode) {
                return 4;
            }
            if (childNode instanceof ScaReferenceNode) {
                return 5;
            }
            Element xmlElement = childNode.getXmlElement();
            if (xmlElement != null) {
                String tagName = xmlElement.getTagName();
                if ("include".equals(tagName)) {
                    return 1;
                }
                if ("property".equals(tagName)) {
                    return 3;
                }
                if ("wire".equals(tagName)) {
                    return 6;
                }
                return 7; // unknown element
            }
            return 8; // unknown node
        }
        
        @Override
        ScaNode findNodeToInsertBefore(ScaNode childNode) {
            int newNodeWeight = getNodeSortWeight(childNode);
            for (ScaNode currChild: ScaCompositeFile.this.getRoot().getChildren()) {
                int currNodeWeight = getNodeSortWeight(currChild);
                if (currNodeWeight > newNodeWeight) {
                    return currChild;
                }
            }
            return null;
        }
    }

    /**
     * Factory given to ScaDataObject.getModel: it constructs the model on the primary file, reads
     * the DOM, then parses. Parser configuration and SAX failures are printed and give null, while
     * format and IO errors propagate.
     */
    private static class Provider implements ScaDataObject.ScaFilePorvider<ScaCompositeFile> {

        @Override
        public ScaCompositeFile createModel(ScaDataObject dao) throws ScaFileFormatException, IOException  {
            try {
                ScaCompositeFile model = new ScaCompositeFile(dao.getPrimaryFile());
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
