/*
 * Base for actions run on a configuration within an execution environment; the plain Swing entry
 * point always throws UnsupportedOperationException, so callers must use the three-argument form.
 */
package com.sun.tools.devplatform.management.spi;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public abstract class DevPlatformConfigurationAction<T extends DevPlatformConfiguration> extends AbstractAction {

    public DevPlatformConfigurationAction(String name) {
        super(name);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported."); //NOI18N
    }

    public abstract void actionPerformed(ActionEvent e, ExecutionEnvironment env, T cfg);
}
