// Stand-in of the IDE host's API: a web application and where its modules are mapped.
package org.netbeans.modules.j2ee.server.datamodel;

public interface WebAppStandardData extends StandardData {
    WebMapping[] getWebModules();

    interface WebMapping extends StandardData {
        String getURLPrefix();

        WebStandardData.WebModule getWebModule();
    }
}
