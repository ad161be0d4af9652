package com.sun.tools.swdev.projectimport.wsproject;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** Localized messages of the importer, read from the Bundle.properties beside this class. */
public class I18n {
    private static final I18n INSTANCE = new I18n();
    private final ResourceBundle bundle = ResourceBundle.getBundle("com.sun.tools.swdev.projectimport.wsproject.Bundle"); // NOI18N

    public static I18n instance() {
        return INSTANCE;
    }

    /** The message under key, with {0}, {1}... replaced by the arguments. */
    public String getString(String key, Object... args) {
        String message = bundle.getString(key);
        return args.length == 0 ? message : MessageFormat.format(message, args);
    }
}
