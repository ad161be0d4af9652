// Stand-in for the old standard doclet (com.sun.tools.doclets.standard) that left the JDK with the old doclet API.
package com.sun.tools.doclets.standard;

import com.sun.javadoc.PackageDoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups of packages for the overview. No -group option reaches it from the calling doclet, so
 * every package is in the one group "Packages".
 */
public class Group {

    private static final String PACKAGES = "Packages";

    /** The group name mapped to the list of its packages. */
    public static Map<String, List<PackageDoc>> groupPackages(PackageDoc[] packages) {
        Map<String, List<PackageDoc>> groups = new HashMap<String, List<PackageDoc>>();
        groups.put(PACKAGES, new ArrayList<PackageDoc>(Arrays.asList(packages)));
        return groups;
    }

    /** The group names in the order they are shown. */
    public static List<String> getGroupList() {
        return new ArrayList<String>(Arrays.asList(PACKAGES));
    }
}
