package com.meltatra.ias.tools.forte.globalsettings;

import java.beans.PropertyEditorSupport;

/**
 * Edits the reporter level: a message is reported when its severity is at least the level
 * (1 verbose, 2 info, 3 error, 4 critical, 5 failed assertion; 1000 reports nothing).
 */
public class ReporterLevelEditor extends PropertyEditorSupport {

    private static final String[] TAGS = {"1", "2", "3", "4", "5", "1000"}; // NOI18N

    public String[] getTags() {
        return TAGS;
    }
}
