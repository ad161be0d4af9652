/* Stand-in for the JAXB 1.0 context factory that a binding's jaxb.properties names: the context of
 * a package is its ObjectFactory, which extends the binding's DefaultJAXBContextImpl. */
package jaxb1.runtime;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class ContextFactory {

    public static JAXBContext createContext(String contextPath, ClassLoader classLoader) throws JAXBException {
        try {
            return (JAXBContext) Class.forName(contextPath + ".ObjectFactory", true, classLoader)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JAXBException("no JAXB 1.0 binding in " + contextPath, e);
        }
    }
}
