// Stand-in of the IDE host's API: WebProperty.
package org.netbeans.modules.j2ee.sun.dd.api.web;

public interface WebProperty {
}
