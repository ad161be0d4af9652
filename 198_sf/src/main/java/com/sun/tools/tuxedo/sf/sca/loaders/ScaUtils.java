package com.sun.tools.tuxedo.sf.sca.loaders;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Walks the element children of an SCA XML element, skipping text and comments.
 */
public final class ScaUtils {

    private ScaUtils() {
    }

    /** The first child element of the node, or null. */
    public static Element getFirstChildElement(Node node) {
        return nextElement(node.getFirstChild());
    }

    /** The next sibling element of the node, or null. */
    public static Element getNextSiblingElement(Node node) {
        return nextElement(node.getNextSibling());
    }

    private static Element nextElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }
}
