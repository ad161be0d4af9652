/* Stand-in for the JAXB 1.0 generated runtime: a binding's root elements and implementations. */
package jaxb1.runtime;

public interface GrammarInfo {

    /** The implementation class bound to a root element, or null. */
    Class getRootElement(String uri, String local);

    /** The implementation class of a content interface, or null. */
    Class getDefaultImplementation(Class contentInterface);
}
