/*
 * Tests that the OK button follows the project name and that a legal name gives the project file
 * Shop/Shop.etd in the workspace's folder. It also checks that pressing OK while that project
 * exists as a folder shows an error and leaves the dialog not cancelled.
 */
package com.lanronia.integration.dialogs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs on the virtual display the test JVM is started on (src/test/xvfb/bin/java).
 */
class ProjectLocationChooserDialogTest
{
	@TempDir
	Path dir;

	@Test
	void okFollowsTheNameAndAnInvalidProjectIsRefused() throws Exception
	{
		ProjectLocationChooserDialog dialog = new ProjectLocationChooserDialog();
		dialog.setWorkspaceLocation(new File(dir.toFile(), "ws.etw").getPath());
		assertFalse(dialog.cmdOk.isEnabled());

		dialog.setProjectName("a*b");
		assertFalse(dialog.cmdOk.isEnabled());

		dialog.setProjectName("Shop");
		assertTrue(dialog.cmdOk.isEnabled());
		assertTrue(dialog.getProjectFile().equals(new File(dir.toFile(), "Shop" + File.separator + "Shop.etd")));
		assertTrue(dialog.isInputValid());

		// An existing project that is a folder is refused with a message, and the dialog stays.
		dialog.getProjectFile().mkdirs();
		// okPressed blocks on the modal refusal, so a second thread checks every 50 ms for any
		// other showing dialog and disposes it. If the thread is still alive after ten seconds, no
		// refusal appeared.
		Thread closer = new Thread(() -> {
			while (true)
			{
				for (Window w : Window.getWindows())
				{
					if (w instanceof JDialog && w != dialog && w.isShowing())
					{
						w.dispose();
						return;
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		closer.start();
		dialog.okPressed(null);
		closer.join(10000);
		assertFalse(closer.isAlive(), "the refusal was shown");
		assertFalse(dialog.isCancelled());
		dialog.dispose();
	}
}
