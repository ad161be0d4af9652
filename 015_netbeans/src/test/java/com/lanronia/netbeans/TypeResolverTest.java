/*
 * Tests TypeResolver against one source built in memory: package p, a single-class import of
 * q.List, a package import of java.util, and the class p.Own. One test checks that short names get
 * qualified and that isResolved then reports success. The other checks that an unknown name comes
 * back as written and that isResolved is false.
 */
package com.lanronia.netbeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.Import;
import org.openide.src.SourceElement;
import org.openide.src.Type;

/**
 * The listeners qualify the types a source names through its own classes, class imports, package,
 * package imports and java.lang, in that order.
 */
class TypeResolverTest
{
    private static SourceElement source() throws Exception
    {
        SourceElement src = new SourceElement();
        src.setPackage(Identifier.create("p"));
        // The second Import argument marks the import kind: false for the single class q.List,
        // true for the whole java.util package.
        src.addImport(new Import(Identifier.create("q.List"), false));
        src.addImport(new Import(Identifier.create("java.util"), true));
        ClassElement own = new ClassElement();
        own.setName(Identifier.create("p.Own"));
        src.addClass(own);
        return src;
    }

    @Test
    void qualifiesThroughTheSourcesScopes() throws Exception
    {
        SourceElement src = source();
        TypeResolver tr = new TypeResolver();
        // The first part, Own, matches the source's class p.Own, and the rest is kept, giving
        // p.Own.Inner.
        assertEquals("p.Own.Inner", tr.getQualifiedName(src, "Own.Inner"));
        // A class import wins over a package import that holds the same name.
        assertEquals("q.List", tr.getQualifiedName(src, "List"));
        assertEquals("java.util.Map", tr.getQualifiedName(src, "Map"));
        assertEquals("java.lang.String", tr.getQualifiedName(src, "String"));
        // Checked after a run of lookups that all succeeded.
        assertTrue(tr.isResolved());
        // The static overload takes a Type. A primitive comes back as its plain name.
        assertEquals("int", TypeResolver.getQualifiedName(src, Type.INT));
    }

    @Test
    void leavesAnUnknownNameAsWritten() throws Exception
    {
        SourceElement src = source();
        TypeResolver tr = new TypeResolver();
        assertEquals("Nowhere", tr.getQualifiedName(src, "Nowhere"));
        assertFalse(tr.isResolved());
        Identifier id = Identifier.create("Nowhere");
        // assertSame: the unresolvable identifier is returned as the very same object, not a new
        // one.
        assertSame(id, TypeResolver.normalize(src, id));
    }
}
