// Stand-in of the IDE host's API: which node class shows which debugger object: the node is made with the constructor that takes the given arguments.
package org.netbeans.modules.debugger;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import org.openide.nodes.Node;

public final class NodesRegistry {
    private static final Map<String, String> NODES = new HashMap<>();

    private NodesRegistry() {
    }

    public static synchronized void register(String objectClass, String nodeClass) {
        NODES.put(objectClass, nodeClass);
    }

    /** A node for the object, of the node class registered for its class or a superclass; null if none. */
    public static Node getNode(Object key, Object[] params) {
        String nodeClass = null;
        for (Class<?> c = key.getClass(); c != null && nodeClass == null; c = c.getSuperclass()) {
            synchronized (NodesRegistry.class) {
                nodeClass = NODES.get(c.getName());
            }
        }
        if (nodeClass == null) {
            return null;
        }
        try {
            for (Constructor<?> ctor : Class.forName(nodeClass, true, key.getClass().getClassLoader()).getConstructors()) {
                Class<?>[] types = ctor.getParameterTypes();
                if (types.length == params.length && fits(types, params)) {
                    return (Node) ctor.newInstance(params);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + nodeClass, e);
        }
        throw new IllegalStateException(nodeClass + " has no constructor for the arguments");
    }

    private static boolean fits(Class<?>[] types, Object[] params) {
        for (int i = 0; i < types.length; i++) {
            if (params[i] != null && !types[i].isInstance(params[i])) {
                return false;
            }
        }
        return true;
    }
}
