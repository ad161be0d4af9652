/*
 * Supplies fixed version strings through a resource bundle, keyed as full, jdk and release.
 */
package jdk.javadoc.internal.tool.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle turns each key-value row into a lookup entry.
        return new Object[][] {
            { "full", "21.0.8-internal-adhoc.jenkins.BuildJDK21s390xlinuxPersonal" },
            { "jdk", "21.0.8" },
            { "release", "21.0.8-internal" },
        };
    }
}
