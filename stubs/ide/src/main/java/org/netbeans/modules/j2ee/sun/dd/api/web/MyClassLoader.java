// Stand-in of the IDE host's API: MyClassLoader.
package org.netbeans.modules.j2ee.sun.dd.api.web;

public interface MyClassLoader {
}
