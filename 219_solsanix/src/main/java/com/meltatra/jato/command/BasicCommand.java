package com.meltatra.jato.command;

/** A command a command field runs when it is pressed. */
public abstract class BasicCommand {

    public abstract void execute(CommandEvent event) throws CommandException;
}
