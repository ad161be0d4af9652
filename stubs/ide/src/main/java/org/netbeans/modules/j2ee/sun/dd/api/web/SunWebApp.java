// Stand-in of the IDE host's API: SunWebApp.
package org.netbeans.modules.j2ee.sun.dd.api.web;

public interface SunWebApp {
}
