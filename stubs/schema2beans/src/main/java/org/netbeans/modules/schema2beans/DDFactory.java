// Replacement of the IDE's descriptor-bean library: builds a registered kind of root bean from XML.
package org.netbeans.modules.schema2beans;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DDFactory {
    private static final Map<String, String> classes = new HashMap<>();

    public static void register(String name, String className) {
        classes.put(name, className);
    }

    // The root class's static createGraph(InputStream) reads the stream.
    public static BaseBean create(InputStream in, String name) throws Exception {
        Class c = Class.forName(classes.getOrDefault(name, name));
        return (BaseBean) c.getMethod("createGraph", InputStream.class).invoke(null, in);
    }
}
