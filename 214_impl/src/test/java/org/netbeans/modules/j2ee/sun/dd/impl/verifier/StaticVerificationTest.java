/*
 * Covers the verifier report bean along three paths: a resource parsed, edited, written as XML and
 * parsed again; a graph built from new nodes and checked for element order; and Java
 * serialization. read loads the bundled report and write renders any bean to bytes. dumpBeanNode
 * text is the measure of whether two graphs hold the same content. A last test checks that a
 * document with another root is refused.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.verifier;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;
import org.netbeans.modules.schema2beans.BaseBean;

// The verifier report: read, changed, written back and read again.
class StaticVerificationTest {

    private static StaticVerification read() {
        InputStream in = StaticVerificationTest.class.getResourceAsStream("static-verification.xml");
        // The resource is looked up beside this class in its package.
        return StaticVerification.createGraph(in);
    }

    private static byte[] write(BaseBean bean) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bean.write(out);
        return out.toByteArray();
    }

    @Test
    void readChangeWriteAndReadAgain() throws Exception {
        StaticVerification report = read();
        Failed failed = report.getEjb().getFailed();
        assertEquals(2, failed.sizeTest());
        assertEquals("tests.ejb.EjbClassIsPublic", failed.getTest(1).getTestName());
        assertEquals("tests.ejb.EjbHomeIsPublic", report.getEjb().getPassed().getTest(0).getTestName());
        // Counts are held as strings, matching the text in the XML.
        assertEquals("2", report.getFailureCount().getFailureNumber());
        // The sample report has no application section, so the getter yields null.
        assertNull(report.getApplication());
        assertEquals("Class OrderHome could not be loaded", report.getError().getErrorDescription());

        failed.getTest(1).setTestDescription("OrderBean is package-private");
        // Removing test 0 shifts the edited test to index 0, which the later checks rely on.
        failed.removeTest(failed.getTest(0));
        report.getFailureCount().setFailureNumber("1");
        // Set on the original so the check after re-reading shows the schema location is written
        // and parsed back.
        report._setSchemaLocation("http://example.org/static-verification.xsd");

        StaticVerification again = StaticVerification.createGraph(new ByteArrayInputStream(write(report)));
        assertEquals(1, again.getEjb().getFailed().sizeTest());
        assertEquals("OrderBean is package-private", again.getEjb().getFailed().getTest(0).getTestDescription());
        assertEquals("1", again.getFailureCount().getFailureNumber());
        assertEquals("http://example.org/static-verification.xsd", again._getSchemaLocation());
        // Comparing dumps covers every property at once, beyond the fields checked one by one.
        assertEquals(report.dumpBeanNode(), again.dumpBeanNode());
    }

    @Test
    void newGraphIsWrittenInPropertyOrder() throws Exception {
        StaticVerification report = StaticVerification.createGraph();
        // Each child is made by its parent's new method and then attached with the setter.
        report.setFailureCount(report.newFailureCount());
        report.getFailureCount().setErrorNumber("3");
        report.setEjb(report.newEjb());
        Failed failed = report.getEjb().newFailed();
        report.getEjb().setFailed(failed);
        org.netbeans.modules.j2ee.sun.dd.impl.verifier.Test test = failed.newTest();
        // The description is set before the name, yet the output must list test-name first,
        // showing that writing follows property order rather than call order.
        test.setTestDescription("OrderBean is not public");
        test.setTestName("tests.ejb.EjbClassIsPublic");
        failed.addTest(test);

        String xml = new String(write(report), "UTF-8");
        // Likewise ejb was set after failure-count but must precede it.
        assertTrue(xml.indexOf("<ejb>") < xml.indexOf("<failure-count>"), xml);
        assertTrue(xml.indexOf("<test-name>") < xml.indexOf("<test-description>"), xml);
        StaticVerification again = StaticVerification.createGraph(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        assertEquals("3", again.getFailureCount().getErrorNumber());
        assertEquals("tests.ejb.EjbClassIsPublic", again.getEjb().getFailed().getTest(0).getTestName());
    }

    @Test
    void serializedReportComesBackWhole() throws Exception {
        StaticVerification report = read();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(report);
        }
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(report.dumpBeanNode(), ((StaticVerification) back).dumpBeanNode());
    }

    @Test
    void otherRootElementIsRefused() {
        InputStream in = new ByteArrayInputStream("<sun-ejb-jar/>".getBytes());
        RuntimeException e = assertThrows(RuntimeException.class, () -> StaticVerification.createGraph(in));
        // Only the expected root name is looked for in the message.
        assertTrue(e.getMessage().contains("static-verification"), e.getMessage());
    }
}
