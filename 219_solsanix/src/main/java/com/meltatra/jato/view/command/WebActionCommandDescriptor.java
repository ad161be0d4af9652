package com.meltatra.jato.view.command;

import com.meltatra.jato.command.CommandDescriptor;

/**
 * A command that asks a container view for a web action (ACTION_FIRST, ACTION_NEXT,
 * ACTION_INSERT...): the view's path from the page ("/notebookView1"), or "./" for the view
 * holding the field.
 */
public class WebActionCommandDescriptor extends CommandDescriptor {

    private String webActionHandlerPath;

    public String getWebActionHandlerPath() {
        return webActionHandlerPath;
    }

    public void setWebActionHandlerPath(String path) {
        webActionHandlerPath = path;
    }
}
