/*
 * Provides module descriptions with fixed code names for the tests: the Java and form modules
 * report themselves enabled, and the disabler reports itself disabled. The state depends only on
 * the name and never changes. No version and no attributes are given.
 */
package com.sun.tools.swdev.sunstudio;

import org.openide.modules.ModuleInfo;
import org.openide.modules.SpecificationVersion;

/** Modules of the tests, installed and enabled: two of the Java support and its disabler. */
public abstract class TestModules extends ModuleInfo {
    private final String codeName;

    TestModules(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeNameBase() {
        return codeName;
    }

    public String getCodeName() {
        return codeName;
    }

    public SpecificationVersion getSpecificationVersion() {
        // No specification version is reported.
        return null;
    }

    public boolean isEnabled() {
        // Returns false only for a code name that ends in "javadisabler".
        return !codeName.endsWith("javadisabler");
    }

    public Object getAttribute(String attr) {
        return null;
    }

    public static class Java extends TestModules {
        public Java() { super("org.netbeans.modules.java"); }
    }

    public static class Form extends TestModules {
        public Form() { super("org.netbeans.modules.form"); }
    }

    public static class Disabler extends TestModules {
        public Disabler() { super("com.sun.tools.swdev.javadisabler"); }
    }
}
