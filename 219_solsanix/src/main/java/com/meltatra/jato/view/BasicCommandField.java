package com.meltatra.jato.view;

import com.meltatra.jato.command.CommandDescriptor;

/**
 * A button or link. Pressing it runs its command where it has one, else the handler
 * handle&lt;Name&gt;Request of the view holding it.
 */
public class BasicCommandField extends BasicDisplayField {

    private CommandDescriptor commandDescriptor;

    public BasicCommandField(View parent, String name) {
        super(parent, name);
    }

    public CommandDescriptor getCommandDescriptor() {
        return commandDescriptor;
    }

    public void setCommandDescriptor(CommandDescriptor commandDescriptor) {
        this.commandDescriptor = commandDescriptor;
    }
}
