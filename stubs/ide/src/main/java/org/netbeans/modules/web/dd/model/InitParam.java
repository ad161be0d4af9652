// Stand-in of the IDE host's API: InitParam.
package org.netbeans.modules.web.dd.model;

public class InitParam {
}
