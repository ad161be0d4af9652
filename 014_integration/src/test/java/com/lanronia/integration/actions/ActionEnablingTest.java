/*
 * Checks how the drawing, layout, routing and overview actions enable against the current diagram,
 * and which calls drawing and layout make on it. currentDiagram installs a proxy diagram manager
 * whose current diagram answers read-only and kind and records every other call. It then reruns
 * the enabling check the actions share. The AfterEach step removes the manager, so no diagram
 * carries over between tests.
 */
package com.lanronia.integration.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.integration.GDProSupport;
import com.lanronia.uml.core.metamodel.diagrams.IDiagram;
import com.lanronia.uml.ui.support.applicationmanager.IProductDiagramManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The actions as the diagram window joins them; a diagram stands behind the engine's login, so the
 * cases with one set a diagram manager as the login would.
 */
class ActionEnablingTest
{
	private final GDNewClassAction draw = new GDNewClassAction();
	private final CircularLayoutAction layout = new CircularLayoutAction();
	private final BaseRoutingAction routing = new BaseRoutingAction("Straight", "Action.Straight.Tooltip", "Straight", 1);
	private final GDOverviewAction overview = new GDOverviewAction();
	private final List<String> calls = new ArrayList<>();

	@AfterEach
	void noDiagram()
	{
		GDProSupport.getGDProSupport().setDiagramManager(null);
	}

	private void currentDiagram(boolean readOnly, int kind)
	{
		IDiagram diagram = (IDiagram) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IDiagram.class },
			(p, m, a) -> {
				switch (m.getName())
				{
				case "getReadOnly": return readOnly;
				case "getDiagramKind": return kind;
				// Filename and selection answer null, so the routing case sees no link selected.
				case "getFilename": case "getSelected": return null;
				default:
					// A record is the method name followed by its argument list; for example,
					// setLayoutStyle called with 2 is recorded as setLayoutStyle[2].
					calls.add(m.getName() + (a != null ? List.of(a) : ""));
					return null;
				}
			});
		GDProSupport.getGDProSupport().setDiagramManager((IProductDiagramManager) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class[] { IProductDiagramManager.class },
			(p, m, a) -> m.getName().equals("getCurrentDiagram") ? diagram : null));
		// Enabling is worked out again here, so the assertions see the new diagram only after this
		// call.
		GDAbstractAction.checkEnabling();
	}

	@Test
	void withoutDiagramAllAreDisabled()
	{
		GDAbstractAction.checkEnabling();
		assertFalse(draw.isEnabled());
		assertFalse(layout.isEnabled());
		assertFalse(routing.isEnabled());
		assertFalse(overview.isEnabled());
	}

	@Test
	void followTheCurrentDiagram()
	{
		currentDiagram(false, 1);
		assertTrue(draw.isEnabled());
		assertTrue(layout.isEnabled());
		assertFalse(routing.isEnabled(), "no link is selected");

		currentDiagram(true, 1);
		assertFalse(draw.isEnabled());
		assertFalse(layout.isEnabled());
		assertTrue(overview.isEnabled());

		// Kind 64 is expected to keep drawing enabled but to disable layout.
		currentDiagram(false, 64);
		assertTrue(draw.isEnabled());
		assertFalse(layout.isEnabled());
	}

	@Test
	void drawingPutsTheDiagramInItsModeAndLocks()
	{
		currentDiagram(false, 1);
		draw.performAction(true);
		layout.performAction();
		assertTrue(draw.isLocked());
		draw.setLocked(false);
		// The expected list fixes the exact order of calls across drawing, layout and unlocking,
		// and the draw stays locked through the layout.
		assertEquals(List.of("enterModeFromButton[ID_VIEWNODE_UML_CLASS]", "setModeLocked[true]", "setLayoutStyle[2]",
			"enterMode[0]", "setModeLocked[false]"), calls);
	}

	@Test
	void theBranchPointToolDrawsADecisionNode()
	{
		currentDiagram(false, 1);
		new GDNewBranchPointAction().performAction();
		assertEquals("enterModeFromButton[ID_VIEWNODE_UML_DECISIONNODE]", calls.get(0));
	}
}
