package com.sun.tools.tuxedo.sf.sca.api;

/**
 * This class defines possible bindings(communication protocols) for the <b>binding.x</b>
 * element inside the <b>wire</b>, <b>service</b>, <b>reference</b> elements. This list is taken from the "SCA ASSEMBLY
 * SPECIFICATION" document.<br>
 *
 */
public enum ScaBinding {
    /**
     * Binding tag for ATMI
     */
    ATMI("binding.atmi"), //NOI18N

    /**
     * Binding tag for WEB
     */
    WS("binding.ws");//NOI18N

    /**
     * The XML element name of the binding, e.g. "binding.atmi".
     */
    private final String id;

    ScaBinding(String id) {
        this.id = id;
    }

    /**
     * Returns the XML tag of this binding
     *
     * @return the XML tag of this binding
     */
    public String getTag() {
        return id;
    }

    /**
     * Returns ScaBinding instance by given tag
     *
     * @param text String containing binding
     *
     * @return ScaBinding instance or <code>null</code> if nothing was found.
     */
    public static ScaBinding fromString(String text) {
        // Exact, case-sensitive match against the XML tag; a null or unknown tag gives null.
        if (ATMI.id.equals(text)) {
            return ATMI;
        } else if (WS.id.equals(text)) {
            return WS;
        }
        return null;
    }
}
