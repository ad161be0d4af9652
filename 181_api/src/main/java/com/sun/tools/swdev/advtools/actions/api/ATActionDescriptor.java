/*
 * Describes a kind of action: its names, property page, group, toolbar and pause support. It also
 * holds a configuration object, read by getConfiguration and passed back through
 * updateConfiguration.
 */
package com.sun.tools.swdev.advtools.actions.api;

public interface ATActionDescriptor {
    public String getName();
    public String getCollectPresentationName();

    public String getPropertyPageId();
    public ATActionProvidersGroup getGroup();
    public Object getConfiguration();
    public boolean hasCustomToolbar();
    public boolean isPausable();

    public void updateConfiguration( Object config );
}
