/*
 * Holds the ordered set of filters for one link run and builds ASM visitor chains from them. Each
 * filter is registered once by name, and its required filters are pulled in after it. preVisit
 * streams a class through the filters' pre-visitors for analysis. visit streams a class through
 * their rewriting visitors into a ClassWriter and returns the new bytes. currentEntry names the
 * class being processed so filters can look it up in either pass; the after-pass hooks reset it to
 * null.
 */
package com.sun.tools.linker.filters;

import com.sun.tools.linker.Entry;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.EmptyVisitor;
import org.objectweb.asm.util.AltCheckClassAdapter;

public class FilterChain {

    /**
     * Name-to-filter map for lookup and duplicate checks; the filters list holds the same filters,
     * newest first, in chain-building order.
     */
    private final Map<String, Filter> filterNames = new LinkedHashMap<String, Filter>();
    private final LinkedList<Filter> filters = new LinkedList<Filter>();
    public final Logger logger = Logger.getLogger("linker");
    private Entry currentEntry;

    public int size() {
        return filterNames.size();
    }


    /**
     * Each filter is pushed to the head of the list, and visit wraps the chain starting from the
     * head. So the filter added earliest ends up outermost and sees class events first. For
     * example, adding A then B gives the list [B, A], and events flow reader, A, B, checker,
     * writer.
     */
    public void add(Filter filter) {

        if (filterNames.containsKey(filter.getName())) {
            //  Only add in a filter of this type once
            return;
        }

        // A filter is refused if one of its incompatible filters is already registered, since that
        // filter would then sit upstream of it.
        for (String incompatibleFilterName : filter.getIncompatibleUpstreamFilters()) {
            if (filterNames.containsKey(incompatibleFilterName)) {
                throw new RuntimeException(String.format("%s must precede %s if %s is present", filter.getName(), incompatibleFilterName, incompatibleFilterName));
            }
        }


        filterNames.put(filter.getName(), filter);
        filters.addFirst(filter);
        filter.setFilterChain(this);


        // Required filters are added after the filter itself, so they sit downstream of it.
        // locateFilterByClass returns the registered instance when there is one, so add then
        // returns early.
        for (String dependentFilterName : filter.getRequiredFilters()) {
            Filter df = locateFilterByClass(dependentFilterName);
            if (df == null) {
                System.err.println("Can't find required filter " + dependentFilterName);
                continue;
            }
            add(df);
        }
    }

    public void addByClass(String name) {
        add(locateFilterByClass(name));
    }

    /**
     * Sets FINE when debug is present. Each filter's setProperties runs afterwards on the same
     * logger and may raise the level to FINEST.
     */
    public void setProperties(Map<String, String> properties) {

        // Set logging
        if (logger.getHandlers().length == 0) {
            logger.addHandler(new ConsoleHandler());
        }

        if (properties.containsKey("debug")) {
            logger.setLevel(Level.FINE);
        }

        for (Filter filter : filters) {
            filter.setProperties(properties);
        }
    }

    public byte[] visit(Entry entry) throws IOException {
        InputStream is = entry.getInputStream();
        try {
            ClassReader cr = new ClassReader(is);
            // COMPUTE_MAXS recomputes max stack and locals, and frames are skipped on read, so
            // filters can change code without tracking those values.
            ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);

            // Identifier checks are disabled so obfuscated names pass through
            ClassVisitor chain = new AltCheckClassAdapter(cw) {
                @Override
                public void checkIdentifier(String signature, String msg) {
                }

                @Override
                public void checkMethodIdentifier(String signature, String msg) {
                }
            };

            // Set before the filters build their visitors, so makeVisitor and the logging helpers
            // can see the entry.
            currentEntry = entry;

            for (Filter filter : filters) {
                chain = filter.makeVisitor(chain);
            }

            // NameCapture is added outermost, and only when the name is not yet known, so the name
            // is recorded before any filter receives visit.
            if (currentEntry.getClassName()==null)
                chain = new NameCapture(chain);

            cr.accept(chain, ClassReader.SKIP_FRAMES);

            byte[] data = cw.toByteArray();

            return data;
        } finally {
            is.close();
        }
    }

    public void preVisit(Entry entry, boolean isLibrary) throws IOException {
        EmptyVisitor empty = new EmptyVisitor();
        ClassVisitor chain = empty;
        currentEntry = entry;
        for (Filter filter : filters) {
            if (isLibrary) {
                chain = filter.makeLibPreVisitor(chain);
            } else {
                chain = filter.makePreVisitor(chain);
            }
        }

        // Only read the class if some filter wants to see it
        if (chain != empty) {
            // Here the capture is always outermost, so every entry read in this pass gets its
            // class name set.
            NameCapture capture = new NameCapture(chain);
            InputStream is = entry.getInputStream();
            try {
                ClassReader cr = new ClassReader(is);
                // Flags of 0 parse the whole class, including code and debug info.
                cr.accept(capture, 0);
            } finally {
                is.close();
            }
        }
    }

    public void afterPreVisit() {
        currentEntry = null;
        for (Filter filter : filters) {
            filter.afterPreVisit();
        }
    }

    public void beforePreVisit() {
        for (Filter filter : filters) {
            filter.beforePreVisit();
        }
    }


    public void afterVisit() {
        currentEntry = null;
        for (Filter filter : filters) {
            filter.afterVisit();
        }
    }

    public Filter locateFilterByName(String name) {
        return filterNames.get(name);
    }

    public Entry getCurrentEntry() {
        return currentEntry;
    }

    /**
     * A name containing a dot is a full class name; any other name is looked up in the filters
     * package, for example "ApplicationMapper". The class needs an accessible no-argument
     * constructor. A fresh instance is created only to learn its name, and an already registered
     * filter of that name is returned in its place.
     */
    public Filter locateFilterByClass(String filterName)  {
        Class<?> clazz;
        try {
            if (filterName.contains(".")) {
                clazz = Class.forName(filterName);
            } else {
                clazz = Class.forName("com.sun.tools.linker.filters." + filterName);
            }
            Filter filter = (Filter) clazz.newInstance();
            if (filterNames.containsKey(filter.getName())) {
                filter = filterNames.get(filter.getName());
            }
            return filter;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e.getMessage(), e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Wraps a chain and stores the internal class name, such as com/foo/Bar, on the current entry
     * when the class header is read.
     */
    private class NameCapture  extends ClassAdapter {
        private NameCapture(ClassVisitor classVisitor) {
            super(classVisitor);
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            currentEntry.setClassName(name);
            super.visit(version, access, name, signature, superName, interfaces);
        }
    }
}
