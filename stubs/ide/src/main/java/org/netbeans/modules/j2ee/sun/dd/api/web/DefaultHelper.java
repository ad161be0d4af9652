// Stand-in of the IDE host's API: DefaultHelper.
package org.netbeans.modules.j2ee.sun.dd.api.web;

public interface DefaultHelper {
}
