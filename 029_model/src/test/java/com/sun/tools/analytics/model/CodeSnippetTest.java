package com.sun.tools.analytics.model;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.Description;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CodeSnippetTest {

    @Test
    void theCodeAroundTheLineHasTheDescriptionBeforeIt(@TempDir Path dir) throws IOException {
        File file = Files.write(dir.resolve("x.c"), "int a;\nint b;\nfree(p);\nfree(p);\nint c;\nint d;\n".getBytes()).toFile(); // NOI18N
        CodeSnippet snippet = new CodeSnippet(file.toURI().toString(), file.getPath(), 4, 0, new Description("Double free")); // NOI18N
        // The annotated code is reported ready only after getCode has been called, as the
        // assertions before and after show.
        assertFalse(snippet.isAnnotatedCodeReady());
        List<String> lines = new ArrayList<String>();
        for (CodeSnippet.AnnotatedCode.LineInfo info : snippet.getCode().getLines()) {
            lines.add(info.getType() + ":" + info.getPrefix() + info.getText());
        }
        assertEquals("[CODE:2 int b;, CODE:3 free(p);, ANNOTATION:Double free, CODE:4 free(p);, CODE:5 int c;, CODE:6 int d;]", // NOI18N
                lines.toString());
        assertTrue(snippet.isAnnotatedCodeReady());
        assertEquals(file.getName(), snippet.getFileObject().getNameExt());

        // The null URI is cast to String so that this constructor overload is chosen.
        CodeSnippet gone = new CodeSnippet((String) null, dir.resolve("y.c").toString(), 1, 0, new Description("")); // NOI18N
        assertNull(gone.getFileObject());
        assertThrows(IOException.class, gone::getCode);
    }
}
