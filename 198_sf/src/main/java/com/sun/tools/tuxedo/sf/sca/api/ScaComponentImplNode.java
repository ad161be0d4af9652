package com.sun.tools.tuxedo.sf.sca.api;

import org.w3c.dom.Element;

/**
 * SCA component may contain exactly one implementation subnode derived from this abstract class.
 * <br>
 * @xsd.complexType name="ScaComponentImplType" abstract="true" mixed="false"
 * @xsd.element name="implementation.composite" type="sca:implementation.composite" sca-node="implementation.composite"
 * @xsd.element name="implementation.cpp" type="sca:implementation.cpp" sca-node="implementation.cpp"
 *
 */
public abstract class ScaComponentImplNode extends ScaNode {
    /**
     * Defined types of ScaComponentImplNode implementations 
     */
    public enum Kind {
        /** C++ component implementation - a header file and slicers need to be generated */
        CPP,
        /** Composite component an xml file that describes the implementation */
        COMPOSITE };

    /**
     * When overwritten in subclasses returns the <code>Kind</code> value that corresponds to the type of component implementation.
     */
    public abstract Kind getKind();

    /** 
     * Creates a new instance of ScaComponentImplNode abstract class
     * @param scaFile a wrapper class for ScaFile
     * @param parent Its parent doc
     * @param element An element that should be handled by this inherited class
     * @param creating If <code>true</code> create required XML structure, otherwise parse parameter
     *
     */
    ScaComponentImplNode(ScaFile scaFile, ScaNode parent, org.w3c.dom.Element element, boolean creating) {
        // The constructor is package-private, so implementations can only be declared in this
        // package; getKind tells CPP and COMPOSITE apart. creating=true means the element was just
        // built, false that it was read from a file.
        super(scaFile, parent, element, creating);
    }

}
