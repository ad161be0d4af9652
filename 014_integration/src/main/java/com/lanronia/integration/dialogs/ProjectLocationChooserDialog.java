/*
 * Lets the user pick a project name and the folder it will live in, and builds the project file
 * from the two. The folder field follows the name as the user types. Document events on the name
 * field call projectNameChanged, which replaces or appends the name segment of the folder path. A
 * workspace change rebuilds the folder as the workspace's parent plus the name. Each of these ends
 * in checkOkEnabling, so OK is enabled only while both the workspace and the project file pass
 * isLegalFile. After the dialog is disposed, callers read isCancelled and the name, path and file
 * getters.
 */
package com.lanronia.integration.dialogs;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.integration.Preferences;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ProjectLocationChooserDialog extends AbstractLocationChooserDialog {
	JPanel panel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel lblDesc = new JLabel();
	JPanel pnlProject = new JPanel();
	JTextField txtProjectPath = new JTextField();
	JButton cmdProjectPathChooser = new JButton();
	JButton cmdOk = new JButton();
	JButton cmdCancel = new JButton();
	
	/**
	 * Set only when the user confirms the cancel prompt. Accepting with OK leaves it false, so
	 * callers tell the two outcomes apart by this flag.
	 */
	boolean cancelled = false;

	/**
	 * Name the path field was last built from. projectNameChanged compares the path's last segment
	 * against it to decide between replacing that segment and appending a new one.
	 */
	protected String oldProjectName;
	
	/**
	 * Null means getWorkspaceLocation falls back to the preference default.
	 */
	protected String workspaceLocation;
	JTextField txtProjectName = new JTextField();
	JLabel lblProjectName = new JLabel();
	JLabel lblProjectPath = new JLabel();

	public ProjectLocationChooserDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
			// A fixed size is set after pack because the content pane uses a null layout, with
			// each control placed by absolute bounds.
			setSize(423, 256);
			if(frame != null)
				centerDialog(frame);
			setResizable(false);			
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ProjectLocationChooserDialog() {
		this(null, "", true);		
	}

	private void jbInit() throws Exception {
		setTitle(GDProSupport.getString("Dialog.ProjectLocationChooser.Title"));
		// Closing the window goes through the same confirmation as Cancel, so the window stays
		// open if the user answers No.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelPressed(null);
			}
		});
		panel1.setLayout(gridBagLayout1);
		getContentPane().setLayout(null);
		panel1.setBounds(new Rectangle(400, 0, 0, 0));
        lblDesc.setText(GDProSupport.getString("Dialog.ProjectLabel.Text"));
		lblDesc.setBounds(new Rectangle(11, 16, 400, 23));
		pnlProject.setBounds(new Rectangle(6, 46, 403, 129));
		pnlProject.setLayout(null);
		pnlProject.setBorder(
				BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(GDProSupport.getString("Dialog.ProjectBorder.Text")),
					BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		txtProjectPath.setBounds(new Rectangle(11, 95, 350, 22));
		txtProjectPath.setText("");
		cmdProjectPathChooser.setText(GDProSupport.getString("Dialog.FileChooser.Text"));
		cmdProjectPathChooser
			.setBounds(new Rectangle(365, 95, 26, 22));
		cmdProjectPathChooser.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseProjectPath();
			}
		});
		cmdOk.setBounds(new Rectangle(249, 186, 73, 25));
		cmdOk.setText(GDProSupport.getString("labels.ok"));
		cmdOk.setDefaultCapable(true);
		cmdOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				okPressed(ae);
			}
		});
		cmdCancel.setBounds(new Rectangle(334, 186, 73, 25));
		cmdCancel.setText(GDProSupport.getString("labels.cancel"));
		cmdCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				cancelPressed(ae);
			}
		});
		sizeButtons(cmdOk, cmdCancel);
		// Releasing Escape anywhere in the window also leads to the cancel confirmation.
		getRootPane().registerKeyboardAction(
			new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					cancelPressed(evt);
				}
			},
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().setDefaultButton(cmdOk);
		txtProjectName.setBounds(new Rectangle(11, 46, 381, 22));
		txtProjectName.getDocument().addDocumentListener(
			new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
				}
				public void insertUpdate(DocumentEvent e) {
					projectNameChanged();
				}
				public void removeUpdate(DocumentEvent e) {
					projectNameChanged();
				}
			});
		// With an empty name the path starts as the workspace's parent folder, provided the
		// workspace location is not blank.
		setProjectName(""); // just to set up initial calculations of dependent fields.
        lblProjectName.setDisplayedMnemonic(GDProSupport.getString("Labels.ProjectName.Mnemonic").charAt(0));
		lblProjectName.setLabelFor(txtProjectName);
		lblProjectName.setText(GDProSupport.getString("Labels.ProjectName"));
		lblProjectName.setBounds(new Rectangle(11, 23, 298, 16));
		lblProjectPath.setBounds(new Rectangle(11, 74, 298, 16));
        lblProjectPath.setDisplayedMnemonic(GDProSupport.getString("Labels.Location.Mnemonic").charAt(0));
		lblProjectPath.setText(GDProSupport.getString("Labels.Location"));
		lblProjectPath.setLabelFor(txtProjectPath);
		getContentPane().add(panel1, null);
		getContentPane().add(lblDesc, null);
		getContentPane().add(pnlProject, null);
		pnlProject.add(txtProjectName, null);
		pnlProject.add(lblProjectPath, null);
		pnlProject.add(txtProjectPath, null);
		pnlProject.add(cmdProjectPathChooser, null);
		pnlProject.add(lblProjectName, null);
		getContentPane().add(cmdOk, null);
		getContentPane().add(cmdCancel, null);
		checkOkEnabling();
	}

	/**
	 * Setting the text fires the name listener first. Then oldProjectName is pinned to the new
	 * name and the path is rebuilt from the workspace. The last projectNameChanged finds the path
	 * already ending in that name and leaves it alone. Example: workspace /home/u/ws and name P
	 * give path /home/u/P.
	 */
	public void setProjectName(String projectName) {
		txtProjectName.setText(projectName);
		oldProjectName = projectName;
		workspaceLocationChanged();
		projectNameChanged();
	}

    /**
     * Replaces the titled border outright and keeps the same 5-pixel inner padding. A null title
     * leaves the current border unchanged.
     */
    public void setPanelBorderTitle(String title) {
        if(pnlProject != null && title != null) {
            pnlProject.setBorder(null);
            pnlProject.setBorder(
                    BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(title),
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        }
    }

    public void setLocationLabel(String label) {
       if(lblProjectPath != null)
           lblProjectPath.setText(label);
    }

    /**
     * Swaps the one-line label for a read-only, transparent, unfocusable text pane in the same
     * area, so that a longer description can wrap.
     */
    public void setLargeDescription(String desc) {
        getContentPane().remove(lblDesc);

        JTextPane tpnDesc = new JTextPane();
        tpnDesc.setText(desc);
        tpnDesc.setBounds(new Rectangle(11, 12, 400, 45));
        tpnDesc.setOpaque(false);
        tpnDesc.setBorder(null);
        tpnDesc.setEditable(false);
        tpnDesc.setMaximumSize(new Dimension(400, 45));
        tpnDesc.setMinimumSize(new Dimension(400, 45));
        tpnDesc.setFocusable(false);

        getContentPane().add(tpnDesc, null);
    }

    
	public String getProjectPath() {
		return txtProjectPath.getText();
	}

	public void setProjectPath(String projectPath) {
		txtProjectPath.setText(projectPath);
	}

	public String getProjectName() {
		return txtProjectName.getText();
	}

	/**
	 * The file sits inside the path folder and is named after the project with an .etd extension.
	 * Path /home/u/P and name P give /home/u/P/P.etd. It is null if either field is blank, and
	 * that null is what checkOkEnabling and isInputValid receive.
	 */
	public File getProjectFile() {
        String path = getProjectPath();
        String name = getProjectName();
		if(path != null && path.trim().length() > 0 &&
           name != null && name.trim().length() > 0) {
			return new File(path, name + ".etd");
        }
		else
			return null;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * The current path is kept when the chooser returns null.
	 */
	private void chooseProjectPath() {
		File f = chooseProjectPath(getProjectPath(), getProjectName());
		if(f != null)
			setProjectPath(f.toString());
	}
	
	protected String getWorkspaceLocation() {
		// An empty string is kept rather than replaced by the default. Callers then treat it as no
		// valid location.
		return workspaceLocation == null ? Preferences.getDefaultWorkspacePath() : workspaceLocation;
	}
	
	public void setWorkspaceLocation(String workspaceLocation) {
		this.workspaceLocation = workspaceLocation;
		workspaceLocationChanged();
	}
	
	/**
	 * Rebuilds the path as a sibling of the workspace: workspace /home/u/ws with name P gives
	 * /home/u/P. A blank workspace location leaves the path untouched, but the OK state is still
	 * rechecked.
	 */
	private void workspaceLocationChanged() {
		String loc = getWorkspaceLocation();
		boolean validLocation = loc != null && loc.trim().length() > 0;
		File floc = validLocation ? new File(loc) : null;
		String projectName = getProjectName();
		if(floc != null && projectName != null && floc != null) {
			txtProjectPath.setText(new File(floc.getParent(), projectName).toString());
		}
		checkOkEnabling();
	}

	/**
	 * Handles three cases. An empty path becomes the bare name. A path ending in the old name has
	 * that segment replaced: /home/u/Ab with old name Ab and new name Abc gives /home/u/Abc. Any
	 * other path gets the new name appended: /home/u gives /home/u/Abc.
	 */
	protected void projectNameChanged() {
		String projectPath = getProjectPath();
		String newProjectName = getProjectName(); 
		try {
			if(projectPath == null || projectPath.trim().length() == 0)
				setProjectPath(newProjectName);
			else {
				try {
					File projPath = new File(projectPath);
					String name = projPath.getName();
					if(name != null && name.equals(oldProjectName))
						setProjectPath(new File(projPath.getParent(), newProjectName).toString());
					else
						setProjectPath(new File(projPath, newProjectName).toString());
				}
				catch (Exception ex) {
					Log.stackTrace(ex);
				}
			}
		}
		finally {
			// Recorded in finally so that the next keystroke compares against this name, even if
			// building the path threw.
			oldProjectName = newProjectName;
			checkOkEnabling();
		}
	}
	
	protected void checkOkEnabling() {
		String loc = getWorkspaceLocation();
		boolean validLocation = loc != null && loc.trim().length() > 0;
		File wksFile = validLocation ? new File(loc) : null;

		File prjFile = getProjectFile();
		// Runs after every name or workspace change, so the button follows the fields as they are
		// edited.
		cmdOk.setEnabled(isLegalFile(wksFile) && isLegalFile(prjFile));
	}

	void okPressed(ActionEvent e) {
		// Invalid input leaves the dialog open with cancelled still false.
		if(isInputValid())
			dispose();
	}

	void cancelPressed(ActionEvent e) {
		int n = JOptionPane.showConfirmDialog(this,
				GDProSupport.getString("Dialog.ConfirmProjectDisconnect.Text"),
				GDProSupport.getString("Dialog.ConfirmProjectDisconnect.Title"),
				JOptionPane.YES_NO_OPTION);

		// Answering No, or closing the prompt itself, keeps this dialog open and unchanged.
		if(n == JOptionPane.YES_OPTION) {
			cancelled = true;
			dispose();
		}
	}
	
	public static void main(String[] args) {
		     
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {}
        
        LocationChooserDialog dialog = new LocationChooserDialog();
		dialog.show();
	}
    
    /**
     * A stricter check that runs only when OK is pressed. It uses the same workspace and project
     * file that checkOkEnabling tests.
     */
    protected boolean isInputValid() {
    	return isWorkspaceValid(getWorkspaceLocation()) && isProjectValid(getProjectFile());
    }
}
