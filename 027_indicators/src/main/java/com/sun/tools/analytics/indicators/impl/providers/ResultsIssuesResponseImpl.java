/*
 * Converts the issues reported by an AnalyticsResultDataProvider into Issue objects and serves
 * them by ranking index, index range or id. The first call to get, getByID, getByRanking or size
 * fills allIssues once under a lock. Issues already visited are skipped when the global context
 * asks for unvisited issues only. Each IssueImpl wraps one AnalyticsIssue and builds its
 * description and title right away. It loads root causes, code snippets and the call-stack view
 * only when asked, and prepareDescriptions can later rewrite the description with the executable
 * and demangled function name.
 */
package com.sun.tools.analytics.indicators.impl.providers;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.management.AnalyticsIssue;
import com.sun.tools.analytics.model.context.AnalyticsContextManager;
import com.sun.tools.analytics.model.context.AnalyticsVisitedStatusMode;
import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.Description;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.model.results.RootCause;
import com.sun.tools.analytics.ui.lib.AnalyticsIssueStackProvider;
import com.sun.tools.analytics.ui.lib.CallStackPanelProvider;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

import org.netbeans.modules.dlight.core.stack.ui.GoToSourceCallbackAction;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public final class ResultsIssuesResponseImpl extends ResultsManager.ResultsProvider.Response<Issue> {


    /**
     * May be null; initialize then leaves allIssues empty, so size is 0 and getByID returns null.
     */
    private final AnalyticsResultDataProvider detailsProvider;
    private boolean initialized;
    /**
     * Filled by initialize in the order the provider returns issues, and that order is the ranking
     * index used by get and getByRanking.
     */
    private final ArrayList<Issue> allIssues = new ArrayList(0);

    public ResultsIssuesResponseImpl(AnalyticsResultDataProvider detailsProvider) {
        this.detailsProvider = detailsProvider;
    }

    /**
     * Returns a read-only view from start (inclusive) to end (exclusive) with subList bounds: for
     * 10 issues get(0, 10) is valid and get(5, 11) throws IndexOutOfBoundsException.
     */
    public Collection<Issue> get(int startRankingInd, int endRankingInd) {
        initialize();
        return Collections.unmodifiableCollection(allIssues.subList(startRankingInd, endRankingInd));
    }

    @Override
    public Issue getByID(int id) {
        initialize();
        for (Issue issue : allIssues) {
            if (issue.id() == id) {
                return issue;
            }
        }
        return null;
    }

    @Override
    public Issue getByRanking(int index) {
        initialize();
        return allIssues.get(index);
    }

    public int size() {
        initialize();
        return allIssues.size();
    }
    
    /**
     * The flag is set before conversion starts, so the list is built at most once even if the
     * provider call throws part way through.
     */
    private synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (detailsProvider != null) {
            long time = System.currentTimeMillis();
            // Works on a copy of the provider's collection, so the loop below does not iterate the
            // provider's own collection.
            List<AnalyticsIssue> issues = new ArrayList<AnalyticsIssue>(detailsProvider.getIssues());
            // The filter is on only when the context lookup returns exactly
            // SHOW_UNVISITED_ISSUES_ONLY; a missing mode or any other mode keeps every issue.
            boolean onlyNotReviewed = AnalyticsContextManager.actionsGlobalContext().lookup(AnalyticsVisitedStatusMode.class) == AnalyticsVisitedStatusMode.SHOW_UNVISITED_ISSUES_ONLY;

            SourceUtilities.getLogger().log(Level.INFO, "Provider returned info about {0} issues within {1}ms", new Object[]{issues.size(), System.currentTimeMillis() - time});
            time = System.currentTimeMillis();
            for (AnalyticsIssue issue : issues) {
                if (onlyNotReviewed && issue.isVisited()) {
                    continue;
                }
                SourceUtilities.getLogger().log(Level.FINE, "issue id={0} {1}", new Object[]{issue.getID(), issue.getMessage()});
                Issue converted = new IssueImpl(detailsProvider, issue);
                allIssues.add(converted);
            }
            // Logs the count after filtering: with 12 issues of which 4 are visited and the filter
            // on, it reports "only not reviewed 8 issues".
            SourceUtilities.getLogger().log(Level.INFO, "Converting {0}{1} issues took {2}ms", new Object[]{onlyNotReviewed ? "only not reviewed " : "", allIssues.size(), System.currentTimeMillis() - time});
        }
    }

    
    /**
     * Strips one trailing separator, then returns the text after the last '/' or, only if there is
     * none, after the last '\': "/opt/app/bin/" gives "bin" and "C:\tools\run.exe" gives
     * "run.exe". Text with no separator, including an empty string, comes back unchanged.
     */
    private static String getBaseName(String path) {
        //strip ending / or \ separator
        if(path.length() > 0 && (path.charAt(path.length() -1) == '\\' || path.charAt(path.length() -1) == '/')) {
            path = path.substring(0, path.length()-1);
        }
        //get substring from last / or \ separator
        int sep = path.lastIndexOf('/');
        if(sep == -1) {
            sep = path.lastIndexOf('\\');
        }
        if(sep != -1) {
            return path.substring(sep + 1);
        } else {
            return path;
        }
    }
    
    /**
     * Equality and hash code depend only on the delegate, so an IssueImpl built here and one built
     * for a root cause's related issues over the same AnalyticsIssue compare equal.
     */
    public static final class IssueImpl implements Issue, GoToSourceCallbackAction {

        private final AnalyticsIssue delegate;
        /**
         * The lazily built caches are volatile so a value published by one thread is seen fully by
         * others.
         */
        private volatile Collection<CodeSnippet> code;
        private volatile Collection<RootCause> rootCauses;
        private final AnalyticsResultDataProvider detailsProvider;
        private volatile Description description;
        private volatile Description title;
        /**
         * True while the description still holds preliminary text that prepareDescriptions should
         * rebuild.
         */
        private volatile boolean needDescriptionUpdate;

        IssueImpl(AnalyticsResultDataProvider detailsProvider, AnalyticsIssue orig) {
            this.delegate = orig;
            this.detailsProvider = detailsProvider;
            this.needDescriptionUpdate = delegate.getFilePath() == null || delegate.isDemangleRequiredForMessage();
            String message = delegate.getMessage();
            // With no file path, the message is formatted through the "InFile" bundle key together
            // with the executable's base name.
            if (delegate.getFilePath() == null) {
                message = NbBundle.getMessage(ResultsIssuesResponseImpl.class, "InFile", message , getBaseName(delegate.getExecutable()));
            }
            String severity = orig.getSeverity();
            Image loadImage = null;
            // The icon resource name comes from the upper-cased severity, so "error" loads
            // bigERROR.png; a null severity or a missing resource falls back to bigWARNING.png.
            if (severity != null) {
                loadImage = ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/big" + severity.toUpperCase() + ".png");
                assert loadImage != null : "no icon for severity " + severity;
            }
            if (loadImage == null) {
                loadImage = ImageUtilities.loadImage("com/sun/tools/analytics/model/resources/bigWARNING.png");
            }
            this.description = new Description(message, loadImage);
            this.title = new Description(delegate.getDisplayName(), loadImage);
        }
        
        public boolean isCallStackAvailable() {
            return delegate.isCallStackAvailable();
        }

        /**
         * Synchronized so the provider is asked for this issue's root causes at most once; each
         * one is wrapped in a RootCauseImpl and the cached list is handed out read-only.
         */
        public synchronized Collection<RootCause> getRootCauses() {
            if (rootCauses == null) {
                rootCauses = new ArrayList<RootCause>(1);
                Collection<com.sun.tools.analytics.dataproviders.RootCause> rootCauseForIssue = detailsProvider.getRootCauseForIssue(delegate.getID());
                for (com.sun.tools.analytics.dataproviders.RootCause rootCause : rootCauseForIssue) {
                    SourceUtilities.getLogger().log(Level.INFO, "rootCause Rank={0} {1}", new Object[]{rootCause.getRank(), rootCause.getDescription()});
                    RootCause converted = new ResultsRootCausesResponseImpl.RootCauseImpl(detailsProvider, rootCause);
                    rootCauses.add(converted);
                }
            }
            return Collections.unmodifiableCollection(rootCauses);
        }

        @Override
        public int id() {
            return delegate.getID();
        }

        @Override
        public Description getDescription() {
            return description;
        }

        @Override
        public Description getTitle() {
            return title;
        }

        /**
         * Builds a new Description on each call, reusing the icon chosen for the issue's severity.
         */
        public Description getCategory() {
            return new Description(delegate.getCategory(), description.getIcon());
        }

        public AnalyticsIssue getDelegate() {
            return delegate;
        }
        
        
        /**
         * Returns true only for the call that performs the rewrite; after that the flag is cleared
         * and every later call returns false. Without a file path the text is rebuilt from the raw
         * message, executable base name and demangled function name, replacing the "InFile" text.
         * With a file path the current text is kept and only re-wrapped, passing it as both text
         * arguments.
         */
        @Override
        public boolean prepareDescriptions() {
            synchronized (this) {
                if (needDescriptionUpdate) {
                    String message = description.getText();
                    if (delegate.getFilePath() == null) {
                        message = NbBundle.getMessage(ResultsIssuesResponseImpl.class, "InExecutableFunction", 
                                new Object[]{
                                    delegate.getMessage(), 
                                    getBaseName(delegate.getExecutable()),
                                    detailsProvider.getDemangledFunctionName(delegate.getMangledFunctionName())
                                });
                    }
                    description = new Description(message, message, description.getIcon());
                    needDescriptionUpdate = false;
                    return true;
                }
            }
            return false;
        }
        
        /**
         * The cache is read once into a local so a concurrent write cannot make this call return
         * null; two first calls racing may each build a snippet and the last one written is kept.
         */
        public Collection<CodeSnippet> getCodeSnippets() {
            Collection<CodeSnippet> out = this.code;
            if (out == null) {
                //when providing single CodeSnippet beware of translation between "file:" URIs and real file paths (like c:\) and backward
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
         * Builds a new component on each call: the problematic stack on the left and the
         * additional stack on the right, split in half. This issue is passed as the callback, so
         * goToSource runs after a navigation attempt.
         */
        public JComponent getCallStackComponent() {
            CallStackPanelProvider problematicPanelProvider = 
                    CallStackPanelProvider.getProvider(detailsProvider, AnalyticsIssueStackProvider.getProblematicStackProvider(detailsProvider, delegate), this, false);
            CallStackPanelProvider additionalCallStackProvider = 
                    CallStackPanelProvider.getProvider(detailsProvider, AnalyticsIssueStackProvider.getAdditionalStackProvider(detailsProvider, delegate), this, true);
            JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                    problematicPanelProvider.getCallStackComponent(),
                    additionalCallStackProvider.getCallStackComponent());
            splitPane.setDividerLocation(0.5);
            return  splitPane;
        }
        
        /**
         * Returns null when the path is null, equals "null", or ends with "(unknown)" or "\null".
         * The column is always 0 and the line number is passed on as given.
         */
        private static CodeSnippet createCodeSnippet(AnalyticsIssue delegate) {
            int lineNumber = delegate.getFileLineNumber();
            int column = 0; //column collection is not initialized for now
            String fileURI = delegate.getFileURI();
            String filePath = delegate.getFilePath();
            if (filePath != null && !(filePath.endsWith("(unknown)") || filePath.endsWith("\\null") || "null".equals(filePath))) {
                return new CodeSnippet(fileURI, filePath, lineNumber, column, new Description(delegate.getMessage()));
            }
            return null;
        }

        @Override
        public String toString() {
            // Reads the code field directly, so it shows null until getCodeSnippets has run.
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
            if (!this.delegate.equals(other.delegate)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return delegate.hashCode();
        }

        /**
         * Shows the issue's details only when the navigation reports success.
         */
        public void goToSource(boolean successed) {
            if (successed) {
                SourceUtilities.showDetails(this);
            }
        }
    }
    private static final RequestProcessor RP = new RequestProcessor("Call Stack Data Refresh", 10);
}
