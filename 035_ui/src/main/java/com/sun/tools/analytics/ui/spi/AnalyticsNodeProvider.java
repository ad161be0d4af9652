/*
 * Declares a hook that builds a NetBeans Node from the supplied Lookup.
 */
package com.sun.tools.analytics.ui.spi;

import org.openide.nodes.Node;
import org.openide.util.Lookup;

public interface AnalyticsNodeProvider
{

    Node create( Lookup lkp );

}
