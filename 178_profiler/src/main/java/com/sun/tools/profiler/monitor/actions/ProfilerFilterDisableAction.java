package com.sun.tools.profiler.monitor.actions;

import java.io.IOException;

import org.netbeans.modules.web.context.WebContextObject;
import org.netbeans.modules.web.context.WebModuleCookie;
import org.netbeans.modules.web.dd.DDDataObject;
import org.netbeans.modules.web.dd.model.Filter;
import org.netbeans.modules.web.dd.model.FilterMapping;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

/**
 * Removes the Profiler Monitor filter and its mapping from the deployment descriptor
 * (web.xml) of the selected web module.
 */
public class ProfilerFilterDisableAction extends CookieAction {   
    // ----- Constants ----------
    private static final boolean        debug = false;
    
    private static final String PERF_MONITOR_FILTER_NAME = "HTTPMonitorFilter";
    private static final String PERF_MONITOR_FILTER_CLASS_NAME = "com.sun.tools.profiler.monitor.server.MonitorFilter";
    private static final String PERF_MONITOR_INIT_PARAM_NAME = "netbeans.monitor.ide";
    private static final String PERF_MONITOR_INIT_PARAM_VALUE = "localhost:8082";
    private static final String PERF_MONITOR_URL_PATTERN = "/*";
    private static final String PERF_MONITOR_FILTER_DESCRIPTION = "Filter added by Profiler module";

    // lazily loaded classes
    static Class profilerFilterDisableActionClass;
    static Class webModuleCookieClass;
    
    public String getName() {
        // The class is loaded on first use and kept in a static field. NbBundle resolves the
        // "FILTER_Disable" key from the bundle in this class's package.
        return NbBundle.getMessage(profilerFilterDisableActionClass == null ? (profilerFilterDisableActionClass = loadClass("com.sun.tools.profiler.monitor.actions.ProfilerFilterDisableAction")) : profilerFilterDisableActionClass, "FILTER_Disable"); // NOI18N
    }
    
    // ----- Customization manifestation ---------
    protected final Class[] cookieClasses() {
        return new Class[] { webModuleCookieClass == null ? (webModuleCookieClass = loadClass("org.netbeans.modules.web.context.WebModuleCookie")) : webModuleCookieClass  }; // NOI18N
    }
    
    protected int mode() {
        // Exactly one node may be selected, because enable and performAction read only node[0].
        return CookieAction.MODE_EXACTLY_ONE;
    }
    
    public HelpCtx getHelpCtx() {
        String ID = "TRANS_VIEW_HELP_ID"; // NOI18N
        String helpID = NbBundle.getMessage(profilerFilterDisableActionClass == null ? (profilerFilterDisableActionClass = loadClass("com.sun.tools.profiler.monitor.actions.ProfilerFilterDisableAction")) : profilerFilterDisableActionClass, ID);
        return new HelpCtx(helpID);
    }

    protected void performAction(Node[] node) {

        // The state is checked again before editing, so the descriptor is only changed while the
        // monitor filter is configured.
        if (!enable(node)) {
            return;
        }

        try {
            WebModuleCookie webModuleCookie = (WebModuleCookie)node[0].getCookie(webModuleCookieClass == null ? (webModuleCookieClass = loadClass("org.netbeans.modules.web.context.WebModuleCookie")) : webModuleCookieClass);  // NOI18N
            WebContextObject webContextObject = webModuleCookie.getContext();
            DDDataObject ddDataObject = (DDDataObject) webContextObject.getDeploymentDescriptor();
            
            // remove the monitor filter elements from the deployment descriptor
            Filter[] filters = removeFilters(ddDataObject.getFilters());
            // Filters are replaced before mappings, and each setter swaps in a whole new array.
            ddDataObject.setFilters(filters);
            FilterMapping[] mappings = removeFilterMappings(ddDataObject.getFilterMappings());
            ddDataObject.setFilterMappings(mappings);
            // Flags the deployment descriptor as modified so the edit can be saved.
            ddDataObject.setNodeDirty(true);
            
            // Tell you when you have succeeded            
            NotifyDescriptor d = new NotifyDescriptor.Message(NbBundle.getMessage(profilerFilterDisableActionClass == null ? (profilerFilterDisableActionClass = loadClass("com.sun.tools.profiler.monitor.actions.ProfilerFilterDisableAction")) : profilerFilterDisableActionClass, "ACTION_MSG"), NotifyDescriptor.INFORMATION_MESSAGE); // NOI18N
            DialogDisplayer.getDefault().notify(d);
        } catch (Exception ex) {
            // Any failure is only logged at informational level and no success message is shown. A
            // setter that already ran is not rolled back.
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
        }
    }
    
    protected void initialize() {
        super.initialize();
    }
    
    /** Remove only those filter configuration elements whose filter 
     *  class is 'com.sun.tools.profiler.monitor.server.MonitorFilter'.
     *  All other filter configuration elements are left untouched.
     */
    private Filter[] removeFilters(Filter[] filters) {
        int resultIndex = 0;
        // The result is sized for the input and trimmed to the kept entries. For example, three
        // filters with one monitor filter give an array of two.
        Filter filterResult[] = new Filter[filters.length];
        if (filters == null)
            return filters;
        for (int i = 0; i < filters.length; i++) {
            // Entries are matched on filter class alone, while filterExists also requires the
            // filter name.
            if (! filters[i].getFilterClass().equals(PERF_MONITOR_FILTER_CLASS_NAME)) {
                filterResult[resultIndex] = filters[i];
                resultIndex++;
            }
        }
        // Kept entries stay in their original relative order.
        if (resultIndex < filterResult.length) {
            Filter trimmed[] = new Filter[resultIndex];
            System.arraycopy(filterResult, 0, trimmed, 0, resultIndex);
            filterResult = trimmed;
        }
        return filterResult;
    }

    /** Remove only those filter mapping configuration elements whose filter 
     *  name is 'HTTPMonitorFilter' and whose URL pattern is '/*'.
     *  All other filter mapping configuration elements are left untouched.
     */
    private FilterMapping[] removeFilterMappings (FilterMapping[] filterMapping) {
        int resultIndex = 0;
        // As in removeFilters, the result is trimmed to the kept entries. For example, four
        // mappings with one monitor mapping leave three.
        if (filterMapping == null)
            return filterMapping;
        FilterMapping filterMappingResult[] = new FilterMapping[filterMapping.length];
        for (int i = 0; i < filterMapping.length; i++) {
            if ( ! (filterMapping[i].getFilterName().equals(PERF_MONITOR_FILTER_NAME) && 
                    PERF_MONITOR_URL_PATTERN.equals(filterMapping[i].getUrlPattern()))) {
                filterMappingResult[resultIndex] = filterMapping[i];
                resultIndex++;
            }
        }
        if (resultIndex < filterMappingResult.length) {
            FilterMapping trimmed[] = new FilterMapping[resultIndex];
            System.arraycopy(filterMappingResult, 0, trimmed, 0, resultIndex);
            filterMappingResult = trimmed;
        }
        return filterMappingResult;
    }
    
    /**
     * Enables the action to be invoked iff the Profiler Filter has already been added to <em>web.xml</em>
     * @param activatedNodes
     * @return true if the filter has already been added
     */
    protected boolean enable(Node[] activatedNodes) {
        DDDataObject ddDataObject;
        try {
            WebModuleCookie webModuleCookie = (WebModuleCookie)activatedNodes[0].getCookie(webModuleCookieClass == null ? (webModuleCookieClass = loadClass("org.netbeans.modules.web.context.WebModuleCookie")) : webModuleCookieClass); // NOI18N
            // A node without a web module cookie disables the action.
            if (webModuleCookie == null) {
                return false;
            }
            WebContextObject webContextObject = webModuleCookie.getContext();
            ddDataObject = (DDDataObject) webContextObject.getDeploymentDescriptor();
        } catch (IOException ex) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
            // If the descriptor cannot be read, the action stays disabled rather than failing.
            return false;
        }
        // This is the reverse of ProfilerFilterEnableAction.enable, so at most one of the two
        // actions is enabled for a module.
        return filterExists(ddDataObject.getFilters());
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
            // A null name or class counts as no match. Both the name and the class must equal the
            // constants.
            if (filters[i].getFilterName() != null && filters[i].getFilterName().equals(PERF_MONITOR_FILTER_NAME) 
                 && filters[i].getFilterClass() != null && filters[i].getFilterClass().equals(PERF_MONITOR_FILTER_CLASS_NAME))
                return true;
        }
        return false;
    }
    
        static Class loadClass(String name) {
                try {
                        return Class.forName(name);
                } catch (ClassNotFoundException e) {
                        // The checked exception becomes an Error, so the lazy lookups can be used
                        // inside expressions without a try block.
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }

}
