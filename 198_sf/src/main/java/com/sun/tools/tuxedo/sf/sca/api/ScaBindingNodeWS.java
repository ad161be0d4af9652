/*
 * Wraps the web-service binding element of an SCA file, either building a new element or taking
 * one already parsed from the document. The two create factories pick the path, and the flag
 * passed to the superclass marks whether the element is new.
 */
package com.sun.tools.tuxedo.sf.sca.api;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * SOAP binding
 *
 */
public final class ScaBindingNodeWS extends ScaBindingNode {
    private ScaBindingNodeWS(ScaFile scaFile, ScaNode parent, String... bindingSpecificData) {
        super(scaFile, parent, createElement(scaFile, bindingSpecificData), true);
    }

    static ScaBindingNodeWS create(ScaFile scaFile, ScaNode parent, String... bindingSpecificData) {
        return new ScaBindingNodeWS(scaFile, parent, bindingSpecificData);
    }

    /** Creates a new instance of ScaBindingNodeWS
     * @param scaFile
     * @param parent 
     * @param element 
     */
    private ScaBindingNodeWS(ScaFile scaFile, ScaNode parent, Element element) {
        super(scaFile, parent, element, false);
    }

    static ScaBindingNodeWS create(ScaFile scaFile, ScaNode parent, Element element) {
        return new ScaBindingNodeWS(scaFile, parent, element);
    }

    /**
     * The tag comes from ScaBinding.WS, so the superclass constructor's fromString maps it back to
     * WS; no attributes or children are added.
     */
    private static Element createElement(ScaFile scaFile, String... bindingSpecificData) {
        Document doc = scaFile.getXmlDoc();
        return doc.createElement(ScaBinding.WS.getTag());
    }
}
