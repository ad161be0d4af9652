package com.meltatra.jato.command;

/** The command a command field runs: its class and the operation asked of it. */
public class CommandDescriptor {

    private String commandClassName;
    private String operationName = "DEFAULT";

    public String getCommandClassName() {
        return commandClassName;
    }

    public void setCommandClassName(String commandClassName) {
        this.commandClassName = commandClassName;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }
}
