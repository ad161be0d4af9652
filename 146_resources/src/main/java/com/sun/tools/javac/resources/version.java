package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * Version resources.
 * <p>
 * <b>This is NOT part of any supported API.
 * If you write code that depends on this, you do so at your own risk.
 * This code and its internal interfaces are subject to change or
 * deletion without notice.</b>
 *
 * A description of the elements of the version information supplied here.
 *  <dl>
 * <dt>"full"
 * <dd> Synthesized full version string.  Uses <code>jdk</code> and
 *      <code>release</code> to create a uniform full version string.
 * <dt>"jdk"
 * <dd> Version information specific to this build.  May mimic the
 *      version strings used by the jdk.
 * <dt>"release"
 * <dd> Release name of platform.
 *  </dl>
 *
 */
public final class version extends ListResourceBundle {
    /**
     * ListResourceBundle calls this when first looked up and caches the pairs, so values are fixed
     * once loaded.
     */
    @Override
    protected final Object[][] getContents() {
        // Each row is a key and its string value, read through getString("full"), ("jdk") or
        // ("release"); keys must stay distinct.
        return new Object[][] {
            {"full", "21.0.8-internal-adhoc.jenkins.BuildJDK21ppc64aixPersonal" },
            {"jdk", "21.0.8" },
            {"release", "21.0.8-internal" },
        };
    }
}
