// Stand-in of the IDE host's API: factories of common lookups.
package org.openide.util.lookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import org.openide.util.Lookup;

public final class Lookups {

    private Lookups() {
    }

    public static Lookup singleton(Object obj) {
        return fixed(obj);
    }

    public static Lookup fixed(Object... objs) {
        InstanceContent ic = new InstanceContent();
        for (Object o : objs) {
            ic.add(o);
        }
        return new AbstractLookup(ic);
    }

    public static <T, R> Lookup fixed(T[] keys, InstanceContent.Convertor<? super T, R> conv) {
        InstanceContent ic = new InstanceContent();
        for (T k : keys) {
            @SuppressWarnings("unchecked")
            InstanceContent.Convertor<T, R> c = (InstanceContent.Convertor<T, R>) conv;
            ic.add(k, c);
        }
        return new AbstractLookup(ic);
    }

    /** A lookup that asks the provider for its current lookup at each call. */
    public static Lookup proxy(final Lookup.Provider provider) {
        return new Lookup() {
            @Override
            public <T> T lookup(Class<T> clazz) {
                return provider.getLookup().lookup(clazz);
            }

            @Override
            public <T> Result<T> lookup(Template<T> template) {
                return provider.getLookup().lookup(template);
            }
        };
    }

    /** Services named in META-INF/services of the loader, one instance each. */
    public static Lookup metaInfServices(final ClassLoader loader) {
        // ServiceLoader treats the #position= and #- lines of META-INF/services files as comments.
        // So this stub neither orders services by position nor drops superseded ones, unlike the
        // IDE's metaInfServices lookup.
        return new ServicesLookup(loader, "");
    }

    /** Services registered under a path: META-INF/namedservices/PATH/ of the class path. */
    public static Lookup forPath(String path) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return new ServicesLookup(loader == null ? Lookups.class.getClassLoader() : loader,
                path.endsWith("/") ? path : path + "/");
    }

    private static final class ServicesLookup extends AbstractLookup {
        private final ClassLoader loader;
        private final String path;
        private final Set<Class<?>> loaded = new HashSet<>();
        private final InstanceContent content;

        ServicesLookup(ClassLoader loader, String path) {
            this(loader, path, new InstanceContent());
        }

        private ServicesLookup(ClassLoader loader, String path, InstanceContent content) {
            super(content);
            this.loader = loader;
            this.path = path;
            this.content = content;
        }

        private synchronized void load(Class<?> type) {
            if (!loaded.add(type)) {
                return;
            }
            if (path.isEmpty()) {
                java.util.Iterator<?> it = ServiceLoader.load(type, loader).iterator();
                for (int failures = 0; failures < 100;) {
                    try {
                        if (!it.hasNext()) {
                            break;
                        }
                        add(it.next());
                    } catch (ServiceConfigurationError e) {
                        failures++;
                        java.util.logging.Logger.getLogger(Lookups.class.getName()).log(java.util.logging.Level.WARNING, null, e);
                    }
                }
                return;
            }
            try {
                java.util.Enumeration<java.net.URL> en = loader.getResources("META-INF/namedservices/" + path + type.getName());
                while (en.hasMoreElements()) {
                    try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(
                            en.nextElement().openStream(), java.nio.charset.StandardCharsets.UTF_8))) {
                        for (String line; (line = r.readLine()) != null;) {
                            // Stripping everything after # also strips the #position= hints. So
                            // named services come in class-path and file order, not by position as
                            // in the IDE.
                            line = line.replaceAll("#.*", "").trim();
                            if (!line.isEmpty()) {
                                java.lang.reflect.Constructor<?> c = Class.forName(line, true, loader).getDeclaredConstructor();
                                c.setAccessible(true);
                                add(c.newInstance());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                java.util.logging.Logger.getLogger(Lookups.class.getName()).log(java.util.logging.Level.WARNING, null, e);
            }
        }

        private void add(Object o) {
            for (Object known : allKnown()) {
                if (known.getClass() == o.getClass()) {
                    return;
                }
            }
            content.add(o);
        }

        private Collection<Object> allKnown() {
            List<Object> all = new ArrayList<>();
            for (Lookup.Item<Object> i : super.lookup(new Template<>(Object.class)).allItems()) {
                all.add(i.getInstance());
            }
            return all;
        }

        @Override
        public <T> T lookup(Class<T> clazz) {
            load(clazz);
            return super.lookup(clazz);
        }

        @Override
        public <T> Result<T> lookup(Template<T> template) {
            load(template.getType());
            return super.lookup(template);
        }
    }
}
