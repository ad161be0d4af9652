package solsanix.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Turns source text into HTML for ShowCodePage: a &lt;pre&gt; block with the text escaped and,
 * for Java, keywords in bold, comments in green and string and character literals in blue.
 * Protected code, the declarations a sample keeps from its "--- BEGIN DECLARATIONS ---" comment
 * to its end, may be hidden behind one "..." line.
 */
public class JavaHtmlConverter {

    private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(
        "abstract", "boolean", "break", "byte", "case", "catch", "char", "class", "continue", "default",
        "do", "double", "else", "extends", "false", "final", "finally", "float", "for", "if", "implements",
        "import", "instanceof", "int", "interface", "long", "new", "null", "package", "private", "protected",
        "public", "return", "short", "static", "super", "switch", "synchronized", "this", "throw", "throws",
        "true", "try", "void", "while"));

    private static final String PROTECTED_CODE_START = "--- BEGIN DECLARATIONS ---";

    private JavaHtmlConverter() {
    }

    /**
     * Writes the lines firstLine to lastLine (from 1; -1 for no bound) of the source as HTML,
     * with line numbers where asked.
     */
    public static void convert(Reader source, Writer html, boolean lineNumbers, boolean isJavaCode,
                               boolean hideProtectedCode, int firstLine, int lastLine) throws IOException {
        BufferedReader lines = new BufferedReader(source);
        html.write("<pre>");
        boolean inComment = false;
        String line;
        for (int number = 1; (line = lines.readLine()) != null; number++) {
            if ((firstLine >= 0 && number < firstLine) || (lastLine >= 0 && number > lastLine)) {
                continue;
            }
            if (lineNumbers) {
                html.write(String.format("%4d  ", number));
            }
            if (hideProtectedCode && line.contains(PROTECTED_CODE_START)) {
                html.write("...\n");
                break;
            }
            inComment = isJavaCode ? writeJava(line, html, inComment) : writeEscaped(line, html);
            html.write("\n");
        }
        html.write("</pre>");
    }

    private static boolean writeEscaped(String text, Writer html) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            html.write(c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '&' ? "&amp;" : c == '"' ? "&quot;" : String.valueOf(c));
        }
        return false;
    }

    /** Writes one line of Java; returns whether a block comment is still open at its end. */
    private static boolean writeJava(String line, Writer html, boolean inComment) throws IOException {
        int i = 0;
        while (i < line.length()) {
            if (inComment) {
                int end = line.indexOf("*/", i);
                int stop = end < 0 ? line.length() : end + 2;
                html.write("<font color=\"green\">");
                writeEscaped(line.substring(i, stop), html);
                html.write("</font>");
                inComment = end < 0;
                i = stop;
            } else if (line.startsWith("//", i)) {
                html.write("<font color=\"green\">");
                writeEscaped(line.substring(i), html);
                html.write("</font>");
                i = line.length();
            } else if (line.startsWith("/*", i)) {
                inComment = true;
            } else if (line.charAt(i) == '"' || line.charAt(i) == '\'') {
                char quote = line.charAt(i);
                int end = i + 1;
                while (end < line.length() && line.charAt(end) != quote) {
                    end += line.charAt(end) == '\\' ? 2 : 1;
                }
                end = Math.min(end + 1, line.length());
                html.write("<font color=\"blue\">");
                writeEscaped(line.substring(i, end), html);
                html.write("</font>");
                i = end;
            } else if (Character.isJavaIdentifierStart(line.charAt(i))) {
                int end = i;
                while (end < line.length() && Character.isJavaIdentifierPart(line.charAt(end))) {
                    end++;
                }
                String word = line.substring(i, end);
                html.write(KEYWORDS.contains(word) ? "<b>" + word + "</b>" : word);
                i = end;
            } else {
                writeEscaped(line.substring(i, i + 1), html);
                i++;
            }
        }
        return inComment;
    }
}
