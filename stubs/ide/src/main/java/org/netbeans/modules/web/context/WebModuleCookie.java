// Stand-in of the IDE host's API: WebModuleCookie.
package org.netbeans.modules.web.context;

public interface WebModuleCookie {
}
