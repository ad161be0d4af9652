/*
 * Tests the action that wraps an add-in button for a menu item. Its proxies report the name E&xit,
 * followed by a tab and shortcut text, and a sensitivity chosen by each test.
 */
package com.lanronia.integration.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.lanronia.uml.core.addinframework.IAddInButton;
import com.lanronia.uml.core.addinframework.IAddInButtonSupport;

import java.awt.event.KeyEvent;
import java.lang.reflect.Proxy;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

/**
 * An add-in's button as the add-in menus put it in a menu item.
 */
class GDDynamicMenuInvokerActionTest
{
	private static <T> T proxy(Class<T> type, Object sensitive)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
			(p, m, a) -> m.getName().equals("getName") ? "E&xit\tCtrl+Q" : m.getName().equals("getSensitive") ? sensitive : null));
	}

	@Test
	void theMenuItemShowsTheNameAndBindsTheMnemonicKey()
	{
		JMenuItem item = new JMenuItem(new GDDynamicMenuInvokerAction(null, proxy(IAddInButton.class, true),
			proxy(IAddInButtonSupport.class, null)));
		// The expected text drops the ampersand and everything from the tab on, and the letter
		// after the ampersand, x, becomes the mnemonic VK_X.
		assertEquals("Exit", item.getText());
		assertEquals(KeyEvent.VK_X, item.getMnemonic());
	}

	@Test
	void withoutButtonSupportTheButtonsSensitivityIsShown()
	{
		GDDynamicMenuInvokerAction action = new GDDynamicMenuInvokerAction(proxy(IAddInButton.class, false));
		assertFalse(action.isEnabled());
		// Performing with a null event and no button support must not throw.
		action.actionPerformed(null);
	}
}
