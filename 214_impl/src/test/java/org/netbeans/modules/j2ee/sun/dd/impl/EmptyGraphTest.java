/*
 * Runs descriptor root models from several schema versions through two kinds of round trip: XML
 * writing and parsing, and Java object serialization with a long non-ASCII schema location. write
 * renders a bean to an in-memory stream; check reads that stream twice, first as text and then,
 * after reset, as a fresh graph whose version is compared as a BigDecimal. The remaining tests
 * cover validation of the Dummy root, which needs its pcdata, and a parse that must fail when the
 * root element is wrong.
 */
package org.netbeans.modules.j2ee.sun.dd.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.function.Function;
import java.util.function.Supplier;
import org.junit.jupiter.api.Test;
import org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0.Dummy;
import org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1.GlassFishEjbJar;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.ValidateException;

// Each root's empty graph is written and read again as the same root and version; what a root or
// bean refuses.
class EmptyGraphTest {

    private static ByteArrayInputStream write(BaseBean bean) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bean.write(out);
        // A ByteArrayInputStream can be reset to its start, which check needs so it can read the
        // same bytes twice.
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static void check(Supplier<BaseBean> empty, Function<InputStream, BigDecimal> version, String element,
            String expected) throws Exception {
        // empty supplies a fresh graph and version parses the stream into that root; BigDecimal
        // equality includes scale, so an expected "2.00" matches only a version of scale 2, and a
        // parsed 2.0 would fail.
        ByteArrayInputStream written = write(empty.get());
        // Searching the raw text for "<" plus the element name proves the root tag was written,
        // without parsing.
        assertTrue(new String(written.readAllBytes(), "UTF-8").contains("<" + element), element);
        // readAllBytes consumed the stream; reset rewinds it so the version reader parses the
        // whole document.
        written.reset();
        assertEquals(new BigDecimal(expected), version.apply(written), element);
    }

    @Test
    void emptyGraphsWriteTheirRootAndVersion() throws Exception {
        // The sun-ejb-jar roots differ only in package; each is read back by its own class, so the
        // version comes from that class's parse.
        check(org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_0_0.SunEjbJar::createGraph,
                in -> org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_0_0.SunEjbJar.createGraph(in).getVersion(), "sun-ejb-jar", "2.00");
        check(org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_0.SunEjbJar::createGraph,
                in -> org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_0.SunEjbJar.createGraph(in).getVersion(), "sun-ejb-jar", "2.10");
        check(org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_0.SunEjbJar::createGraph,
                in -> org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_0.SunEjbJar.createGraph(in).getVersion(), "sun-ejb-jar", "3.1");
        check(GlassFishEjbJar::createGraph, in -> GlassFishEjbJar.createGraph(in).getVersion(), "glassfish-ejb-jar", "3.11");
        check(org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_0.SunWebApp::createGraph,
                in -> org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_0.SunWebApp.createGraph(in).getVersion(), "sun-web-app", "2.40");
        check(org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0.SunWebApp::createGraph,
                in -> org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0.SunWebApp.createGraph(in).getVersion(), "sun-web-app", "2.50");
        check(org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.SunWebApp::createGraph,
                in -> org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.SunWebApp.createGraph(in).getVersion(), "sun-web-app", "3.00");
        check(org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_0.SunApplicationClient::createGraph,
                in -> org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_0.SunApplicationClient.createGraph(in).getVersion(),
                "sun-application-client", "6.0");
        check(org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_1.GlassFishApplicationClient::createGraph,
                in -> org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_1.GlassFishApplicationClient.createGraph(in).getVersion(),
                "glassfish-application-client", "6.01");
    }

    @Test
    void serializedGraphsKeepLongAccentedText() throws Exception {
        // 140000 UTF-8 bytes, so one of the 65535-byte marks falls inside a character.
        String location = "\u00e9".repeat(70000);
        for (BaseBean bean : new BaseBean[] {Dummy.createGraph(), GlassFishEjbJar.createGraph(),
                org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_0_0.SunEjbJar.createGraph(),
                org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_0.SunEjbJar.createGraph(),
                org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_0.SunEjbJar.createGraph(),
                org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_0.SunWebApp.createGraph(),
                org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0.SunWebApp.createGraph(),
                org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.SunWebApp.createGraph(),
                org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_0.SunApplicationClient.createGraph(),
                org.netbeans.modules.j2ee.sun.dd.impl.client.model_6_0_1.GlassFishApplicationClient.createGraph(),
                org.netbeans.modules.j2ee.sun.dd.impl.verifier.StaticVerification.createGraph()}) {
            // Reached by reflection on each root's runtime class, so every class in the array must
            // have a public _setSchemaLocation(String), or getMethod throws NoSuchMethodException
            // and the test fails.
            bean.getClass().getMethod("_setSchemaLocation", String.class).invoke(bean, location);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the stream flushes its buffered data before bytes is read.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(bean);
            }
            BaseBean back = (BaseBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            // The class name is the failure message, naming the root that lost or changed the
            // string.
            assertEquals(location, back.getClass().getMethod("_getSchemaLocation").invoke(back), bean.getClass().getName());
        }
    }

    @Test
    void dummyNeedsItsTextToValidate() throws Exception {
        Dummy dummy = Dummy.createGraph();
        // A fresh Dummy has no pcdata, and validation names the missing field in its message.
        ValidateException e = assertThrows(ValidateException.class, dummy::validate);
        assertTrue(e.getMessage().contains("pcdata"), e.getMessage());
        dummy.setpcdata("placeholder");
        // Written and parsed again, so the value must survive the XML round trip before validate
        // runs on the copy.
        Dummy again = Dummy.createGraph(write(dummy));
        assertEquals("placeholder", again.getpcdata());
        again.validate();
    }

    @Test
    void otherRootElementIsRefused() {
        // The document's root is sun-ejb-jar while GlassFishEjbJar expects glassfish-ejb-jar, so
        // the parse fails.
        InputStream in = new ByteArrayInputStream("<sun-ejb-jar/>".getBytes());
        RuntimeException e = assertThrows(RuntimeException.class, () -> GlassFishEjbJar.createGraph(in));
        assertTrue(e.getMessage().contains("The root element glassfish-ejb-jar is not in the document"), e.getMessage());
    }
}
