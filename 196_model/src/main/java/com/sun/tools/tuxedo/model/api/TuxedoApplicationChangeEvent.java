/*
 * Property names carried by PropertyChangeEvents about applications and their servers, clients,
 * components, services and references. Listeners compare evt.getPropertyName() against these
 * values with equals, so each name has to stay distinct. TuxedoApplicationProvider acts only on
 * the application configuration changed, renamed and removed names. The remaining names are
 * defined here for other listeners.
 */
package com.sun.tools.tuxedo.model.api;

public interface TuxedoApplicationChangeEvent {    
    //events on application level    
    public final static String APPLICATION_CONFIGURATION_CHANGED = "tuxedo.application.configuration.changed"; //NOI18N
    /**
     * On this name TuxedoApplicationProvider prunes cache entries whose source root is null or no
     * longer valid.
     */
    public final static String APPLICATION_RENAMED = "tuxedo.application.renamed"; //NOI18N
    /**
     * On this name TuxedoApplicationProvider treats the event source as the removed application,
     * evicts its cached provider and asks the factory to remove it.
     */
    public final static String APPLICATION_REMOVED = "tuxedo.application.removed"; //NOI18N
    public final static String APPLICATION_SERVERS_LIST = "tuxedo.application.servers.list"; //NOI18N
    public final static String APPLICATION_CLIENTS_LIST = "tuxedo.application.clients.list"; //NOI18N
    
    //events on server, client.
    public final static String SERVER_RENAMED = "tuxedo.server.renamed"; //NOI18N
    public final static String CLIENT_RENAMED = "tuxedo.client.renamed"; //NOI18N
    
    public final static String SERVER_SERVICES_LIST = "tuxedo.server.services.list"; //NOI18N
    public final static String SERVER_REFERENCES_LIST = "tuxedo.server.references.list"; //NOI18N
    public final static String CLIENT_REFERENCES_LIST = "tuxedo.client.references.list"; //NOI18N
    public final static String SERVER_COMPONENTS_LIST = "tuxedo.server.components.list"; //NOI18N
    
    //events on component
    public final static String COMPONENT_RENAMED = "tuxedo.component.renamed"; //NOI18N
    public final static String COMPONENT_SERVICES_LIST = "tuxedo.component.services.list"; //NOI18N
    public final static String COMPONENT_PROMOTED_SERVICES_LIST = "tuxedo.component.promoted.services.list"; //NOI18N
    public final static String COMPONENT_REFERENCES_LIST = "tuxedo.component.references.list"; //NOI18N
    public final static String COMPONENT_PROMOTED_REFERENCES_LIST = "tuxedo.component.promoted.references.list"; //NOI18N
    
    /**
     * Application-level name for changes to the list of configuration files.
     */
    public final static String APPLICATION_CONFIGURATION_FILES_LIST = "tuxedo.application.configuration.files.list"; //NOI18N
    
    public final static String SERVER_REFERENCE_RENAMED = "tuxedo.server.reference.renamed"; //NOI18N
    
    public final static String SERVER_SERVICE_RENAMED = "tuxedo.server.service.renamed"; //NOI18N
    public final static String COMPONENT_SERVICE_RENAMED = "tuxedo.component.service.renamed"; //NOI18N
    public final static String COMPONENT_RERERENCE_RENAMED = "tuxedo.component.reference.renamed"; //NOI18N

}
