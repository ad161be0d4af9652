// Stand-in of the IDE host's API: the server descriptor element Valve (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.web;

public interface Valve {
}
