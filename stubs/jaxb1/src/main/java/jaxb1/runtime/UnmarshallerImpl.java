/* Stand-in for the JAXB 1.0 generated runtime: parses a document into the binding's objects. */
package jaxb1.runtime;

import java.io.IOException;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class UnmarshallerImpl extends AbstractUnmarshallerImpl {

    private final DefaultJAXBContextImpl context;

    public UnmarshallerImpl(DefaultJAXBContextImpl context) {
        this.context = context;
    }

    public UnmarshallerHandler getUnmarshallerHandler() {
        return context.createUnmarshallingContext(this);
    }

    protected Object unmarshal(XMLReader reader, InputSource source) throws JAXBException {
        UnmarshallerHandler handler = getUnmarshallerHandler();
        reader.setContentHandler(handler);
        try {
            reader.parse(source);
        } catch (IOException e) {
            throw new UnmarshalException(e);
        } catch (SAXException e) {
            throw createUnmarshalException(e);
        }
        return handler.getResult();
    }

    public Object unmarshal(Node node) throws JAXBException {
        UnmarshallerHandler handler = getUnmarshallerHandler();
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(node), new SAXResult(handler));
        } catch (TransformerException e) {
            throw new UnmarshalException(e);
        }
        return handler.getResult();
    }
}
