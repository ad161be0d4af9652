/* Stand-in for the JAXB 1.0 generated runtime: the JAXBContext that a binding's ObjectFactory is,
 * through its impl.runtime.DefaultJAXBContextImpl, which makes the binding's own unmarshalling
 * context and serializer. */
package jaxb1.runtime;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.Validator;

import org.xml.sax.ContentHandler;

public abstract class DefaultJAXBContextImpl extends JAXBContext {

    protected final GrammarInfo grammarInfo;

    protected DefaultJAXBContextImpl(GrammarInfo grammarInfo) {
        this.grammarInfo = grammarInfo;
    }

    protected abstract UnmarshallingContextImpl createUnmarshallingContext(Unmarshaller unmarshaller);

    protected abstract XMLSerializerImpl createSerializer(ContentHandler out, ValidationEventHandler events);

    public Unmarshaller createUnmarshaller() throws JAXBException {
        return new UnmarshallerImpl(this);
    }

    public Marshaller createMarshaller() throws JAXBException {
        return new MarshallerImpl(this);
    }

    public Validator createValidator() throws JAXBException {
        return new ValidatorImpl(this);
    }

    /** A new object of the implementation class of a content interface. */
    public Object newInstance(Class javaContentInterface) throws JAXBException {
        Class implementation = grammarInfo.getDefaultImplementation(javaContentInterface);
        if (implementation == null) {
            throw new JAXBException(javaContentInterface.getName() + " is not bound here");
        }
        try {
            return implementation.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JAXBException(e);
        }
    }

    public Object getProperty(String name) throws PropertyException {
        throw new PropertyException(name);
    }

    public void setProperty(String name, Object value) throws PropertyException {
        throw new PropertyException(name, value);
    }
}
