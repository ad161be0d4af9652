/*
 * Builds a merged file system for one session from the XML layers contributed by every
 * AnalyticsFileSystemProvider in the default Lookup. Each provider's template layer is read
 * through that provider's class loader. Util.createLayerFile combines it with the session name and
 * configuration map into a layer URL, which becomes one XMLFileSystem delegate. The constructor
 * only stores its arguments, so delegates exist only after init runs. getTemplate lazily creates
 * one shared instance with session name TEMPLATE_SESSION and an empty map.
 */
package com.sun.tools.analytics.management;

import com.sun.tools.analytics.management.impl.Util;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.xml.sax.SAXException;

/**
 * A private file system that knows how to layer layer files for sessions with the
 * properties provided by the corresponding fs provider.
 * 
 * @see com.sun.tools.analytics.management.AnalyticsFileSystemProvider
 */
public class AnalyticsFileSystem extends MultiFileSystem {

    private final Map<String, String> configurationMap;
    private final String sessionName;
    private static AnalyticsFileSystem TEMPLATE = null;

    /**
     * Returns the shared template file system, creating it on first use.
     */
    public static synchronized AnalyticsFileSystem getTemplate() {
        if (TEMPLATE == null) {
            TEMPLATE = new AnalyticsFileSystem("TEMPLATE_SESSION", Collections.EMPTY_MAP); //NOI18N
            try {
                // If init throws SAXException, the stack trace is printed and the instance is
                // still kept and returned, without the delegates init would have set.
                TEMPLATE.init();
            } catch (SAXException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return TEMPLATE;
    }
    
    public AnalyticsFileSystem(final String sessionName, 
            final Map<String, String> configurationMap) {
        this.configurationMap = configurationMap;
        this.sessionName = sessionName;
    }

    public void init() throws SAXException {
        final Collection<? extends AnalyticsFileSystemProvider> providers = Lookup.getDefault().lookupAll(AnalyticsFileSystemProvider.class);
        final List<XMLFileSystem> fileSystems = new ArrayList<XMLFileSystem>();
        for (final AnalyticsFileSystemProvider p : providers) {
            final URL url = Util.createLayerFile(sessionName, configurationMap, p.getClass().getClassLoader().getResourceAsStream(p.getTemplateLayer()));
            // Providers whose layer yields no URL contribute no delegate, and the remaining
            // delegates keep the order in which the lookup returned their providers.
            if (url != null) {
                fileSystems.add(new XMLFileSystem(url));
            }
        }
        setDelegates(fileSystems.toArray(new FileSystem[0]));
    }
}
