package com.sun.tools.analytics.model.results;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.URLMapper;

/**
 * A place in a source file that a result points at: the file, the line (1-based), the column and
 * a description. The code around the line is read from the file on the first getCode.
 */
public final class CodeSnippet {

    /** Lines of code shown before and after the annotated line. */
    private static final int CONTEXT_LINES = 2;

    private final String fileURI;
    private final String filePath;
    private final int line;
    private final int column;
    private final Description description;
    private volatile FileObject fileObject;
    private volatile AnnotatedCode code;

    public CodeSnippet(FileObject fileObject, String filePath, int line, int column, Description description) {
        this((String) null, filePath, line, column, description);
        this.fileObject = fileObject;
    }

    public CodeSnippet(String fileURI, String filePath, int line, int column, Description description) {
        this.fileURI = fileURI;
        this.filePath = filePath;
        this.line = line;
        this.column = column;
        this.description = description;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * The file of the URI if there is one, else of the path; null when neither is a file here.
     */
    public FileObject getFileObject() {
        FileObject fo = fileObject;
        if (fo == null) {
            try {
                if (fileURI != null) {
                    fo = URLMapper.findFileObject(new URL(fileURI));
                }
            } catch (IOException ex) {
                fo = null;
            }
            if (fo == null && filePath != null) {
                fo = FileUtil.toFileObject(new File(filePath));
            }
            fileObject = fo;
        }
        return fo;
    }

    public boolean isAnnotatedCodeReady() {
        return code != null;
    }

    /**
     * The lines around the snippet's line; the description comes as an ANNOTATION line right
     * before the line it describes.
     */
    public AnnotatedCode getCode() throws IOException {
        AnnotatedCode out = code;
        if (out == null) {
            FileObject fo = getFileObject();
            if (fo == null) {
                throw new IOException("no file " + (fileURI != null ? fileURI : filePath)); // NOI18N
            }
            List<AnnotatedCode.LineInfo> lines = new ArrayList<AnnotatedCode.LineInfo>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(fo.getInputStream()))) {
                int num = 0;
                for (String text; (text = r.readLine()) != null && num < line + CONTEXT_LINES;) {
                    num++;
                    if (num == line) {
                        lines.add(new AnnotatedCode.LineInfo(AnnotatedCode.LineType.ANNOTATION, "", description == null ? "" : description.getText()));
                    }
                    if (num >= line - CONTEXT_LINES) {
                        lines.add(new AnnotatedCode.LineInfo(AnnotatedCode.LineType.CODE, num + " ", text)); // NOI18N
                    }
                }
            }
            code = out = new AnnotatedCode(lines);
        }
        return out;
    }

    @Override
    public String toString() {
        return "CodeSnippet{" + filePath + ":" + line + "}"; // NOI18N
    }

    /**
     * Lines of code with annotations among them.
     */
    public static final class AnnotatedCode {

        public static enum LineType {
            CODE, ANNOTATION
        }

        private final List<LineInfo> lines;

        AnnotatedCode(List<LineInfo> lines) {
            this.lines = Collections.unmodifiableList(lines);
        }

        public List<LineInfo> getLines() {
            return lines;
        }

        /**
         * Each line with its prefix, ended by a newline.
         */
        public String getText() {
            StringBuilder out = new StringBuilder();
            for (LineInfo info : lines) {
                out.append(info.getPrefix()).append(info.getText()).append('\n');
            }
            return out.toString();
        }

        public static final class LineInfo {

            private final LineType type;
            private final String prefix;
            private final String text;

            LineInfo(LineType type, String prefix, String text) {
                this.type = type;
                this.prefix = prefix;
                this.text = text;
            }

            public LineType getType() {
                return type;
            }

            /** The line number and a space for code, empty for an annotation. */
            public String getPrefix() {
                return prefix;
            }

            public String getText() {
                return text;
            }
        }
    }
}
