/*
 * Loads the sample's DataValue definitions and mappings, reads the ejb-jar's security roles into a
 * DataValueSet through a resolver, and opens the role editor on that set. The test edits the roles
 * through the table model: it adds a role, tries to add it again, clears the links to the old role
 * and deletes that role. It then writes the set back to the graph with update and checks the
 * descriptor.
 */
package com.sun.forte4j.j2ee.lib.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.security.KeyStoreException;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.schema2beans.DDRegistry;

import com.sun.forte4j.j2ee.lib.data.DataValueFactory;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.datamap.MappingRegistry;
import com.sun.forte4j.j2ee.lib.datamap.MappingResolver;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRole;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef;

/** The security-role editor over the roles of an ejb-jar graph, read into a DataValue through its mapping and written back. */
class SecurityRoleEditorTest {

    /**
     * Sample files are read from the class path under /datamap.
     */
    private static InputStream sample(String name) {
        return SecurityRoleEditorTest.class.getResourceAsStream("/datamap/" + name);
    }

    /**
     * A depth-first search that returns the first JTable in the component tree, or null.
     */
    private static JTable table(Component c) {
        if (c instanceof JTable)
            return (JTable) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                JTable t = table(child);
                if (t != null)
                    return t;
            }
        return null;
    }

    @Test
    void rolesEditedInThePanelAreWrittenToTheDescriptor() throws Exception {
        // The definitions must be registered before newInstance asks for securityRolesDV.
        DataValueFactory.getFactory().register(sample("dvdefs.xml"));
        MappingRegistry maps = new MappingRegistry();
        maps.registerMapping(sample("mappings.xml"));
        EjbJar jar = EjbJar.createGraph(sample("ejb-jar.xml"));
        DDRegistry graphs = new DDRegistry();
        // The graph is registered under the name ejbjar, the name that the role mapping uses.
        graphs.createEntry(jar, "ejbjar", "ejbjar");
        MappingResolver resolver = maps.newResolver("roleMap", graphs);
        DataValueSet roles = (DataValueSet) DataValueFactory.getFactory().newInstance("securityRolesDV", resolver);

        SecurityRoleEditor editor = new SecurityRoleEditor();
        editor.setValue(roles);
        assertEquals("1 role", editor.getPaintableString());
        SecurityRoleModel model = (SecurityRoleModel) table(editor.getCustomEditor()).getModel();
        assertEquals("customer", model.getValueAt(0, 0));

        // The new role goes in as row 1, after the existing customer role.
        assertEquals(1, model.insertRow("admin", "Administrators"));
        // A second role with the same name throws KeyStoreException, and its message names the
        // role.
        KeyStoreException twice = assertThrows(KeyStoreException.class, () -> model.insertRow("admin", null));
        assertTrue(twice.getMessage().contains("admin"), twice.getMessage());
        // Returns 1, the number of role links to customer that were cleared in the sample.
        assertEquals(1, model.clearRoleLinks("customer"));
        model.deleteRow(0);
        // update writes the edited set back into the graph and reports true here.
        assertTrue(resolver.update(roles));

        assertEquals(1, jar.getAssemblyDescriptor().sizeSecurityRole());
        SecurityRole written = (SecurityRole) jar.getAssemblyDescriptor().getSecurityRole(0);
        assertEquals("admin", written.getRoleName());
        assertEquals("Administrators", written.getDescription());
        // The session's role reference stays in the descriptor, but its role link has been
        // removed.
        assertNull(jar.getEnterpriseBeans().getSession(0).getSecurityRoleRef(0).getRoleLink());
    }
}
