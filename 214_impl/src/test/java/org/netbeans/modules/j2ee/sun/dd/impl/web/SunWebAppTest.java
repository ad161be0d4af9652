/*
 * Checks that the model_3_0_0 beans map the resource's values onto servlet, valve and web-property
 * objects, and that XML output keeps attributes such as valve class names and property names and
 * values, not only element text. Servlet and Valve are obtained through the root's getters and
 * cast to their implementation classes.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.web;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;
import org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty;
import org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.Servlet;
import org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.SunWebApp;
import org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0.Valve;

// A sun-web-app 3.0 descriptor read, given a second property, written and read again; a 2.5 servlet likewise.
class SunWebAppTest {

    @Test
    void readChangeWriteAndReadAgain() throws Exception {
        SunWebApp app = SunWebApp.createGraph(getClass().getResourceAsStream("sun-web-app-3_0_0.xml"));
        assertEquals("/orders", app.getContextRoot());
        assertEquals("/error.jsp", app.getErrorUrl());
        assertEquals(2, app.sizeServlet());
        // The cast assumes the 3.0 root builds its servlets as model_3_0_0 Servlet beans.
        Servlet report = (Servlet) app.getServlet(1);
        assertEquals("ReportServlet", report.getServletName());
        assertEquals("bob", report.getPrincipalName());
        assertEquals("OrderServlet", ((Servlet) app.getServlet(0)).getServletName());
        assertNotNull(app.getSessionConfig());
        // Name and value are attributes of the web-property element, so these checks show
        // attributes were parsed.
        assertEquals("crossContextAllowed", app.getWebProperty(0).getName());
        assertEquals("true", app.getWebProperty(0).getValue());
        Valve valve = (Valve) app.getValve(0);
        assertEquals("access", valve.getName());
        assertEquals("org.example.AccessLogValve", valve.getClassName());

        // The new bean is filled in before addWebProperty appends it after the file's single
        // property, hence index 1 when read again.
        WebProperty reload = app.newWebProperty();
        reload.setName("reloadInterval");
        reload.setValue("5");
        app.addWebProperty(reload);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        app.write(out);

        SunWebApp again = SunWebApp.createGraph(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(2, again.sizeWebProperty());
        assertEquals("reloadInterval", again.getWebProperty(1).getName());
        assertEquals("5", again.getWebProperty(1).getValue());
        assertEquals("bob", ((Servlet) again.getServlet(1)).getPrincipalName());
        assertEquals("org.example.AccessLogValve", ((Valve) again.getValve(0)).getClassName());
        // Equal dumps show nothing else changed across the round trip.
        assertEquals(app.dumpBeanNode(), again.dumpBeanNode());
    }

    @Test
    void schema25ServletKeepsItsNameAndPrincipal() throws Exception {
        // The document holds only the root and one servlet, which the 2.5 root parses without
        // further content.
        String xml = "<sun-web-app><servlet><servlet-name>Cart</servlet-name><principal-name>carol</principal-name></servlet></sun-web-app>";
        org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0.SunWebApp app = org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0.SunWebApp
                .createGraph(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        app.write(out);
        // The servlet comes from the re-parsed graph, so the check covers writing as well as
        // reading.
        org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0.Servlet servlet = (org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0.Servlet)
                org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0.SunWebApp.createGraph(new ByteArrayInputStream(out.toByteArray())).getServlet(0);
        assertEquals("Cart", servlet.getServletName());
        assertEquals("carol", servlet.getPrincipalName());
    }
}
