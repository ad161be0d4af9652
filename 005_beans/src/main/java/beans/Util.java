package beans;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * File helpers of the project builder: copying a template folder and filling a template file.
 */
public class Util {

    /** The placeholders of a template file, filled by rewrite in this order. */
    static final String PLACEHOLDER1 = "@1@";
    static final String PLACEHOLDER2 = "@2@";

    /**
     * Copies the folder from, with all its files and subfolders, to the folder to.
     */
    public static void copyDir(File from, File to) {
        try {
            Files.createDirectories(to.toPath());
            for (File f : from.listFiles()) {
                File t = new File(to, f.getName());
                if (f.isDirectory()) {
                    copyDir(f, t);
                } else {
                    Files.copy(f.toPath(), t.toPath());
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Writes the template to out with @1@ replaced by v1 and @2@ by v2.
     */
    public static void rewrite(Path template, Path out, String v1, String v2) {
        try {
            String text = Files.readString(template, StandardCharsets.UTF_8);
            Files.writeString(out, text.replace(PLACEHOLDER1, v1).replace(PLACEHOLDER2, v2), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
