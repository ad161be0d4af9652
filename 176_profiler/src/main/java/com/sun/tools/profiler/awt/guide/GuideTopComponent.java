/*
 * A NetBeans window holding four bottom-positioned tabs, each an embedded HtmlBrowser showing one
 * guide page. The tab titles and page locations both come from this package's NbBundle resources,
 * and the window is never persisted between sessions.
 */
package com.sun.tools.profiler.awt.guide;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JTabbedPane;

import org.openide.awt.HtmlBrowser;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

public class GuideTopComponent extends TopComponent {
    private JTabbedPane container = null;
    
    public GuideTopComponent() {
        setDisplayName(NbBundle.getMessage(GuideTopComponent.class, "GUIDE_TC_TITLE"));
        setupGUI();
    }
    
    private void setupGUI() {
        setLayout(new BorderLayout());
        container = new JTabbedPane(JTabbedPane.BOTTOM);
        
        String[] titles = { NbBundle.getMessage(GuideTopComponent.class, "Examine_Application_HTTP_Transactions"), // NOI18N
                            NbBundle.getMessage(GuideTopComponent.class, "Examine_EJB_Container_Statistics"), // NOI18N
                            NbBundle.getMessage(GuideTopComponent.class, "Examine_Application_Method_Runtimes"), // NOI18N
                            NbBundle.getMessage(GuideTopComponent.class, "Examine_Server_Memory_Usage") // NOI18N
                          };
        
        // The bound 4 must match the titles array; keys run from ...Html0 to ...Html3, pairing key
        // i with titles[i].
        for (int i=0; i<4; i++) {
            String key = "com-sun-tools-profiler-awt-guide-Html" + i; // NOI18N
            String URLString = NbBundle.getMessage(GuideTopComponent.class, key);
            // The bundle value is a resource name resolved by Class.getResource, relative to this
            // class's package unless it starts with a slash.
            URL guide = GuideTopComponent.class.getResource(URLString);
            HtmlBrowser browser = new HtmlBrowser(false, false);
            browser.setURL(guide);
            container.addTab(titles[i], browser);
        }
        add(container, BorderLayout.CENTER);
    }
    
   /**
    * Persistence type of the top component.
    */
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_NEVER;
    }
}
