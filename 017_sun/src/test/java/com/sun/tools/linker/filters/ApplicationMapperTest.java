/*
 * Runs an ApplicationMapper through a filter chain's pre-visit pass over two JDK class entries,
 * then checks the models it built: slash-separated names become a dotted package plus a simple
 * class name, there is one shared package model, and the superclass link points at the mapper's
 * own model object.
 */
package com.sun.tools.linker.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.sun.tools.linker.JdkEntry;
import com.sun.tools.linker.model.ClassModel;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class ApplicationMapperTest {

    @Test
    void modelsSplitNamesIntoPackageAndClass() throws Exception {
        FilterChain chain = new FilterChain();
        chain.addByClass("ApplicationMapper");
        chain.setProperties(Collections.<String, String>emptyMap());
        chain.beforePreVisit();
        chain.preVisit(new JdkEntry("java/util/AbstractList.class"), true);
        chain.preVisit(new JdkEntry("java/util/AbstractCollection.class"), true);
        // The superclass link is asserted after this call even though the superclass entry was
        // pre-visited second.
        chain.afterPreVisit();

        ApplicationMapper mapper = (ApplicationMapper) chain.locateFilterByName("ApplicationMapper");
        ClassModel list = mapper.getClassModel("java/util/AbstractList");
        assertEquals("java.util", list.packageName);
        assertEquals("AbstractList", list.className);
        assertSame(mapper.getPackageModel("java/util"), list.getPackageModel());
        assertSame(mapper.getClassModel("java/util/AbstractCollection"), list.getSuperclassModel());
    }
}
