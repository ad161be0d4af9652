package com.sun.tools.swdev.projectimport.wsproject;

/** this exception is thrown if project structure does not match expectations */
public class ProjectStructureException extends Exception {
    public ProjectStructureException() {
        // With no detail given, the localized generic message is used.
        super(I18n.instance().getString("illegal.project.structure"));
    }

    public ProjectStructureException(String msg) {
        super(msg);
    }
}
