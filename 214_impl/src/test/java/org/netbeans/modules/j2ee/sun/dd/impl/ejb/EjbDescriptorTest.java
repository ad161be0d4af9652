/*
 * Reads two EJB deployment descriptors from classpath resources, one GlassFish 3.1.1 and one Sun
 * 2.1.0, and compares role mappings, the enterprise-beans node, version and status with the files'
 * content.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import org.junit.jupiter.api.Test;
import org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping;
import org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.EnterpriseBeans;
import org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.GlassFishEjbJar;
import org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_0.SunEjbJar;

// EJB descriptors read into their beans, each root answering its own version.
class EjbDescriptorTest {

    @Test
    void glassFishAndSunEjbJarsAreRead() {
        GlassFishEjbJar jar = GlassFishEjbJar.createGraph(getClass().getResourceAsStream("glassfish-ejb-jar.xml"));
        assertEquals(2, jar.sizeSecurityRoleMapping());
        SecurityRoleMapping manager = jar.getSecurityRoleMapping(0);
        assertEquals("manager", manager.getRoleName());
        // Principal names come back as an array in document order, so alice must precede bob.
        assertArrayEquals(new String[] {"alice", "bob"}, manager.getPrincipalName());
        // Index 0 selects the class-name value of the first principal-name.
        assertEquals("org.example.LdapPrincipal", manager.getPrincipalNameClassName(0));
        assertEquals("clerk", jar.getSecurityRoleMapping(1).getRoleName());
        assertEquals("staff", jar.getSecurityRoleMapping(1).getGroupName(0));
        assertInstanceOf(EnterpriseBeans.class, jar.getEnterpriseBeans());
        // BigDecimal equality includes scale, so the version must be exactly 3.11 with two
        // decimals.
        assertEquals(new BigDecimal("3.11"), jar.getVersion());
        assertEquals(0, jar.getStatus());

        SunEjbJar sun = SunEjbJar.createGraph(getClass().getResourceAsStream("sun-ejb-jar-2_1_0.xml"));
        assertEquals("auditor", sun.getSecurityRoleMapping(0).getRoleName());
        assertEquals("carol", sun.getSecurityRoleMapping(0).getPrincipalName(0));
        assertNotNull(sun.getEnterpriseBeans());
        assertEquals(new BigDecimal("2.10"), sun.getVersion());
        assertEquals(0, sun.getStatus());
    }
}
