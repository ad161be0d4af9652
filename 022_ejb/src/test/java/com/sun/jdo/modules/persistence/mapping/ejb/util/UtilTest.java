/*
 * Compares the node factory from Util with the bare PersistenceExplorerFactory. A class
 * implementing javax.jdo.spi.PersistenceCapable comes back wrapped, while a field of a plain class
 * comes back as a plain named node.
 */
package com.sun.jdo.modules.persistence.mapping.ejb.util;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.jdo.modules.persistence.mapping.core.nodes.PersistenceExplorerFactory;
import com.sun.jdo.modules.persistence.mapping.core.nodes.PersistenceFilterNode;
import org.junit.jupiter.api.Test;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;

class UtilTest {

    /**
     * Builds a named class element and adds the qualified PersistenceCapable interface only when
     * asked.
     */
    private static ClassElement classElement(String name, boolean persistent) throws Exception {
        ClassElement c = new ClassElement();
        c.setName(Identifier.create(name));
        if (persistent) {
            c.addInterface(Identifier.create("javax.jdo.spi.PersistenceCapable"));
        }
        return c;
    }

    /**
     * Util's factory gives the wrapped node an ejb context and keeps the class name, while the
     * bare factory wraps the same class but sets no context.
     */
    @Test
    void persistenceCapableClassNodeIsACloneWithTheEjbContext() throws Exception {
        ClassElement order = classElement("Order", true);
        Node node = Util.getElementNodeFactory().createClassNode(order);
        PersistenceFilterNode clone = assertInstanceOf(PersistenceFilterNode.class, node);
        assertEquals("ejb", clone.getMappingContext().getType());
        assertEquals("Order", clone.getName());
        PersistenceFilterNode plain = (PersistenceFilterNode) PersistenceExplorerFactory.getInstance().createClassNode(order);
        assertNull(plain.getMappingContext());
    }

    @Test
    void fieldOfAPlainClassPassesThrough() throws Exception {
        ClassElement plain = classElement("Plain", false);
        FieldElement field = new FieldElement();
        field.setName(Identifier.create("count"));
        plain.addField(field);
        Node node = Util.getElementNodeFactory().createFieldNode(field);
        assertFalse(node instanceof PersistenceFilterNode);
        assertEquals("count", node.getName());
    }
}
