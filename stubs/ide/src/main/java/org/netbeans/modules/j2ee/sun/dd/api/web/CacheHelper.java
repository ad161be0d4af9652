// Stand-in of the IDE host's API: CacheHelper.
package org.netbeans.modules.j2ee.sun.dd.api.web;

public interface CacheHelper {
}
