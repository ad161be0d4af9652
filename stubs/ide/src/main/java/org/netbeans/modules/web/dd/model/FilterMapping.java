// Stand-in of the IDE host's API: FilterMapping.
package org.netbeans.modules.web.dd.model;

public class FilterMapping {
}
