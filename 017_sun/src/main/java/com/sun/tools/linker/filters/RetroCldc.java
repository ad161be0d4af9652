package com.sun.tools.linker.filters;

/**
 * The filter the mobile build task runs after Renamer: it lowers classes for a CLDC VM with the
 * same Retro and Strip filters as FxMobile.
 */
public class RetroCldc extends FxMobile {

    public String getName() {
        return "RetroCldc";
    }
}
