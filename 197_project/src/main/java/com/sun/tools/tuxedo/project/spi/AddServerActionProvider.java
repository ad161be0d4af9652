package com.sun.tools.tuxedo.project.spi;

import javax.swing.Action;
import org.netbeans.api.project.Project;

/** Offers, from the default lookup, an action that adds a server to an ATMI application project. */
public interface AddServerActionProvider {

    Action getAddServerAction(Project project);
}
