// Stand-in of the IDE host's API: the server descriptor element JavaWebStartAccess (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.client;

public interface JavaWebStartAccess {
    void setContextRoot(String value);

    String getContextRoot();

    void setEligible(String value);

    String getEligible();

    void setVendor(String value);

    String getVendor();

    void setJnlpDoc(boolean value);

    boolean isJnlpDoc();

    void setJnlpDocHref(String value);

    String getJnlpDocHref();
}
