/*
 * Exposes a Lookup; FakeCsmElement implements it to carry its context objects.
 */
package com.sun.tools.tuxedo.source.impl;

import org.openide.util.Lookup;

public interface LookupProvider {

    public Lookup getLookup();

}
