// Stand-in of the IDE host's API: a refactoring of the objects in its source lookup, carried out by the plug-ins
// that the registered RefactoringPluginFactory instances make for it.
package org.netbeans.modules.refactoring.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import org.netbeans.modules.refactoring.spi.RefactoringPlugin;
import org.netbeans.modules.refactoring.spi.RefactoringPluginFactory;
import org.openide.util.Lookup;

public abstract class AbstractRefactoring {

    private final Lookup source;
    private List<RefactoringPlugin> plugins;

    protected AbstractRefactoring(Lookup source) {
        this.source = source;
    }

    public final Lookup getRefactoringSource() {
        return source;
    }

    private List<RefactoringPlugin> plugins() {
        if (plugins == null) {
            plugins = new ArrayList<>();
            for (RefactoringPluginFactory f : Lookup.getDefault().lookupAll(RefactoringPluginFactory.class)) {
                RefactoringPlugin p = f.createInstance(this);
                if (p != null) {
                    plugins.add(p);
                }
            }
        }
        return plugins;
    }

    private Problem each(Function<RefactoringPlugin, Problem> step) {
        Problem result = null;
        for (RefactoringPlugin p : plugins()) {
            result = Problem.chain(result, step.apply(p));
            if (result != null && result.isFatal()) {
                break;
            }
        }
        return result;
    }

    public final Problem preCheck() {
        return each(RefactoringPlugin::preCheck);
    }

    public final Problem fastCheckParameters() {
        return each(RefactoringPlugin::fastCheckParameters);
    }

    public final Problem checkParameters() {
        return each(RefactoringPlugin::checkParameters);
    }

    /** Collects the plug-ins' changes in the session. */
    public final Problem prepare(RefactoringSession session) {
        return each(p -> p.prepare(session.bag));
    }

    public final void cancelRequest() {
        plugins().forEach(RefactoringPlugin::cancelRequest);
    }
}
