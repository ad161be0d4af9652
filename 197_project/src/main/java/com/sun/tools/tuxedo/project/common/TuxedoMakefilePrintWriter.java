/*
 * Writes Makefile fragments as text: plain lines, target and .PHONY definitions, and
 * space-separated variable lists. Recipe lines start with a tab and $(SILENT), can run inside a
 * directory and can carry the $(TUXEDO_ENVIRONMENT) prefix. Everything goes through PrintWriter's
 * append, so callers decide when to flush or close.
 */
package com.sun.tools.tuxedo.project.common;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Collection;

/**
 * Utility class for generating sections in Makefiles.
 */
public final class TuxedoMakefilePrintWriter extends PrintWriter {

    private final char eol = '\n';

    public TuxedoMakefilePrintWriter(OutputStream out) {
        super(out);
    }

    public TuxedoMakefilePrintWriter(Writer out) {
        super(out);
    }

    /**
     * Writes the parts with no separators and ends with one '\n'; with no arguments it just emits
     * a newline.
     */
    public void printline(String... parts) {
        for (String s : parts) {
            append(s);
        }
        append(eol);
    }

    /**
     * For ("all", "build", "test") this emits "\n.PHONY: all\nall: build test\n", because
     * targetDefinition starts with a newline.
     */
    public void phonyTargetDefinition(String targetName, String... deps) {
        append("\n.PHONY: ").append(targetName);
        targetDefinition(targetName, deps);
    }

    public void targetDefinition(String targetName, String... deps) {
        printline();
        append(targetName).append(':');
        for (String dep : deps) {
            // Null dependencies are skipped, so callers can pass optional ones.
            if (dep != null) {
                append(' ').append(dep);
            }
        }
        printline();
    }

    public void callNoTuxEnv(String cmd) {
        callNoTuxEnv(null, cmd);
    }

    public void callNoTuxEnv(String dir, String cmd) {
        append("\t$(SILENT) ");
        if (dir != null) {
            // With a directory, a leading '-' moves in front of the cd, so make ignores a failure
            // of the whole line: ("src", "-rm x") gives '\t$(SILENT) -cd "src" && rm x'. Without a
            // directory the command is written unchanged.
            boolean ignoreFail = cmd.startsWith("-");
            if (ignoreFail) {
                //clear out ignore fail output char -
                cmd = cmd.substring(1);
                append("-");
            }
            append("cd \"").append(dir).append("\" && ");
        }
        printline(cmd);
    }

    public void callInTuxEnv(String cmd) {
        callInTuxEnv(null, cmd);
    }

    public void callInTuxEnv(String dir, String cmd) {
        // The '-' stays at the very front, before $(TUXEDO_ENVIRONMENT), so callNoTuxEnv can still
        // move it ahead of a cd; the backslash, newline and tab continue the recipe on the next
        // line.
        boolean ignoreFail = cmd.startsWith("-");
        if (ignoreFail) {
            //clear out ignore fail output char -
            callNoTuxEnv(dir, "-$(TUXEDO_ENVIRONMENT) \\\n\t" + cmd.substring(1));
        } else {
            callNoTuxEnv(dir, "$(TUXEDO_ENVIRONMENT) \\\n\t" + cmd);
        }
    }

    public void cmdEntryLine(String line) {
        printline("\t$(SILENT) ", line);
    }

    public void clServiceCmd(Class<?> clazz, TuxedoApplicationConfiguration cfg, String... args) {
        callNoTuxEnv(CommandLineServiceProvider.getCommandLine(clazz, cfg.getExecutionEnvironment(), args));
    }

    /**
     * Writes "NAME = a b" on one line; an empty collection yields just "NAME =".
     */
    public <T> void writeList(String listName, Collection<T> items, ItemConvertor<T> convertor) throws IOException {
        append(listName).append(" =");
        for (T item : items) {
            append(' ').append(convertor.convertItem(item));
        }
        printline();
    }

    public void writeList(String listName, Collection<String> items) throws IOException {
        append(listName).append(" =");
        for (String item : items) {
            append(' ').append(item);
        }
        printline();
    }

    public static abstract class ItemConvertor<T> {

        abstract public String convertItem(T item);
    }
}
