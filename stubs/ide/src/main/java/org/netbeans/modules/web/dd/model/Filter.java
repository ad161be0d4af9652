// Stand-in of the IDE host's API: a filter element of web.xml.
package org.netbeans.modules.web.dd.model;

public class Filter {
    private String filterName;
    private String filterClass;
    private String description;
    private InitParam[] initParam = new InitParam[0];

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String value) {
        filterName = value;
    }

    public String getFilterClass() {
        return filterClass;
    }

    public void setFilterClass(String value) {
        filterClass = value;
    }

    public void setDescription(String value) {
        description = value;
    }

    public void setInitParam(InitParam[] value) {
        initParam = value;
    }
}
