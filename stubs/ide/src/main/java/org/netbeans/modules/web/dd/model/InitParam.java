// Stand-in of the IDE host's API: an init-param element of web.xml.
package org.netbeans.modules.web.dd.model;

public class InitParam {
    private String paramName;
    private String paramValue;

    public void setParamName(String value) {
        paramName = value;
    }

    public void setParamValue(String value) {
        paramValue = value;
    }
}
