/* Stand-in for the JAXB 1.0 generated runtime: the helper the generated marshalling code calls. */
package jaxb1.runtime;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.helpers.PrintConversionEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;

import org.xml.sax.SAXException;

public class Util {

    /** Reports a failed print conversion to the marshaller's event handler. */
    public static void handlePrintConversionException(Object caller, Exception e, XMLSerializerImpl serializer)
            throws SAXException {
        if (e instanceof SAXException) {
            throw (SAXException) e;
        }
        serializer.reportError(new PrintConversionEventImpl(ValidationEvent.ERROR, e.getMessage(),
                new ValidationEventLocatorImpl(caller), e));
    }
}
