package com.sun.tools.tuxedo.sf.sca.api;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.w3c.dom.Element;

/**
 * Represents a C++ implementation of the SCA component.
 *
 * @xsd.complexType name="implementation.cpp" sca-node="component"
 *
 */
public final class ScaComponentImplCppNode extends ScaComponentImplNode {
    /** 
     * @return <code>ScaComponentImplNode.Kind.CPP</code>
     */
    @Override
    public Kind getKind() {
        return Kind.CPP;
    }

    /**
     * For a CPP implementation node no name will be stored.
     */
    @Override
    public final String getName() {
        // A C++ implementation has no name of its own, so this is always "". toString therefore
        // shows an empty name.
        return "";
    }

    /**
     * a header file name e.g. "echoString.h"
     * @return the implementationHeader of this component implementation
     */
    public String getImplementationHeader() {
        return implementationHeader;
    }    

    /**
     * Set the headder file name in the composite and corresponding C++ implementation node.
     *
     * @param name header file e.g. "echostring.h"
     */
    public void setImplementationHeader(String name) throws IOException {
        // The field and the "header" attribute are changed together, then the document is written.
        implementationHeader=name;
        Element xmlNode = getXmlElement();
        xmlNode.setAttribute("header", name); //NOI18N
        writeXmlDoc();
    }

    /**
     * Returns the name of the external library. The library name should not have any extension. For example if the name of
     * the library is <b>liboracle.a</b>, then the returned value should be <b>oracle</b>.
     *
     * @return library name or an empty string if there is no external library required for this component's C++ implementation.
     */
    public String getLibraryName() {
        return libraryName;
    }

    /**
     * Sets or changes the external library name. The library name should not have any extension. For example if the name of
     * the library is <b>liboracle.a</b>, then the field should contain <b>oracle</b>.
     *
     * @param name library name without prefix "lib" nor extension ".a".
     */
    public void setLibraryName(String name) throws IOException {
        // The field and the "library" attribute are changed together, then the document is
        // written.
        libraryName = name;
        Element xmlNode = getXmlElement();
        xmlNode.setAttribute("library", name); //NOI18N
        writeXmlDoc();
    }

    /** 
     * Returns the {@link ScaComponentTypeFile} that belongs to the C++ implementation header in this node.
     *
     * @return ScaComponentTypeFile that belongs to the header name defined in this node
     *
     * @throws ScaFileFormatException if the specified file is not a valid ScaFile
     * @throws DataObjectNotFoundException if such a DataObject is not found
     * @throws FileNotFoundException if such a file does not exist on the physical file system
     * @throws IOException 
     */
    public ScaComponentTypeFile getComponentTypeFile() throws FileNotFoundException, ScaFileFormatException, DataObjectNotFoundException, IOException {
        FileObject dir = getFile().getFileObject().getParent();
        if (dir == null) {
            throw new FileNotFoundException("dir is null");
        }
        String fileName = getImplementationHeader();
        // Only an extension after a dot that is not the first character is cut. "echoString.h"
        // gives "echoString.componentType"; a header without a dot gets the suffix appended; ".h"
        // stays whole.
        int dotPos = fileName.lastIndexOf('.');
        if (dotPos > 0) {
            fileName = fileName.substring(0, dotPos);
        }
        fileName += ".componentType"; // NOI18n
        if (dir == null || !dir.isValid()) {
            throw new FileNotFoundException("File does not exist: " + dir.getPath()); //NOI18N
        } else {  // file found, it is a directory or a DataFolder
            FileObject fo = dir.getFileObject(fileName);
            // A freshly created file may not be in the cache yet; refresh the directory and retry
            // once.
            if (fo == null || !fo.isValid()) {// its not in the DataFolder cache, probably just created, refresh and try again.
                dir.refresh(true);
                fo = dir.getFileObject(fileName);
            }
            if (fo == null || !fo.isValid()) {
                throw new FileNotFoundException("File does not exist: " + dir.getPath() + '/' + fileName); //NOI18N
            }
            return ScaComponentTypeFile.get(fo);
        }
    }

    private ScaComponentImplCppNode(ScaFile scaFile, ScaNode parent, String libraryName, String implementationHeaderFileName) {
        super(scaFile, parent, createElement(scaFile, libraryName, implementationHeaderFileName), true);
        // Set after super so the fields mirror the attributes createElement just wrote.
        this.libraryName = libraryName;
        this.implementationHeader = implementationHeaderFileName;
    }

    static ScaComponentImplCppNode create(ScaFile scaFile, ScaNode parent, String libraryName, String implementationHeaderFileName) {
        return new ScaComponentImplCppNode(scaFile, parent, libraryName, implementationHeaderFileName);
    }

    private ScaComponentImplCppNode(ScaFile scaFile, ScaNode parent, Element xmlElement) {
        super(scaFile, parent, xmlElement, false);
        // DOM getAttribute gives "" for a missing attribute, so parsed fields are never null.
        libraryName = xmlElement.getAttribute("library"); //NOI18N
        implementationHeader = xmlElement.getAttribute("header"); //NOI18N
    }

    static ScaComponentImplCppNode create(ScaFile scaFile, ScaNode parent, Element xmlElement) {
        return new ScaComponentImplCppNode(scaFile, parent, xmlElement);
    }

    private static Element createElement(ScaFile scaFile, String libraryName, String implementationHeaderFileName) {
        Element implementationElement = scaFile.getXmlDoc().createElement("implementation.cpp"); //NOI18N
        implementationElement.setAttribute("library", libraryName); //NOI18N
        implementationElement.setAttribute("header", implementationHeaderFileName); //NOI18N
        return implementationElement;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ' ' + getName() + ' ' + implementationHeader;
    }


    /**
     * These initializers run after the super constructor returns and before each constructor body,
     * which then overwrites both fields.
     */
    private String libraryName = "";
    private String implementationHeader = "";
}
