/*
 * Drawing action whose draw mode is ID_VIEWNODE_UML_ASSEMBLYCONNECTOR_INITIALEDGE; it reuses the
 * AssemblyConnector icon rather than one of its own name.
 */
package com.lanronia.integration.actions;

@SuppressWarnings("serial")
public class GDAssemblyConnectorInitialEdgeAction extends BaseDrawingAction
{
    public GDAssemblyConnectorInitialEdgeAction()
    {
        super("New AssemblyConnectorInitialEdge", "Action.AssemblyConnectorInitialEdge.ToolTip", "AssemblyConnector",
                "ID_VIEWNODE_UML_ASSEMBLYCONNECTOR_INITIALEDGE", true, 1);
    }

}
