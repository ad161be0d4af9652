// Stand-in of the IDE host's API: ImportDescription.
package org.netbeans.modules.j2ee.server.importear;

public interface ImportDescription {
}
