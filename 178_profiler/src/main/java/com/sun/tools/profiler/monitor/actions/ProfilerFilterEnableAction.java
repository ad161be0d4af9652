package com.sun.tools.profiler.monitor.actions;

import java.io.IOException;

import org.netbeans.modules.web.context.WebContextObject;
import org.netbeans.modules.web.context.WebModuleCookie;
import org.netbeans.modules.web.dd.DDDataObject;
import org.netbeans.modules.web.dd.model.Filter;
import org.netbeans.modules.web.dd.model.FilterMapping;
import org.netbeans.modules.web.dd.model.InitParam;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

/**
 * Adds the Profiler Monitor filter and its mapping to the deployment descriptor
 * (web.xml) of the selected web module.
 */
public class ProfilerFilterEnableAction extends CookieAction { 
    
    // ----- Constants ----------
    private static final boolean        debug = false;
    
    /**
     * prepareFilters and prepareFilterMapping write these values, and filterExists matches on the
     * name and class pair, so changing either one stops existing entries from being recognised.
     */
    private static final String PERF_MONITOR_FILTER_NAME = "HTTPMonitorFilter";
    private static final String PERF_MONITOR_FILTER_CLASS_NAME = "com.sun.tools.profiler.monitor.server.MonitorFilter";
    private static final String PERF_MONITOR_INIT_PARAM_NAME = "netbeans.monitor.ide";
    private static final String PERF_MONITOR_INIT_PARAM_VALUE = "localhost:8082";
    private static final String PERF_MONITOR_URL_PATTERN = "/*";
    private static final String PERF_MONITOR_FILTER_DESCRIPTION = "Filter added by Profiler module";

    // lazily loaded classes
    static Class profilerFilterEnableActionClass;
    /**
     * Null until first use, then reused; a class that cannot be found surfaces as
     * NoClassDefFoundError from loadClass.
     */
    static Class webModuleCookieClass;
    
    public String getName() {
        return NbBundle.getMessage(profilerFilterEnableActionClass == null ? (profilerFilterEnableActionClass = loadClass("com.sun.tools.profiler.monitor.actions.ProfilerFilterEnableAction")) : profilerFilterEnableActionClass, "FILTER_Enable");  // NOI18N
    }
    
    // ----- Customization manifestation ---------
    protected final Class[] cookieClasses() {
        // Only nodes offering a WebModuleCookie count toward enabling this action.
        return new Class[] { webModuleCookieClass == null ? (webModuleCookieClass = loadClass("org.netbeans.modules.web.context.WebModuleCookie")) : webModuleCookieClass  }; // NOI18N
    }
    
    protected int mode() {
        // Exactly one node must be selected, so node[0] in performAction and enable is the whole
        // selection.
        return CookieAction.MODE_EXACTLY_ONE;
    }
    
    public HelpCtx getHelpCtx() {
        String ID = "TRANS_VIEW_HELP_ID"; // NOI18N
        String helpID = NbBundle.getMessage(profilerFilterEnableActionClass == null ? (profilerFilterEnableActionClass = loadClass("com.sun.tools.profiler.monitor.actions.ProfilerFilterEnableAction")) : profilerFilterEnableActionClass, ID);
        return new HelpCtx(helpID);
    }
    
    protected void performAction(Node[] node) { 
        
        // Checked again at run time so a filter added since the action was enabled is not inserted
        // a second time.
        if (!enable(node)) {
            return;
        }
        DDDataObject ddDataObject = null;
        Filter[] oldFilters = null;
        FilterMapping[] oldFilterMappings = null;
        // True only from the moment the old arrays are saved until both writes finish; the catch
        // block uses it to decide whether to restore.
        boolean pending = false;
        try {
            WebModuleCookie webModuleCookie = (WebModuleCookie)node[0].getCookie(webModuleCookieClass == null ? (webModuleCookieClass = loadClass("org.netbeans.modules.web.context.WebModuleCookie")) : webModuleCookieClass);  // NOI18N
            WebContextObject webContextObject = webModuleCookie.getContext();
            ddDataObject = (DDDataObject) webContextObject.getDeploymentDescriptor();
            Filter[] filters = ddDataObject.getFilters();
            // prepareFilters builds new arrays and leaves its argument untouched, so these
            // references still hold the content from before the edit.
            oldFilters = filters;
            oldFilterMappings = ddDataObject.getFilterMappings();
            pending = true;
            
            // update the deployment descriptor with the new filter element
            filters = prepareFilters(ddDataObject.getFilters());
            ddDataObject.setFilters(filters);
            FilterMapping[] filterMappings = prepareFilterMapping(ddDataObject.getFilterMappings());
            // Mappings are written after filters; if this step throws, the catch restores both
            // lists, not just this one.
            ddDataObject.setFilterMappings(filterMappings);
            ddDataObject.setNodeDirty(true);
            pending = false;
            
            // Reached only after both writes succeeded.
            NotifyDescriptor d = new NotifyDescriptor.Message(NbBundle.getMessage(profilerFilterEnableActionClass == null ? (profilerFilterEnableActionClass = loadClass("com.sun.tools.profiler.monitor.actions.ProfilerFilterEnableAction")) : profilerFilterEnableActionClass, "ACTION_MSG"), NotifyDescriptor.INFORMATION_MESSAGE);// NOI18N
            DialogDisplayer.getDefault().notify(d);
        } catch (Exception ex) {
            // Errors are reported to the user. If a step of the edit throws, the previous
            // filters and mappings are restored.
            if (pending) {
                try {
                    ddDataObject.setFilters(oldFilters);
                    ddDataObject.setFilterMappings(oldFilterMappings);
                } catch (Exception revertEx) {
                    // A failed restore is logged at informational level so that the original error
                    // below is still reported.
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, revertEx);
                }
            }
            // The original exception is always reported, whether or not a restore was attempted.
            ErrorManager.getDefault().notify(ex);
        }
    }
    
    protected void initialize() {
        super.initialize();
    }
    
    private Filter[] prepareFilters(Filter[] existingFilters) {
        // One slot longer than the input, with the monitor filter at index 0. For example, filters
        // A and B give [monitor, A, B], keeping their order.
        Filter[] filters = new Filter[existingFilters.length + 1];
        filters[0] = new Filter();
        filters[0].setFilterName(PERF_MONITOR_FILTER_NAME);
        filters[0].setFilterClass(PERF_MONITOR_FILTER_CLASS_NAME);
        filters[0].setDescription(PERF_MONITOR_FILTER_DESCRIPTION);
        // A single init parameter carrying PERF_MONITOR_INIT_PARAM_VALUE under
        // PERF_MONITOR_INIT_PARAM_NAME.
        InitParam[] initParams = new InitParam[1];
        initParams[0] = new InitParam();
        initParams[0].setParamName(PERF_MONITOR_INIT_PARAM_NAME);
        initParams[0].setParamValue(PERF_MONITOR_INIT_PARAM_VALUE);
        filters[0].setInitParam(initParams);
        // move other filter elements
        for (int i = 1; i <= existingFilters.length; i++) {
            filters[i] = existingFilters[i - 1];
        }
        return filters;
    }
    
    private FilterMapping[] prepareFilterMapping(FilterMapping[] existingFilterMappings) {
        FilterMapping[] filterMappings = new FilterMapping[existingFilterMappings.length + 1];
        filterMappings[0] = new FilterMapping();
        filterMappings[0].setFilterName(PERF_MONITOR_FILTER_NAME);
        filterMappings[0].setUrlPattern(PERF_MONITOR_URL_PATTERN);
        // move other filter mapping elements
        for (int i = 1; i <= existingFilterMappings.length; i++) {
            filterMappings[i] = existingFilterMappings[i - 1];
        }
        return filterMappings;
    }
    
    /**
     * Returns true iff a Profiler Filter has already been configured into <em>web.xml</em>. For this, search
     * for a configured filter named 'HTTPMonitorFilter' whose corresponding filter class is 'com.sun.tools.profiler.monitor.server.MonitorFilter'
     * 
     * @param filters the configured filters (possibly empty)
     * @returns true if Profiler Filter already exists, otherwise false
     */
    private boolean filterExists(Filter[] filters) {
        if (filters == null)
            return false;
        for (int i = 0; i < filters.length; i++) {
            // Entries missing a name or class are skipped instead of throwing; both must match for
            // the filter to count as present.
            if (filters[i].getFilterName() != null && filters[i].getFilterName().equals(PERF_MONITOR_FILTER_NAME) 
                 && filters[i].getFilterClass() != null && filters[i].getFilterClass().equals(PERF_MONITOR_FILTER_CLASS_NAME))
                return true;
        }
        return false;
    }
    
    protected boolean enable(Node[] activatedNodes) {
        DDDataObject ddDataObject;
        try {
            WebModuleCookie webModuleCookie = (WebModuleCookie)activatedNodes[0].getCookie(webModuleCookieClass == null ? (webModuleCookieClass = loadClass("org.netbeans.modules.web.context.WebModuleCookie")) : webModuleCookieClass); // NOI18N
            if (webModuleCookie == null) {
                return false;
            }
            WebContextObject webContextObject = webModuleCookie.getContext();
            ddDataObject = (DDDataObject) webContextObject.getDeploymentDescriptor();
        } catch (IOException ex) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
            return false;
        }
        // Negated, so the action is available only while no monitor filter exists; the disable
        // action uses the plain result.
        return !filterExists(ddDataObject.getFilters());
    }
    
    

        /**
         * Turns ClassNotFoundException into NoClassDefFoundError, so callers need no
         * checked-exception handling.
         */
        static Class loadClass(String name) {
                try {
                        return Class.forName(name);
                } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }

}
