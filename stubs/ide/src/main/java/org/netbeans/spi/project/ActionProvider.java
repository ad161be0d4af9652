// Stand-in of the IDE host's API: the commands a project supports and runs.
package org.netbeans.spi.project;

import org.openide.util.Lookup;

public interface ActionProvider {

    String COMMAND_BUILD = "build";
    String COMMAND_CLEAN = "clean";
    String COMMAND_REBUILD = "rebuild";
    String COMMAND_RUN = "run";
    String COMMAND_DEBUG = "debug";
    String COMMAND_TEST = "test";
    String COMMAND_DELETE = "delete";
    String COMMAND_MOVE = "move";
    String COMMAND_RENAME = "rename";
    String COMMAND_COPY = "copy";

    String[] getSupportedActions();

    void invokeAction(String command, Lookup context) throws IllegalArgumentException;

    boolean isActionEnabled(String command, Lookup context) throws IllegalArgumentException;
}
