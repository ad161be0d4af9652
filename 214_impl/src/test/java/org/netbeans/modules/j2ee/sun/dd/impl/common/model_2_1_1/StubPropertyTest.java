/*
 * Checks that validating a port rejects a stub property holding only a value, then accepts it once
 * a name is set.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.schema2beans.ValidateException;

// A port whose stub property lacks its required name fails validation.
class StubPropertyTest {

    @Test
    void missingRequiredNameIsReported() throws Exception {
        PortInfo port = new PortInfo();
        StubProperty property = (StubProperty) port.newStubProperty();
        property.setValue("http://localhost:8080/orders");
        // Added before validating, so port.validate reaches the property through the port.
        port.addStubProperty(property);

        ValidateException e = assertThrows(ValidateException.class, port::validate);
        assertTrue(e.getMessage().contains("name"), e.getMessage());
        property.setName("javax.xml.rpc.service.endpoint.address");
        port.validate();
    }
}
