// Stand-in of the IDE host's API: a filter-mapping element of web.xml.
package org.netbeans.modules.web.dd.model;

public class FilterMapping {
    private String filterName;
    private String urlPattern;

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String value) {
        filterName = value;
    }

    public String getUrlPattern() {
        return urlPattern;
    }

    public void setUrlPattern(String value) {
        urlPattern = value;
    }
}
