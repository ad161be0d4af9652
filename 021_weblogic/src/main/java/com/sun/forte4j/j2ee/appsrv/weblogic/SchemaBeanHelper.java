package com.sun.forte4j.j2ee.appsrv.weblogic;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.netbeans.modules.schema2beans.BaseBean;

/** Helper for writing a BaseBean to a stream with DTD comment included.
 */
public class SchemaBeanHelper {

    static Map dtdMap = null;
    static String dtdIntro = "\nSun One Studio metadata file. Do NOT edit directly.\n" +
        "When resolving merge conflict from source code management system,\n" +
        "refer to the DTD describing this XML document at:\n" +
        "<SunOneStudio installation>" + File.separator + "docs" + File.separator + "dtd" + File.separator;

    private static void initMap() {
        dtdMap = new HashMap();
        dtdMap.put(wl70WeblogicEjbJarClass == null ? (wl70WeblogicEjbJarClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEjbJar")) : wl70WeblogicEjbJarClass, "weblogic700-ejb-jar.dtd");
        dtdMap.put(wl70WeblogicRdbmsJarClass == null ? (wl70WeblogicRdbmsJarClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsJar")) : wl70WeblogicRdbmsJarClass, "weblogic-rdbms20-persistence-700.dtd");
        dtdMap.put(wl70WeblogicWebAppClass == null ? (wl70WeblogicWebAppClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.WeblogicWebApp")) : wl70WeblogicWebAppClass, "weblogic700-web-jar.dtd");
        dtdMap.put(wl70ApplicationClientClass == null ? (wl70ApplicationClientClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient.ApplicationClient")) : wl70ApplicationClientClass, "weblogic-appclient.dtd");
        dtdMap.put(wl70WeblogicApplicationClass == null ? (wl70WeblogicApplicationClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.WeblogicApplication")) : wl70WeblogicApplicationClass, "weblogic-application_1_0.dtd");
        dtdMap.put(weblogicEjbJarClass == null ? (weblogicEjbJarClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEjbJar")) : weblogicEjbJarClass, "weblogic-ejb-jar.dtd");
        dtdMap.put(weblogicWebAppClass == null ? (weblogicWebAppClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.WeblogicWebApp")) : weblogicWebAppClass, "weblogic-web-jar.dtd");
        dtdMap.put(weblogicApplicationClientClass == null ? (weblogicApplicationClientClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ApplicationClient")) : weblogicApplicationClientClass, "weblogic-appclient-jar.dtd");
    }
    
    public static String getDtdFileName(Class beanClass) {
        if (dtdMap == null)
            initMap();
        return (String) dtdMap.get(beanClass);
    }
    
    public static void saveBeanGraph(BaseBean rootBean, OutputStream os) throws IOException {
        if (rootBean.comments().length == 0) {
            StringBuffer buf = new StringBuffer(512);
            buf.append(dtdIntro);
            buf.append(getDtdFileName(rootBean.getClass()));
            buf.append("\n");
            rootBean.addComment(buf.toString());
        }
        rootBean.write(os);
    }
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class wl70WeblogicEjbJarClass;
    static Class wl70WeblogicRdbmsJarClass;
    static Class wl70WeblogicWebAppClass;
    static Class wl70ApplicationClientClass;
    static Class wl70WeblogicApplicationClass;
    static Class weblogicEjbJarClass;
    static Class weblogicWebAppClass;
    static Class weblogicApplicationClientClass;

}
