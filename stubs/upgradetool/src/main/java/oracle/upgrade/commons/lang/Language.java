// Stand-in for the upgrade tool's message catalogue: texts from Messages.properties beside this class.
package oracle.upgrade.commons.lang;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class Language {
    private static final Language INSTANCE = new Language();

    private final ResourceBundle bundle = ResourceBundle.getBundle("oracle.upgrade.commons.lang.Messages");

    private Language() {
    }

    public static Language getInstance() {
        return INSTANCE;
    }

    public String txt(String key) {
        return bundle.getString(key);
    }

    /** The text of key with {0}, {1}… filled from args. */
    public String entxt(String key, Object... args) {
        return MessageFormat.format(bundle.getString(key), args);
    }
}
