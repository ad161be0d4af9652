/*
 * A named group that an ATActionDescriptor reports through getGroup.
 */
package com.sun.tools.swdev.advtools.actions.api;

public interface ATActionProvidersGroup {
    public String getName();
}
