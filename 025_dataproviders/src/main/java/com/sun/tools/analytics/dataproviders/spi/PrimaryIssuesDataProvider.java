/*
 * Marker interface with no methods, so implementers provide nothing.
 */
package com.sun.tools.analytics.dataproviders.spi;

public interface PrimaryIssuesDataProvider {
}
