package com.sun.tools.profiler.discovery.jaxb.server.impl.runtime;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.helpers.PrintConversionEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;

import org.xml.sax.SAXException;

public class Util {
        /**
         * Handles an exception thrown during an printConversion call.
         * Used by the generated marshaller.
         *
         */
        public static void handlePrintConversionException( Object caller, Exception e,
                                                           XMLSerializer serializer ) throws SAXException {
            if( e instanceof SAXException )
                // allow a SAXException to simply propergate.
                throw (SAXException)e;

            ValidationEvent ve = new PrintConversionEventImpl(
                    ValidationEvent.ERROR,
                    e.getMessage(),
                    new ValidationEventLocatorImpl(caller) );
            serializer.reportError(ve);
        }

}
