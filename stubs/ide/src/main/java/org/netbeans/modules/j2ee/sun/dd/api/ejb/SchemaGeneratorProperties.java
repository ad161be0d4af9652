// Stand-in of the IDE host's API: SchemaGeneratorProperties.
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface SchemaGeneratorProperties {
}
