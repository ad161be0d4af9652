package com.sun.tools.tuxedo.model.sca.api;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;

import java.util.Collection;

/**
 * Top-level entity in the Model hierarchy.
 * Can handle list of {@link TuxedoServer}s and {@link TuxedoClient}s.
 * 
 */
public abstract class TuxedoSCAApplication extends TuxedoApplication {

    /**
     * Adds new {@link TuxedoServer} with artifact name and description.
     * 
     * @param name  artifact name
     * @param description  artifact description
     * @return  new artifact instance
     */
    @Override
    public abstract TuxedoSCAServer addServer(String name, String description);

    /**
     * Adds new {@link TuxedoClient} with artifact name and description.
     * 
     * @param name  artifact name
     * @param description  artifact description
     * @return  new artifact instance
     */
    @Override
    public abstract TuxedoSCAClient addClient(String name, String description);

    /**
     * Adds new {@link TuxedoServer} with artifact name and description.
     * 
     * @param name  artifact name
     * @param description  artifact description
     * @param delayedUnlock  if true then promotion will be activated at release time.
     * @return  new artifact instance
     */
    @Override
    public abstract TuxedoSCAServer addServer(String name, String description, boolean delayedUnlock);

    /**
     * Adds new {@link TuxedoClient} with artifact name and description.
     * 
     * @param name  artifact name
     * @param description  artifact description
     * @param delayedUnlock  if true then promotion will be activated at release time.
     * @return  new artifact instance
     */
    @Override
    public abstract TuxedoSCAClient addClient(String name, String description, boolean delayedUnlock);

    /**
     * Returns a list of SCA servers 
     * Result can be empty but must not be null.
     * 
     * @return  list of {@link TuxedoSCAComposite} objects.
     */
    public abstract Collection<? extends TuxedoSCAComposite> getComposites();

    /**
     * Returns {@link TuxedoServer} with given name or null.
     * 
     * @param name  server's name
     * @return  {@link TuxedoServer} object.
     */
    @Override
    public abstract TuxedoSCAServer getServerByName(String name);

    /**
     * Returns {@link TuxedoServer} with given name or null.
     * 
     * @param name  server's name
     * @return  {@link TuxedoServer} object.
     */
    @Override
    public abstract TuxedoSCAServer getServerByFolderName(String name);

    /**
     * Returns {@link TuxedoSCAComponent} implementing given service or null.
     * 
     * @param serviceName service name
     * @return  {@link TuxedoSCAComponent} object.
     */
    public abstract TuxedoSCAComponent getServiceImplementation(String serviceName);

    /**
     * Returns a list of servers hosted by application.
     * Result can be empty but must not be null.
     * 
     * @return a list of {@link TuxedoServer} elements.
     */
    @Override
    public abstract Collection<TuxedoSCAServer> getServers();

    /**
     * Returns a list of clients hosted by application.
     * Result can be empty but must not be null.
     * 
     * @return  a list of {@link TuxedoClient} elements.
     */
    @Override
    public abstract Collection<TuxedoSCAClient> getClients();

    /**
     * Returns {@link TuxedoClient} with given name or null.
     * 
     * @param name  client name
     * @return  {@link TuxedoClient} object or null.
     */
    @Override
    public abstract TuxedoSCAClient getClientByName(String name);

    /**
     * Returns fldtbls32.h for this application.
     * 
     * @return  string containing header file.
     */
    public abstract String fldtbls32();
    
}
