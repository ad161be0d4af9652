/* Stand-in for the JAXB 1.0 generated runtime: writes the binding's objects to any JAXP Result. */
package jaxb1.runtime;

import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.helpers.AbstractMarshallerImpl;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;

import org.xml.sax.SAXException;

public class MarshallerImpl extends AbstractMarshallerImpl {

    private final DefaultJAXBContextImpl context;

    public MarshallerImpl(DefaultJAXBContextImpl context) {
        this.context = context;
    }

    public void marshal(Object obj, Result result) throws JAXBException {
        try {
            TransformerHandler out = ((SAXTransformerFactory) TransformerFactory.newInstance()).newTransformerHandler();
            out.getTransformer().setOutputProperty(OutputKeys.ENCODING, getEncoding());
            if (isFormattedOutput()) {
                out.getTransformer().setOutputProperty(OutputKeys.INDENT, "yes");
            }
            out.setResult(result);
            out.startDocument();
            // The jaxb.schemaLocation properties that AbstractMarshallerImpl stores are never
            // written here, whereas the JAXB Marshaller contract puts them into an
            // xsi:schemaLocation attribute.
            context.createSerializer(out, getEventHandler()).serializeRoot(obj);
            out.endDocument();
        } catch (TransformerConfigurationException e) {
            throw new MarshalException(e);
        } catch (SAXException e) {
            throw new MarshalException(e);
        }
    }
}
