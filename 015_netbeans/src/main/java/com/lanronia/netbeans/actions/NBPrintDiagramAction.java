package com.lanronia.netbeans.actions;

import com.lanronia.integration.actions.PrintDiagramToolBarAction;

/**
 * File menu's print entry for the current diagram.
 */
@SuppressWarnings("serial")
public class NBPrintDiagramAction extends PrintDiagramToolBarAction
{
}
