/*
 * Holds a parsed Workshop project: an id, a version, and a tree of properties. Properties maps
 * keys to a String, an Integer, a List or a nested Properties. Putting an existing key again turns
 * its value into a list instead of replacing it. The static helpers turn parser lists that contain
 * Property objects into Properties. The dump methods print the tree through Diagnostic, and the
 * top-level dump prints only when Diagnostic.DEBUG is set.
 */
package com.sun.tools.swdev.projectimport.wsproject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Data of a parsed workshop project file: id, version and properties.
 */
public class WorkshopProjectData {

    /**
     * Properties bag.
     */
    public static class Properties {
        public Properties() {
        }
        private Map map = new HashMap();
        public Object get(String key) {
            // Returns the raw stored value, which is a List when the key was put more than once.
            return map.get(key);
        }
        public Iterator getKeys() {
            return map.keySet().iterator();
        }
        /** Puts a property;
         * if a property with this name already exists:
         * 1) if the previous value is a List, the new value is added to it;
         * 2) otherwise previous => List<previous, newValue>
         */
        public void put(Property property) {
            // A Property built from a bare string carries a null value.
            doPut(property.getName(), property.getValue());
        }
        /** For convenience */
        public void put(String key, int value) {
            doPut(key, new Integer(value));
        }
        /** For convenience */
        public void put(String key, String value) {
            doPut(key, value);
        }
        /** For convenience */
        public void put(String key, List value) {
            doPut(key, value);
        }
        public boolean containsKey(String key) {
            return map.containsKey(key);
        }
        private void doPut(String key, Object value) {
            // A stored null is indistinguishable from an absent key, so the next put replaces it.
            // Puts of "x", "y" and "z" under one key give ["x","y","z"]. A value first stored
            // through put(String, List) is itself extended in place.
            Object old = map.get(key);
            if (old == null) {
                map.put(key, value);
            }else if (old instanceof List) {
                ((List)old).add(value);
            }else {
                List list = new LinkedList();
                list.add(old);
                list.add(value);
                map.put(key, list);
            }
        }
        public String getString(String key) throws ProjectStructureException {
            Object value = map.get(key);
            // An absent key returns null. A repeated key, whose value is now a List, or an Integer
            // value both throw.
            if (value != null && !(value instanceof String)){
                throw badType(value, "String");
            }
            return (String) value;
        }
        public boolean getBoolean(String key, boolean defaultValue) throws ProjectStructureException {
            // Only the exact strings "true" and "false" are accepted: "TRUE" throws, and an absent
            // key returns the default.
            Object value = map.get(key);
            if (value == null) {
                return defaultValue;
            }else if ("true".equals(value)) {
                return true;
            }else if ("false".equals(value)) {
                return false;
            }else {
                throw badType(value, "String");
            }
        }
        private ProjectStructureException badType(Object obj, String shouldBeOfType) {
            // For example, java.util.LinkedList is reported as "LinkedList".
            String className = getBriefClassName(obj.getClass());
            return new ProjectStructureException(I18n.instance().getString("illegal.project.structure.wrong.type", className, shouldBeOfType));
        }
        private String getBriefClassName(Class cls) {
            String name = cls.getName();
            int pos = name.lastIndexOf('.'); // NOI18N
            return pos == -1 ? name : name.substring(pos+1);
        }
        public void dump() {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Nested bags are printed indented under their key, and lists are printed in
                // braces, recursing into any bags or lists inside them.
                if (entry.getValue() instanceof Properties) {
                    Diagnostic.trace(entry.getKey() + " = ");
                    Diagnostic.indent();
                    ((Properties)entry.getValue()).dump();
                    Diagnostic.unindent();
                }else if (entry.getValue() instanceof List) {
                    Diagnostic.trace(entry.getKey() + " = ");
                    dump( ((List)entry.getValue()) );
                }else {
                    Diagnostic.trace(entry.getKey() + " = " + entry.getValue());
                }
            }
        }
        public void dump(Properties properties) {
            Diagnostic.trace("{");
            Diagnostic.indent();
            properties.dump();
            Diagnostic.unindent();
            Diagnostic.trace("}");
        }
        public void dump(List list) {
            Diagnostic.trace("{");
            Diagnostic.indent();
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                if (item instanceof Properties) {
                    dump((Properties) item);
                }else if (item instanceof List) {
                    dump((List) item);
                }else {
                    Diagnostic.trace("" + item);
                }
            }
            Diagnostic.unindent();
            Diagnostic.trace("}");
        }
    }

    /** Represents a named property with its value */
    public static class Property {
        public Property(String name, Object value) {
            this.name = name;
            this.value = value;
        }
        private String name;
        private Object value;
        public String getName() {
            return name;
        }
        public Object getValue() {
            return value;
        }
    }

    public WorkshopProjectData(String id, WorkshopProject.Version version) {
        this.id = id;
        this.version = version;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * Bare strings become keys with a null value. Repeated names merge as doPut describes, and
     * elements of any other type are dropped.
     */
    public static Properties toProperties(List list) {
        Properties props = new Properties();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof Property) {
                props.put((Property) o);
            }else if (o instanceof String) {
                props.put(new Property((String)o ,null));
            }
        }
        return props;
    }

    /**
     * A single Property anywhere in the list is enough: ["a", Property] gives true.
     */
    public static boolean isProperties(List list) {
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            if (iter.next() instanceof Property) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists with no Property in them, like any other object, are returned unchanged.
     */
    public static Object toPropertiesIfNeed(Object o) {
        if (o instanceof List && isProperties((List) o)) {
            return toProperties((List) o);
        }else {
            return o;
        }
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }


    public void dump() {
        // Nothing is printed unless debugging is on, so calling this always is cheap.
        if (Diagnostic.DEBUG) {
            Diagnostic.trace("Project dump");
            Diagnostic.trace("id=" + id);
            Diagnostic.trace("version=" + version);
            properties.dump();
        }
    }

    /**
     * Starts as an empty bag, which setProperties may replace.
     */
    Properties properties = new Properties();
    String id;
    WorkshopProject.Version version;
}
