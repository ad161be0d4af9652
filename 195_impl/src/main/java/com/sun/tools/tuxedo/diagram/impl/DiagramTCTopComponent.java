package com.sun.tools.tuxedo.diagram.impl;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

import org.openide.windows.TopComponent;

/**
 * The diagram window. There is one, and it shows the application or server last given to it.
 */
public final class DiagramTCTopComponent extends TopComponent {

    private static DiagramTCTopComponent instance;
    private final DiagramScene scene = new DiagramScene();

    private DiagramTCTopComponent() {
        setLayout(new BorderLayout());
        add(new JScrollPane(scene.createView()), BorderLayout.CENTER);
    }

    public static synchronized DiagramTCTopComponent findInstance() {
        if (instance == null) {
            instance = new DiagramTCTopComponent();
        }
        return instance;
    }

    DiagramScene getScene() {
        return scene;
    }

    /**
     * Shows the application: its servers with their promoted services and references.
     */
    public void setModel(TuxedoSCAApplication application) {
        ModelImpl model = new ModelImpl(application);
        model.initModel(application);
        scene.setModel(model);
    }

    /**
     * Shows the server: its components with the services and references it promotes.
     */
    public void setModel(TuxedoSCAServer server) {
        ModelImpl model = new ModelImpl(server.tuxedoApplication());
        model.initModel(server);
        scene.setModel(model);
    }

    @Override
    public int getPersistenceType() {
        return PERSISTENCE_NEVER;
    }
}
