package com.sun.tools.tuxedo.diagram.impl;

import com.sun.tools.tuxedo.diagram.api.SCAModel;

/**
 * Holds the current model together with the scene it is shown in.
 */
public class State {
    private final SCAModel model;
    private final DiagramScene scene;

    public State( SCAModel model, DiagramScene scene) {
        this.model = model;
        this.scene = scene;
    }

    SCAModel getModel() {
        return model;
    }

   /**
    * Reads the model only, so a null model passed to the constructor makes this throw
    * NullPointerException.
    */
   boolean isApplication() {
       return model.isApplicationMode();
   }
}
