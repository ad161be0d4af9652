/* Stand-in for the JAXB 1.0 generated runtime: grammar info over an ObjectFactory's two tables,
 * root element QName -> content interface, and content interface -> Impl class name. */
package jaxb1.runtime;

import java.util.Map;

import javax.xml.namespace.QName;

public class GrammarInfoImpl implements GrammarInfo {

    private final Map rootTagMap;
    private final Map defaultImplementations;
    private final Class objectFactoryClass;

    public GrammarInfoImpl(Map rootTagMap, Map defaultImplementations, Class objectFactoryClass) {
        this.rootTagMap = rootTagMap;
        this.defaultImplementations = defaultImplementations;
        this.objectFactoryClass = objectFactoryClass;
    }

    public Class getRootElement(String uri, String local) {
        Class contentInterface = (Class) rootTagMap.get(new QName(uri, local));
        return contentInterface == null ? null : getDefaultImplementation(contentInterface);
    }

    public Class getDefaultImplementation(Class contentInterface) {
        String name = (String) defaultImplementations.get(contentInterface);
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name, true, objectFactoryClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
