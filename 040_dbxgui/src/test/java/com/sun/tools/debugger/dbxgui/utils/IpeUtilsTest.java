/*
 * Checks the IpeUtils string helpers: XML escaping of markup characters, shell quoting, and
 * splitting a path at its last slash.
 */
package com.sun.tools.debugger.dbxgui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class IpeUtilsTest {

    @Test
    void stringToXMLEscapesMarkup() {
        assertEquals("a &lt;b&gt; &amp; &quot;c&quot;", IpeUtils.stringToXML("a <b> & \"c\""));
    }

    @Test
    void quoteIfNecessaryQuotesOnlyWhatTheShellWouldSplit() {
        assertEquals("/tmp/a.out", IpeUtils.quoteIfNecessary("/tmp/a.out"));
        assertEquals("\"/tmp/my dir/a.out\"", IpeUtils.quoteIfNecessary("/tmp/my dir/a.out"));
        // Inner quotes are escaped with a backslash inside the added quotes, and an empty string
        // becomes two quotes.
        assertEquals("\"say \\\"hi\\\"\"", IpeUtils.quoteIfNecessary("say \"hi\""));
        assertEquals("\"\"", IpeUtils.quoteIfNecessary(""));
    }

    @Test
    void pathIsSplitIntoFolderAndName() {
        assertEquals("/tmp/a", IpeUtils.getDirName("/tmp/a/b.c"));
        assertEquals("b.c", IpeUtils.getBaseName("/tmp/a/b.c"));
        // A file in the root keeps / as its folder, while a bare name has no folder and gives
        // null.
        assertEquals("/", IpeUtils.getDirName("/b.c"));
        assertNull(IpeUtils.getDirName("b.c"));
    }
}
