/*
 * Defines the server cookie a node exposes: an application server with change listeners, an online
 * flag with getter and setter, instance cookies, a delegate plugin and a validity check.
 * DeploymentChange is a change event whose source is a server or an instance cookie, and
 * LiteServerProcessor is an Ant output processor bound to one server.
 */
package com.sun.tools.ide.appsrv.lite.base;

import com.sun.tools.ide.appsrv.lite.delegate.LitePlugin;

import java.util.Properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.openide.nodes.Node;

public interface LiteServerCookie extends Node.Cookie, AppServer, LiteAntProjectProvider {

    public void addChangeListener(ChangeListener l);
    public void removeChangeListener(ChangeListener l);
    public boolean        online();
    public void           online(boolean state);
    public LiteInstanceCookie [] getInstanceCookies();

    public LitePlugin       getDelegate();
    
    public boolean isValid();

    public static class DeploymentChange extends ChangeEvent {
        public DeploymentChange(LiteServerCookie source) { super(source); }
        public DeploymentChange(LiteInstanceCookie source) { super(source); }
    }

    /**
     * Declared inside an interface, so this class is implicitly public and static.
     */
    abstract class LiteServerProcessor extends LiteAntOutputProcessor {
        private LiteServerCookie serverCookie;
        
        public LiteServerCookie getServerCookie() {
            return serverCookie;
        }
        
        public LiteServerProcessor(LiteServerCookie server, Properties additionalProperties,
                final String[] targetList, final String displayName)
        {
            // The label becomes the server's display name, a colon, then the given name: "Srv" and
            // "Start" give "Srv:Start". The server's delegate goes to the base processor.
            super(server.getDelegate(), additionalProperties, targetList, server.getDisplayName() + ":" + displayName);
            serverCookie = server;
        }        
    }
}
