/* Stand-in for the JAXB 1.0 generated runtime: checks a bound object against its schema fragment
 * by writing it into an MSV verifier. */
package jaxb1.runtime;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.Validator;
import javax.xml.bind.helpers.DefaultValidationEventHandler;
import javax.xml.bind.helpers.ValidationEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import com.sun.msv.verifier.Verifier;

public class ValidatorImpl implements Validator {

    private final DefaultJAXBContextImpl context;
    private ValidationEventHandler eventHandler = new DefaultValidationEventHandler();

    public ValidatorImpl(DefaultJAXBContextImpl context) {
        this.context = context;
    }

    public boolean validate(Object subrootObj) throws JAXBException {
        return validateRoot(subrootObj);
    }

    public boolean validateRoot(Object rootObj) throws JAXBException {
        ErrorHandler errors = new ErrorHandler() {
            public void warning(SAXParseException e) throws SAXException {
                report(ValidationEvent.WARNING, e);
            }
            public void error(SAXParseException e) throws SAXException {
                report(ValidationEvent.ERROR, e);
            }
            public void fatalError(SAXParseException e) throws SAXException {
                report(ValidationEvent.FATAL_ERROR, e);
            }
        };
        // A null object fails here with a NullPointerException, whereas the JAXB Validator
        // interface specifies IllegalArgumentException for a null argument.
        Verifier verifier = new Verifier(((ValidatableObject) rootObj).createRawValidator(), errors);
        try {
            verifier.startDocument();
            context.createSerializer(verifier, eventHandler).serializeRoot(rootObj);
            verifier.endDocument();
        } catch (SAXException e) {
            // A handler answering false ends here as a false result, whereas the JAXB Validator
            // interface specifies a ValidationException then.
            return false;
        }
        return verifier.isValid();
    }

    private void report(int severity, SAXParseException e) throws SAXException {
        if (!eventHandler.handleEvent(new ValidationEventImpl(severity, e.getMessage(),
                new ValidationEventLocatorImpl(e), e))) {
            throw e;
        }
    }

    public void setEventHandler(ValidationEventHandler handler) {
        eventHandler = handler == null ? new DefaultValidationEventHandler() : handler;
    }

    public ValidationEventHandler getEventHandler() {
        return eventHandler;
    }

    public void setProperty(String name, Object value) throws PropertyException {
        throw new PropertyException(name, value);
    }

    public Object getProperty(String name) throws PropertyException {
        throw new PropertyException(name);
    }
}
