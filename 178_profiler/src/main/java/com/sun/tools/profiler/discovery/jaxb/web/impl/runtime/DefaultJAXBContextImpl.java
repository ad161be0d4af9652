/*
 * Ties the jaxb1 runtime's JAXB context to this binding's runtime classes: the two protected
 * factory methods return this package's UnmarshallingContext and XMLSerializer, whose child
 * dispatch casts to this binding's own interfaces.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl.runtime;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEventHandler;

import org.xml.sax.ContentHandler;

/**
 * The JAXBContext of this binding; ObjectFactory extends it.
 */
public class DefaultJAXBContextImpl extends jaxb1.runtime.DefaultJAXBContextImpl {

    public DefaultJAXBContextImpl(jaxb1.runtime.GrammarInfo grammarInfo) {
        super(grammarInfo);
    }

    protected jaxb1.runtime.UnmarshallingContextImpl createUnmarshallingContext(Unmarshaller unmarshaller) {
        return new UnmarshallingContext(grammarInfo, unmarshaller);
    }

    protected jaxb1.runtime.XMLSerializerImpl createSerializer(ContentHandler out, ValidationEventHandler events) {
        return new XMLSerializer(out, events);
    }
}
