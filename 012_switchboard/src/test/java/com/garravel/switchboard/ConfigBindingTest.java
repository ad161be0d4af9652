/*
 * Reads src/test/resources/switchboard.xml through a JAXBContext built for the binding package and
 * checks the first mapping's ports, outbound host and first constraint. It marshals the tree and
 * reads the copy back to see the same values. It also checks that a misplaced element, or the
 * program's own validating parseConfig, fails.
 */
package com.garravel.switchboard;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.StringWriter;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.junit.jupiter.api.Test;

import com.garravel.switchboard.jaxb.Constraint;
import com.garravel.switchboard.jaxb.Mapping;
import com.garravel.switchboard.jaxb.Parameter;

class ConfigBindingTest {

    /**
     * Relative to the working directory, so the tests must run from the module root.
     */
    private final File config = new File("src/test/resources/switchboard.xml");

    private com.garravel.switchboard.jaxb.Switchboard read(File f) throws Exception {
        Unmarshaller unmarshaller = JAXBContext.newInstance("com.garravel.switchboard.jaxb").createUnmarshaller();
        return (com.garravel.switchboard.jaxb.Switchboard) unmarshaller.unmarshal(f);
    }

    @Test
    void unmarshalsTheConfigIntoTheBinding() throws Exception {
        // The binding's lists are untyped, so each element is cast.
        Mapping mapping = (Mapping) read(config).getMapping().get(0);
        assertEquals(BigInteger.valueOf(8000), mapping.getInbound().getPort());
        assertEquals("localhost", mapping.getOutbound().getHost());
        assertEquals(BigInteger.valueOf(9000), mapping.getOutbound().getPort());
        Constraint constraint = (Constraint) mapping.getInbound().getConstraintSet().getConstraint().get(0);
        assertEquals("com.garravel.switchboard.constraints.IpRange", constraint.getClassname());
        // Index 1 is the constraint's second parameter, named max.
        assertEquals("max", ((Parameter) constraint.getParameter().get(1)).getName());
    }

    @Test
    void marshalledConfigReadsBackTheSame() throws Exception {
        JAXBContext ctx = JAXBContext.newInstance("com.garravel.switchboard.jaxb");
        StringWriter out = new StringWriter();
        ctx.createMarshaller().marshal(read(config), out);
        File copy = File.createTempFile("switchboard", ".xml");
        // The marshalled text goes through a file because read takes a File.
        java.nio.file.Files.writeString(copy.toPath(), out.toString());
        Mapping mapping = (Mapping) read(copy).getMapping().get(0);
        assertEquals(BigInteger.valueOf(8000), mapping.getInbound().getPort());
        assertEquals("localhost", mapping.getOutbound().getHost());
    }

    @Test
    void anElementOutOfPlaceStopsTheUnmarshalling() throws Exception {
        File bad = File.createTempFile("switchboard", ".xml");
        java.nio.file.Files.writeString(bad.toPath(),
                "<switchboard xmlns='http://www.switchboard.example/xml/switchboard'><port>1</port></switchboard>");
        assertThrows(javax.xml.bind.UnmarshalException.class, () -> read(bad));
    }

    @Test
    void parseConfigValidatesAgainstTheEmptiedSchemaFragmentAndFails() {
        // The program's own loading turns validation on; the schema fragment it needs is empty.
        InternalError failure = assertThrows(InternalError.class, () -> new Switchboard().parseConfig(config));
        // Checking the top stack frame ties the error to schema deserialization rather than to any
        // other InternalError.
        assertEquals("com.sun.xml.bind.validator.SchemaDeserializer", failure.getStackTrace()[0].getClassName());
    }
}
