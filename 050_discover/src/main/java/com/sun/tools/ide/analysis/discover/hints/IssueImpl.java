/*
 * Presents one analytics issue as an Issue for the results UI. It also acts as the go-to-source
 * callback for its call stack panel. Description and title are built eagerly in the constructor.
 * Root causes and code snippets are loaded from the results provider only on first request and
 * then cached. When the issue has no file path or needs demangling, prepareDescriptions must be
 * called to rewrite the description once through the provider. Equality and hashing follow the
 * wrapped issue.
 */
package com.sun.tools.ide.analysis.discover.hints;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.Description;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.RootCause;
import com.sun.tools.analytics.ui.lib.AnalyticsIssueStackProvider;
import com.sun.tools.analytics.ui.lib.CallStackPanelProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

import org.netbeans.modules.dlight.core.stack.ui.GoToSourceCallbackAction;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

final class IssueImpl implements Issue, GoToSourceCallbackAction {

    private final static Logger log = Logger.getLogger("com.sun.tools.ide.analysis.discover");
    private final AnalyticsIssue delegate;
    private final AnalyticsResultDataProvider detailsProvider;
    /**
     * Snippet and root-cause caches start null and are filled on first use; volatile so that other
     * threads see the filled value.
     */
    private volatile Collection<CodeSnippet> code;
    private volatile Collection<RootCause> rootCauses;
    private volatile Description description;
    private volatile Description title;
    /**
     * True until prepareDescriptions has rewritten the description; it is read and cleared only
     * while holding this object's lock.
     */
    private volatile boolean needDescriptionUpdate;

    IssueImpl(AnalyticsResultDataProvider detailsProvider, final AnalyticsIssue orig) {
        this.delegate = orig;
        this.detailsProvider = detailsProvider;
        // A rewrite is needed when the issue has no source file or its message requires
        // demangling.
        needDescriptionUpdate = delegate.getFilePath() == null || delegate.isDemangleRequiredForMessage();
        String postfix = "";
        if (delegate.getFilePath() == null) {
            // With no source file, the description names the executable's base name, using the
            // "InFile" message, for example "/opt/app/bin/server" gives "server".
            postfix = NbBundle.getMessage(IssueImpl.class, "InFile", getBaseName(delegate.getExecutable()));
        }
        description = new Description(delegate.getMessage() + " " + postfix, ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/SeverityERROR.png"));
        title = new Description(delegate.getDisplayName(), ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/SeverityERROR.png"));
    }

    public boolean isCallStackAvailable() {
        return delegate.isCallStackAvailable();
    }

    /**
     * Synchronized so the provider is queried at most once, and later calls get a read-only view
     * of the same cached list. Each root cause is logged at INFO and wrapped in a RootCauseImpl
     * that shares this provider.
     */
    public synchronized Collection<RootCause> getRootCauses() {
        if (rootCauses == null) {
            rootCauses = new ArrayList<RootCause>(1);
            Collection<com.sun.tools.analytics.dataproviders.RootCause> rootCauseForIssue = detailsProvider.getRootCauseForIssue(this.delegate.getID());
            for (com.sun.tools.analytics.dataproviders.RootCause rootCause : rootCauseForIssue) {
                log.log(Level.INFO, "rootCause Rank={0} {1}", new Object[]{rootCause.getRank(), rootCause.getDescription()});
                RootCause converted = new RootCauseImpl(detailsProvider, rootCause);
                rootCauses.add(converted);
            }
        }
        return Collections.unmodifiableCollection(rootCauses);
    }

    public int id() {
        return delegate.getID();
    }

    @Override
    public Description getDescription() {
        return description;
    }

    public Description getTitle() {
        return title;
    }

    @Override
    public Description getCategory() {
        // A new Description is built on each call from the issue's category text.
        return new Description(delegate.getCategory(), ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/SeverityERROR.png"));
    }

    public AnalyticsIssue getDelegate() {
        return delegate;
    }

    /**
     * Returns true only on the call that performs the rewrite; every call after that, or any call
     * when no rewrite was needed, returns false. Without a file path, the text is rebuilt from the
     * message plus the executable's base name and mangled function name. The whole string is then
     * passed through the provider's demangler.
     */
    public boolean prepareDescriptions() {
        synchronized (this) {
            if (needDescriptionUpdate) {
                String descriptionString = description.getText();
                if (delegate.getFilePath() == null) {
                    String postfix = NbBundle.getMessage(IssueImpl.class, "InExecutableFunction", new Object[]{getBaseName(delegate.getExecutable()), delegate.getMangledFunctionName()});
                    descriptionString = delegate.getMessage() + " " + postfix;
                }
                final String demangledDescription = detailsProvider.getDemangledFunctionName(descriptionString);
                description = new Description(demangledDescription,
                        ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/SeverityERROR.png"));
                needDescriptionUpdate = false;
                return true;
            }
        }
        return false;
    }

    /**
     * The snippet is built on first call and cached. This method is not synchronized, so
     * concurrent first calls may each build one, and the field keeps whichever is written last.
     */
    public Collection<CodeSnippet> getCodeSnippets() {
        Collection<CodeSnippet> out = code;
        if (out == null) {
            CodeSnippet snippet = createCodeSnippet(delegate);
            if (snippet != null) {
                out = Collections.singleton(snippet);
            } else {
                out = Collections.emptyList();
            }
            code = out;
        }
        return out;
    }

    /**
     * A new panel provider is created on every call, with this issue passed as the go-to-source
     * callback.
     */
    public JComponent getCallStackComponent() {
        final CallStackPanelProvider provider = CallStackPanelProvider.getProvider(
                detailsProvider, AnalyticsIssueStackProvider.getDefault(detailsProvider, delegate), this, false);
        return provider.getCallStackComponent();
    }

    /**
     * Returns null when the path is missing or is one of the placeholder forms checked below.
     * Otherwise it returns a snippet at the issue's line, always at column 0, labelled with the
     * issue's message.
     */
    private static CodeSnippet createCodeSnippet(final AnalyticsIssue delegate) {
        final int lineNumber = delegate.getFileLineNumber();
        final int column = 0;
        final String fileURI = delegate.getFileURI();
        final String filePath = delegate.getFilePath();

        // Paths such as "/src/(unknown)", "C:\\null" or exactly "null" are rejected alongside a
        // null path.
        if (filePath == null || filePath.endsWith("(unknown)") || filePath.endsWith("\\null") || "null".equals(filePath)) {
            return null;
        }
        return new CodeSnippet(fileURI, filePath, lineNumber, column, new Description(delegate.getMessage()));
    }

    @Override
    public String toString() {
        return "IssueImpl{" + "delegate=" + delegate + ", id=" + id() + ", code=" + code + '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final IssueImpl other = (IssueImpl) obj;
        // Two wrappers are equal exactly when their wrapped issues are equal, which keeps equals
        // consistent with hashCode.
        return this.delegate.equals(other.delegate);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    public void goToSource(boolean showC) {
    }

    /**
     * Drops one trailing separator, then returns the text after the last '/' or, only if there is
     * no '/', the text after the last '\\'. For example "/opt/app/bin/" gives "bin",
     * "C:\\x\\y.exe" gives "y.exe", "a/b\\c" gives "b\\c", and "" gives "". A null path throws.
     */
    private static String getBaseName(String path) {
        if (path.length() > 0 && (path.charAt(path.length() - 1) == '\\' || path.charAt(path.length() - 1) == '/')) {
            path = path.substring(0, path.length() - 1);
        }
        int sep = path.lastIndexOf('/');
        if (sep == -1) {
            sep = path.lastIndexOf('\\');
        }
        if (sep != -1) {
            return path.substring(sep + 1);
        }
        return path;
    }
}
