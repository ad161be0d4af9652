// Stand-in of the IDE host's API: makes hints, their fix lists, and fixes with sub-fixes.
package org.netbeans.spi.editor.hints;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import javax.swing.text.Document;

public final class ErrorDescriptionFactory {

    private static final Map<Fix, List<Fix>> SUBFIXES = new WeakHashMap<>();

    private ErrorDescriptionFactory() {
    }

    public static ErrorDescription createErrorDescription(Severity severity, String description, LazyFixList fixes,
            Document doc, int line) {
        return new ErrorDescription(severity, description, fixes, doc, line);
    }

    public static LazyFixList lazyListForFixes(final List<Fix> fixes) {
        return () -> fixes;
    }

    /** Gives fix the sub-fixes shown under it; returns fix. */
    public static synchronized Fix attachSubfixes(Fix fix, Iterable<? extends Fix> subfixes) {
        List<Fix> list = SUBFIXES.computeIfAbsent(fix, f -> new ArrayList<>());
        subfixes.forEach(list::add);
        return fix;
    }
}
