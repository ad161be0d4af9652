// Stand-in of the IDE host's API: Filter.
package org.netbeans.modules.web.dd.model;

public class Filter {
}
