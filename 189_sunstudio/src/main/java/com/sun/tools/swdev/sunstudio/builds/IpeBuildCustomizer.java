package com.sun.tools.swdev.sunstudio.builds;

/**
 * The build customizer with the IPE build settings that SSInstall hands to MakeExecSupport on
 * Solaris in place of the default one. It adds no settings of its own beyond the host's.
 */
public class IpeBuildCustomizer {

    public IpeBuildCustomizer() {
    }
}
