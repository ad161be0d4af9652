/*
 * Checks what happens when a small server element, each of its child elements empty, is
 * unmarshalled through the JAXB context of this package: the result is an InternalError, not a
 * bound object.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

class ServerBindingTest {

    @Test
    void readingServerXmlFailsOnTheEmptiedDatatypes() throws Exception {
        JAXBContext ctx = JAXBContext.newInstance("com.meltatra.ias.tools.common.deploy.jaxb");
        String xml = "<server name='server1'><http-service/><iiop-service/><admin-service/><web-container/>"
                + "<ejb-container/><mdb-container/><jms-service/><log-service/><security-service/>"
                + "<transaction-service/><java-config/></server>";
        InternalError failure = assertThrows(InternalError.class,
                () -> ctx.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml))));
        // The error must be thrown by the datatype deserializer itself, as the top frame of its
        // stack trace.
        assertEquals("com.sun.xml.bind.unmarshaller.DatatypeDeserializer", failure.getStackTrace()[0].getClassName());
    }
}
