/*
 * Checks that LispDocument.fill parses text into a tree reached through root, that the
 * pretty-printed form of a tree parses back to an equal tree, and that escaped quotes and
 * backslashes in strings survive that round trip. It also checks that car on an atom throws
 * LispException. Each round trip reuses the first document's box for the second document.
 */
package com.sun.tools.swdev.lisp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LispDocumentTest {

    @Test
    void fillParsesAndPrettyPrintParsesBack() throws LispException {
        LispBox box = new LispBox();
        LispDocument doc = new LispDocument(box);
        // The list holds the symbol a, the list (b "c") and the number 1, so cadr().cadr() is the
        // string c and cddr().car() is the number.
        doc.fill("(a (b \"c\") 1)");
        LispVal root = doc.root();

        assertTrue(root.car().isSymbol());
        assertEquals(box.intern("a"), root.car());
        assertTrue(root.cadr().cadr().isString());
        assertEquals("c", root.cadr().cadr().stringValue());
        assertTrue(root.cddr().car().isNumber());
        assertEquals(1, root.cddr().car().numberValue());

        LispDocument again = new LispDocument(box);
        again.fill(LispVal.ppToString(root));
        assertEquals(root, again.root());
    }

    @Test
    void quotesInStringsSurviveWritingAndReading() throws LispException {
        LispBox box = new LispBox();
        LispDocument doc = new LispDocument(box);
        // After Java unescaping the reader sees (say "a \"b\" c\d"): a backslash before a quote
        // yields the quote, while \d keeps its backslash, giving a "b" c\d.
        doc.fill("(say \"a \\\"b\\\" c\\d\")");
        assertEquals("a \"b\" c\\d", doc.root().cadr().stringValue());
        LispDocument again = new LispDocument(box);
        again.fill(LispVal.ppToString(doc.root()));
        assertEquals(doc.root(), again.root());

        LispDocument open = new LispDocument(box);
        // The reader sees "a\"b\ with no closing quote: the escaped quote becomes a quote and the
        // lone backslash at the end is kept.
        open.fill("\"a\\\"b\\");  // unterminated, ends in a backslash
        assertEquals("a\"b\\", open.root().stringValue());
    }

    @Test
    void carOfAnAtomIsAnError() throws LispException {
        LispDocument doc = new LispDocument(new LispBox());
        doc.fill("1");
        // The literal 1 makes the root itself a number atom, so there is no pair for car to take.
        assertThrows(LispException.class, () -> doc.root().car());
    }
}
