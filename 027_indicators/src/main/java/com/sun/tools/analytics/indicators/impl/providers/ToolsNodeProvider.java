/*
 * Builds a "tools" node for each analytics session target and keeps its children, one per tool, in
 * step with session and tool state notifications. The first instance constructed becomes INSTANCE
 * and is posted to RequestProcessor. Its run creates the service info provider and registers the
 * instance as an AnalyticsNotifier, and getProvider does the same if that has not happened yet.
 * create caches a ToolsNode for each UITargetImpl, and notifications find that node by session id.
 * Display-name changes are fired on the Swing event thread.
 */
package com.sun.tools.analytics.indicators.impl.providers;

import com.sun.tools.analytics.management.AnalyticSessionInfo;
import com.sun.tools.analytics.management.AnalyticTool;
import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.management.AnalyticsNotifier;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProvider;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProviderSupport;
import com.sun.tools.analytics.ui.spi.AnalyticsNodeProvider;
import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

/**
 * Responsible for displaying the tools of an analytics session in the Analytics
 * view window. Each tool of the session is displayed with its current state,
 * the tools being sorted by their type.
 */
@org.openide.util.lookup.ServiceProvider(
    service = com.sun.tools.analytics.ui.spi.AnalyticsNodeProvider.class
)
public final class ToolsNodeProvider implements AnalyticsNodeProvider, AnalyticsNotifier, Runnable {

    /**
     * Weak keys let an entry go once its target is no longer referenced elsewhere; every access
     * synchronizes on the map itself.
     */
    private final Map<UITargetImpl, ToolsNode> toolsNodes = new WeakHashMap<UITargetImpl, ToolsNode>();
    /**
     * Stays null until initialize runs; getProvider always initializes first, so reads through it
     * are non-null.
     */
    private volatile AnalyticsServiceInfoProvider provider;
    private static volatile ToolsNodeProvider INSTANCE;
    private volatile boolean initialized = false;

    /**
     * Only the first instance is posted for background initialization. Another instance
     * initializes, and registers as a notifier, only when its own getProvider is first called.
     */
    public ToolsNodeProvider() {
        synchronized (ToolsNodeProvider.class) {
            if (INSTANCE == null) {
                INSTANCE = this;
                RequestProcessor.getDefault().post(INSTANCE);
            }
        }
    }

    /**
     * Synchronized on this instance, like initialize, so a background run and a getProvider call
     * cannot both register the notifier.
     */
    public synchronized void run() {
        initialize();
    }

    /**
     * The flag makes registration happen once per instance, however many times run or getProvider
     * call this.
     */
    private synchronized void initialize() {
        if (!initialized) {
            provider = AnalyticsServiceInfoProviderSupport.create();
            SourceUtilities.getLogger().log(Level.INFO, "ToolsNodeProvider: attached addAnalyticsNotifier\n");
            AnalyticsManager.getDefault().addAnalyticsNotifier(this);
            initialized = true;
        }
    }

    /**
     * Blocks on the instance monitor if the posted task is still running, so callers never see a
     * missing provider.
     */
    private AnalyticsServiceInfoProvider getProvider() {
        initialize();
        return provider;
    }

    /**
     * ToolsFactory reaches the provider through this instance, not through the instance that
     * created its node.
     */
    static synchronized ToolsNodeProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ToolsNodeProvider();
        }
        return INSTANCE;
    }

    /**
     * Returns null when the lookup holds no UITargetImpl or the target is invalid. A new node
     * starts in State.STARTED, and the same target gets back its cached node.
     */
    public Node create(Lookup lookup) {
        UITargetImpl target = lookup.lookup(UITargetImpl.class);
        ToolsNode root = null;
        if (target != null) {
            if (target.isValid()) {
                synchronized (toolsNodes) {
                    root = toolsNodes.get(target);
                    if (root == null) {
                        root = new ToolsNode(target.getSessionID(), State.STARTED);
                        toolsNodes.put(target, root);
                    }
                }
            }
        }
        return root;
    }

    /**
     * The node is refreshed only when session info exists; without it the notification is just
     * logged.
     */
    public void analyticsSessionStateChanged(int session_id, State state) {
        AnalyticSessionInfo info = getProvider().getSessionInfo(session_id);
        if (info != null) {
            SourceUtilities.getLogger().log(Level.INFO, "ToolsNodeProvider: session state changed session_id={0} date=={1} state={2} name={3}\n",
                    new Object[]{session_id, info.getSessionStartDate(), state, info.getProjectName()});
            ToolsNode toolsNode = getToolsNode(session_id);
            if (toolsNode != null) {
                toolsNode.refreshState(state);
            }
        } else {
            SourceUtilities.getLogger().log(Level.INFO, "ToolsNodeProvider: NO INFO for session state changed session_id={0} state={1}\n",
                    new Object[]{session_id, state});
        }
    }

    /**
     * The tool lookup serves only the log messages; the state update goes ahead even when the tool
     * is null.
     */
    public void analyticsToolStateChanged(int session_id, int tool_id, String state) {
        SourceUtilities.getLogger().log(Level.INFO, "ToolsNodeProvider: tool state changed={0} state={1} session={2}\n", new Object[]{tool_id, state, session_id});
        AnalyticTool tool = getProvider().getAnalyticsTool(session_id, tool_id);
        if (tool == null) {
            SourceUtilities.getLogger().log(Level.INFO, "ToolsNodeProvider: NO tool available={0} for session={1}\n", new Object[]{tool_id, session_id});
        } else {
            SourceUtilities.getLogger().log(Level.INFO, "ToolsNodeProvider: Tool {0} available id={1} session={2}\n", new Object[]{tool.getName(), tool_id, session_id});
        }
        ToolsNode toolsNode = getToolsNode(session_id);
        if (toolsNode != null) {
            toolsNode.getFactory().updateToolState(tool_id, state);
        }
    }

    /**
     * Linear scan that returns the first entry whose target has the session id; with several
     * targets sharing an id, map iteration order decides.
     */
    private ToolsNode getToolsNode(int session_id) {
        synchronized (toolsNodes) {
            SourceUtilities.getLogger().log(Level.INFO, "ToolsNodeProvider: Looking for tools node for session={0}\n", session_id);
            for (Map.Entry<UITargetImpl, ToolsNode> entry : toolsNodes.entrySet()) {
                if (entry.getKey().getSessionID() == session_id) {
                    return entry.getValue();
                }
            }
        }
        SourceUtilities.getLogger().log(Level.INFO, "ToolsNodeProvider: NO TOOLS NODE for session={0}\n", session_id);
        return null;
    }

    /**
     * Root node of one session; its children come from a ToolsFactory, and its display name shows
     * whether the session is STARTED.
     */
    private final static class ToolsNode extends AbstractNode {

        private final ToolsFactory factory;
        private volatile State state;

        ToolsNode(int session_id, State state) {
            this(new ToolsFactory(session_id), state);
        }

        ToolsNode(ToolsFactory factory, State state) {
            // The second argument asks NetBeans to compute the children asynchronously, off the
            // calling thread.
            super(Children.create(factory, true));
            setName(NbBundle.getMessage(ToolsNodeProvider.class, "ToolsNodeName"));
            setIconBaseWithExtension("com/sun/tools/analytics/indicators/resources/tools.png");
            this.factory = factory;
            this.state = state;
        }

        private ToolsFactory getFactory() {
            return factory;
        }

        @Override
        public String toString() {
            return "ToolsNode for " + factory.session_id + " in state= " + state;
        }

        @Override
        public String getHtmlDisplayName() {
            // Only STARTED uses the running format; every other state shows the plain name.
            if (state == State.STARTED) {
                return NbBundle.getMessage(ToolsNodeProvider.class, "ToolsNodeRunning", getName());
            }
            return getName();
        }

        /**
         * The tool list is refreshed on every call, but a display-name change is fired only when
         * the state differs. Because the initial state is non-null, the equals call is safe.
         */
        private void refreshState(State state) {
            factory.refreshTools();
            if (!this.state.equals(state)) {
                this.state = state;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        fireDisplayNameChange(null, "");
                    }
                });
            }

        }
    }

    /**
     * Supplies a session's tools as child keys and keeps one ToolNode per tool, so a refresh
     * reuses existing nodes and only updates their state.
     */
    private final static class ToolsFactory extends ChildFactory<AnalyticTool> {

        private final int session_id;
        private final Map<AnalyticTool, ToolNode> nodes = new HashMap<AnalyticTool, ToolNode>();

        public ToolsFactory(int session_id) {
            this.session_id = session_id;
        }

        @Override
        protected boolean createKeys(List<AnalyticTool> toPopulate) {
            // Reads tools through the shared INSTANCE's provider; a null list yields no keys.
            List<AnalyticTool> analyticTools = getInstance().getProvider().getAnalyticTools(session_id);
            if (analyticTools != null) {
                List<AnalyticTool> list = new ArrayList<AnalyticTool>(analyticTools);
                //sort by tool type
                Collections.sort(list, new Comparator<AnalyticTool>() {
                    public int compare(AnalyticTool o1, AnalyticTool o2) {
                        return o1.getType().ordinal() - o2.getType().ordinal();
                    }
                });
                toPopulate.addAll(list);
            }
            // Returning true tells ChildFactory that the key list is complete.
            return true;
        }

        /**
         * Synchronized with updateToolState, so the node map is not read and written at the same
         * time.
         */
        @Override
        protected synchronized Node createNodeForKey(AnalyticTool key) {
            ToolNode node = nodes.get(key);
            if (node == null) {
                node = new ToolNode(key, key.getState());
                nodes.put(key, node);
                SourceUtilities.getLogger().log(Level.INFO, "ToolsNodeProvider: put toolNode for session={0} tool={1} name={2}\n",
                        new Object[]{session_id, key.getId(), key.getName()});
            } else {
                node.updateState(key.getState());
            }
            return node;
        }

        /**
         * Makes ChildFactory recompute the keys, which calls createNodeForKey again for each tool.
         */
        void refreshTools() {
            super.refresh(true);
        }

        /**
         * Matches by tool id. A tool without a node yet is only logged; its state is read from the
         * key when createNodeForKey next runs.
         */
        synchronized void updateToolState(int tool, String state) {
            for (Map.Entry<AnalyticTool, ToolNode> entry : nodes.entrySet()) {
                if (entry.getKey().getId() == tool) {
                    entry.getValue().updateState(state);
                    return;
                }
            }
            SourceUtilities.getLogger().log(Level.INFO, "ToolsNodeProvider: NO toolNode for session={0} tool={1}\n",
                    new Object[]{session_id, tool});
        }
    }

    /**
     * Leaf node for one tool. A type whose lowercase text is "x" gets the bundle key
     * ToolNodeName_x and the icon x.png.
     */
    private final static class ToolNode extends AbstractNode {

        private volatile String toolState;

        public ToolNode(AnalyticTool tool, String state) {
            super(Children.LEAF);
            toolState = state;
            String toolType = tool.getType().toString().toLowerCase();
            super.setName(NbBundle.getMessage(ToolsNodeProvider.class, "ToolNodeName_" + toolType));
            super.setIconBaseWithExtension("com/sun/tools/analytics/indicators/resources/" + toolType + ".png");
        }

        @Override
        public String getHtmlDisplayName() {
            // Formats the tool's name together with its latest state.
            return NbBundle.getMessage(ToolsNodeProvider.class, "ToolNodeRunning", getName(), toolState);
        }

        /**
         * Fires a display-name change only when the text differs, and does so on the Swing event
         * thread.
         */
        void updateState(String state) {
            if (!toolState.equals(state)) {
                toolState = state;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        fireDisplayNameChange(null, "");
                    }
                });
            }
        }
    }
}
