/*
 * Module lifecycle hook: restoring does nothing, and closing runs the superclass close and then
 * shuts down the default AnalyticsManager.
 */
package com.sun.tools.analytics.management.impl;

import com.sun.tools.analytics.management.AnalyticsManager;

import org.openide.modules.ModuleInstall;

public class Installer extends ModuleInstall {

    @Override
    public void restored() {
    }

    @Override
    public void close() {
        super.close();
        AnalyticsManager.getDefault().shutdown();
    }
}
