package com.sun.tools.tuxedo.sf.common;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;

/**
 * Helpers of the side-file models and editors: names, reading and saving files.
 */
public final class SfUtil {

    private SfUtil() {
    }

    /** True for a C identifier: a letter or '_', then letters, digits and '_'. */
    public static boolean isValidCIdentifier(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean letter = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_';
            if (!letter && (i == 0 || c < '0' || c > '9')) {
                return false;
            }
        }
        return true;
    }

    /** The file's text; an unreadable file is reported and gives an empty text. */
    public static CharSequence readFile(FileObject fo) {
        try (InputStream in = fo.getInputStream()) {
            return new String(in.readAllBytes(), Charset.defaultCharset());
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return "";
        }
    }

    /** Saves the unsaved changes of the file's data object, if it has any. */
    public static void save(FileObject fo) throws IOException {
        SaveCookie save = DataObject.find(fo).getLookup().lookup(SaveCookie.class);
        if (save != null) {
            save.save();
        }
    }
}
