// Stand-in for the old doclet API: a doclet of the JDK's javadoc that runs an old (com.sun.javadoc) doclet.
package javadoc.bridge;

import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.RootDoc;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.lang.model.SourceVersion;
import javax.tools.Diagnostic;

import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

/**
 * {@code javadoc -docletpath <jars> -doclet javadoc.bridge.LegacyDoclet -legacydoclet <old doclet> ...}.
 * The tool asks for a doclet's options before it reads them, so the names are taken from this
 * process's command line: each one the old doclet's optionLength accepts becomes an option, and the
 * values it collects go to validOptions and then start(RootDoc), as the old tool did.
 */
public class LegacyDoclet implements Doclet {

    private Reporter reporter;
    private Class<?> legacy;
    private final List<String[]> options = new ArrayList<>();

    public void init(Locale locale, Reporter reporter) {
        this.reporter = reporter;
    }

    public String getName() {
        return "LegacyDoclet";
    }

    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    public Set<? extends Option> getSupportedOptions() {
        Map<String, Option> supported = new LinkedHashMap<>();
        supported.put("-legacydoclet", new LegacyOption("-legacydoclet", 1, false));
        // ProcessHandle gives the whole JVM's arguments, which are javadoc's only when javadoc is
        // that JVM's command, unlike the old tool, which read doclet options from its own
        // arguments; if none are available, only -legacydoclet is offered.
        String[] args = ProcessHandle.current().info().arguments().orElse(new String[0]);
        for (int i = 0; i + 1 < args.length && legacy == null; i++) {
            if (args[i].equals("-legacydoclet")) {
                try {
                    legacy = Class.forName(args[i + 1], true, getClass().getClassLoader());
                } catch (ClassNotFoundException e) {
                    reporter.print(Diagnostic.Kind.ERROR, "Cannot find doclet class " + args[i + 1]);
                    return Set.copyOf(supported.values());
                }
            }
        }
        for (String arg : args) {
            String key = arg.toLowerCase(Locale.ROOT);
            if (legacy != null && arg.startsWith("-") && !supported.containsKey(key)) {
                int length = (Integer) call("optionLength", new Class<?>[] {String.class}, arg);
                if (length > 0) {
                    supported.put(key, new LegacyOption(arg, length - 1, true));
                }
            }
        }
        return Set.copyOf(supported.values());
    }

    public boolean run(DocletEnvironment environment) {
        if (legacy == null) {
            reporter.print(Diagnostic.Kind.ERROR, "No old doclet: give -legacydoclet <class>");
            return false;
        }
        Root root = new Root(environment, reporter);
        String[][] given = options.toArray(new String[0][]);
        if (!(Boolean) call("validOptions", new Class<?>[] {String[][].class, DocErrorReporter.class}, given, root)) {
            return false;
        }
        return (Boolean) call("start", new Class<?>[] {RootDoc.class}, root);
    }

    /** Calls a static method of the old doclet; what it throws is thrown on. */
    private Object call(String name, Class<?>[] types, Object... args) {
        try {
            // A doclet that neither declares nor inherits this public static method makes
            // getMethod fail and this throw IllegalStateException, where the old tool fell back to
            // a default, such as true for validOptions.
            return legacy.getMethod(name, types).invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private class LegacyOption implements Option {
        private final String name;
        private final int count;
        private final boolean passed;

        LegacyOption(String name, int count, boolean passed) {
            this.name = name;
            this.count = count;
            this.passed = passed;
        }

        public int getArgumentCount() {
            return count;
        }

        public String getDescription() {
            return passed ? "option of the old doclet" : "the old doclet's class";
        }

        public Kind getKind() {
            return Kind.STANDARD;
        }

        public List<String> getNames() {
            return List.of(name);
        }

        public String getParameters() {
            return passed ? "" : "<class>";
        }

        public boolean process(String option, List<String> arguments) {
            if (passed) {
                List<String> all = new ArrayList<>();
                all.add(option);
                all.addAll(arguments);
                options.add(all.toArray(new String[0]));
            }
            return true;
        }
    }
}
