/*
 * Opens a modal dialog over the main frame that lists file systems and returns the one the user
 * picks. The constructor builds the grid layout, fills the list through setFileSystems, and sizes
 * and centres the window. updateList keeps the list contents, the default selection and the OK
 * button's enabled state in step with the filesystems field. OK stores the highlighted entry and
 * disposes the dialog. Cancel, Escape and the close box dispose it without storing anything, so
 * getSelected stays null. The mount button asks ProjectController for a directory, mounts it, and
 * reloads the list from the writable file systems.
 */
package com.lanronia.netbeans.dialogs;

import com.lanronia.integration.Log;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.NBUtils;
import com.lanronia.netbeans.ProjectController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import org.openide.DialogDescriptor;
import org.openide.filesystems.AbstractFileSystem;
import org.openide.util.Utilities;

/**
 * Modal dialog for choosing one of the given file systems,
 * with the option to mount a new one.
 */
public final class FileSystemChooser extends JDialog
{
    private JButton buttonOk;
    private JButton buttonCancel;
    private JButton buttonMount;
    /**
     * Set only by doOk; read by callers through getSelected once the dialog has closed.
     */
    private AbstractFileSystem selected = null;
    private JList nodeList;
    private AbstractFileSystem [] filesystems;
    /**
     * Preferred size captured at the end of construction; the resize listener keeps the window
     * from shrinking below it.
     */
    private Dimension minimumSize;
    
	public FileSystemChooser ( Container parentContainer, String dialogTitle, String message, AbstractFileSystem [] fileSystems )
	{
		// modal
		super( NBUtils.getMainFrame(), true ); 
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().registerKeyboardAction(
            new java.awt.event.ActionListener() { 
                public void actionPerformed(ActionEvent evt) { 
                    setVisible(false);
			        dispose();       
                    }
                }, 
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
            JComponent.WHEN_IN_FOCUSED_WINDOW 
            ); 
		setTitle( dialogTitle );
		// With no container given, the content goes into this dialog's own content pane; a
		// supplied container receives every component instead.
		if ( parentContainer == null ) 
			parentContainer = getContentPane();

        JTextPane label;
        GridBagConstraints constraints;

		// The layout reports its preferred size as its minimum, so components are not squeezed
		// below their preferred sizes when space is short.
		parentContainer.setLayout( 
        new GridBagLayout()
        {
            public Dimension minimumLayoutSize(Container target)
            {
                return preferredLayoutSize(target);
            }        
        }
        );

		label = new JTextPane();
        label.setMaximumSize(new Dimension(300, 100));
        label.setMinimumSize(new Dimension(200, 55));
        label.setEditable(false);
        label.setText(message);
        label.setBorder(null);
        label.setOpaque(false);
		constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets( 12, 12, 2, 12);
		parentContainer.add( label, constraints );

		// Adding JList with file system names 

		nodeList = new AutoscrollJList();
		nodeList.setCellRenderer( new IndexedListCellRenderer() );

		nodeList.setVisibleRowCount( 15 );
		nodeList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		// Runs before buttonOk exists, which is why updateList checks buttonOk for null; the OK
		// state is set explicitly a few lines later.
		this.setFileSystems( fileSystems );
		
		constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;   // no horizontal space available if 0
		constraints.weighty = 1.0;   // no vertical space available if 0  
		constraints.insets = new Insets( 0, 12, 11, 11 );
		JScrollPane listPanel = new JScrollPane( nodeList );
		parentContainer.add( listPanel, constraints );

		// Create the button panel
		JPanel buttonBar = new JPanel();

		buttonOk = new JButton( DescribeModule.getString( "Button.Ok.Text" ) );
		// An empty mnemonic string makes charAt(0) throw; the catch leaves the button without a
		// mnemonic instead of failing construction.
		try {
			buttonOk.setMnemonic( DescribeModule.getString( "Button.Ok.Mnemonic" ).charAt(0) );
			}
		catch ( java.lang.StringIndexOutOfBoundsException e ) {}
		buttonOk.setDefaultCapable(true);
        this.getRootPane().setDefaultButton( buttonOk );
        // OK is enabled only when at least one file system is given; with null or empty input the
        // user can only cancel or mount a new one.
        buttonOk.setEnabled( filesystems != null && filesystems.length > 0 );
		buttonCancel = new JButton( DescribeModule.getString( "Button.Cancel.Text" ) );
		try {
			buttonCancel.setMnemonic( DescribeModule.getString( "Button.Cancel.Mnemonic" ).charAt(0) );
			}
		catch ( java.lang.StringIndexOutOfBoundsException e ) {}

		buttonBar.setLayout( new GridBagLayout() );

		constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets( 0, 0, 11, 11);
		buttonBar.add( buttonOk, constraints);

		constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets( 0, 0, 11, 11 );
		buttonBar.add(  buttonCancel, constraints );

		buttonOk.addActionListener( 
		new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				doOk();
				}} );
					
			buttonCancel.addActionListener( 
			new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();       
                }});

		buttonMount = new JButton( DescribeModule.getString( "Button.MountFS.Text" ) );
		try {
			buttonMount.setMnemonic( DescribeModule.getString( "Button.MountFS.Mnemonic" ).charAt( 0 ) );
			}
		catch ( java.lang.StringIndexOutOfBoundsException e ) {}
		buttonMount.addActionListener( 
		new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				mountNewFS();
				}} );

		constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.insets = new Insets(0, 11, 11, 11);
		// The mount button sits at the left of the bottom row, and the OK/Cancel bar sits at the
		// right of the same row.
		parentContainer.add(buttonMount, constraints);


		constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
		constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
		parentContainer.add(buttonBar, constraints);
			
		// pack sets the natural size, and findCenterBounds then places a window of that size in
		// the middle of the screen.
		pack();
		setSize( this.getPreferredSize() );
		setBounds(Utilities.findCenterBounds(getSize()));
		Rectangle bounds = getBounds();
		// A window taller than it is wide becomes a square, and x moves left by half the extra
		// width to stay centred. Example: 300x400 at x=500 becomes 400x400 at x=450.
		if ( bounds.width < bounds.height ) {
			int diff = bounds.height - bounds.width;
			bounds.x -= diff / 2;
			bounds.width = bounds.height;
			setBounds(bounds);
			}
		buttonOk.requestFocus();
		this.minimumSize = this.getPreferredSize();
		addComponentListener( 
			new ComponentAdapter() {
                // Each dimension is clamped separately. With a 350x420 minimum, a drag to 300x500
                // is reset to 350x500.
                public void componentResized (ComponentEvent e ) {
					Dimension ed = e.getComponent().getSize();
					if ( ed.width < minimumSize.width ) 
						ed.width = minimumSize.width;
					if ( ed.height < minimumSize.height )
						ed.height = minimumSize.height;
					e.getComponent().setSize( ed );
				} 
			} );
	} // FileSystemChooser () ...


	/**
	 * Null input leaves the list as it was. Otherwise the list shows the array, and row 0 is
	 * selected when no row is selected after the data is replaced.
	 */
	private void updateList()
		{
		if ( filesystems != null ) {
			nodeList.setListData(filesystems);
			if ( filesystems.length > 0 && nodeList.getSelectedIndex() == -1 )
				{
				nodeList.setSelectedIndex(0);
				}
			}
		if ( buttonOk != null )
	        buttonOk.setEnabled( filesystems != null && filesystems.length > 0 );
		} // updateList () ...
	

	/**
	 * getSelectedValue gives null when no row is selected, so selected can still be null after OK.
	 */
	private void doOk () {
		selected = (AbstractFileSystem) nodeList.getSelectedValue();
		setVisible( false );
		dispose();       
		}
	
	/**
	 * Nothing happens if no directory is chosen. After a mount the list is rebuilt from every
	 * writable file system and its last entry is selected. Any exception is logged and the dialog
	 * stays open.
	 */
	private void mountNewFS () {
		java.io.File mountfile = ProjectController.getDirectoryForMount();
		if ( mountfile != null ) {
			try {
				ProjectController.mountDescribeFileSystem( mountfile );
				ArrayList fsList = ProjectController.getWritableFileSystems();
				AbstractFileSystem [] fsArray = new AbstractFileSystem [fsList.size()];
				fsList.toArray(fsArray);
				this.setFileSystems( fsArray );
				if ( fsArray != null && fsArray.length > 0 ) 
					nodeList.setSelectedIndex( fsArray.length - 1 );
				}
			catch ( Exception ex ) {
				Log.stackTrace( ex );
				}
			} // if mountfile != null ...
		} // mountNewFS () ...
	

	/**
	 * Public so callers can replace the list after construction; it also drives the OK button's
	 * enabled state through updateList.
	 */
	public void setFileSystems ( AbstractFileSystem [] filesystems ) {
		this.filesystems = filesystems;
		updateList();
		}
	
	public void setObject(  Object bean ) {
		}
	
	public AbstractFileSystem getSelected () {
		return selected;
		}
	
	/**
	 * The autoscroll node list.
	 */
	private static class AutoscrollJList extends JList implements Autoscroll {
		/**
		 * Returned to drag-and-drop as the autoscroll region; top and bottom insets equal to the
		 * full list height make every position within the list count.
		 */
		Insets scrollInsets;
		/**
		 * 15-pixel bands at the top and bottom of the visible area where autoscroll actually moves
		 * the view. Only getAutoscrollInsets sets them, so it must run before autoscroll.
		 */
		Insets realInsets;
		JViewport viewport;
		static final long serialVersionUID = 5495776972406885734L;
		/**
		 * @param pt the point containing the current cursor position
		 */
		public void autoscroll( Point pt ) {
			JViewport viewport = getViewport();
			Point viewPos = viewport.getViewPosition();
			int vh = viewport.getExtentSize().height;
			// Example: view at y=100, cursor at y=110; 10 is within 15, so the view moves up to
			// max(85, 0) = 85.
			if ( (pt.y - viewPos.y) <= realInsets.top ) {
				viewport.setViewPosition(new Point(viewPos.x, Math.max(viewPos.y - realInsets.top, 0)));
				}
			else if ( (viewPos.y + vh - pt.y) <= realInsets.bottom ) {
				// ymax is the furthest the view can scroll. Example: with the view at 100 and 200
				// pixels visible, a cursor at 290 is 10 from the bottom, so the view moves to
				// min(115, ymax).
				int ymax = getHeight() - vh;
				viewport.setViewPosition(new Point(viewPos.x, Math.min(viewPos.y + realInsets.bottom, ymax)));
				}
			} // autoscroll () ...
    
		/**
		 * @return the insets describing the autoscroll region
		 */
		public Insets getAutoscrollInsets() {
			if ( scrollInsets == null ) {
				int height = getHeight();
				scrollInsets = new Insets ( height, 0, height, 0 );
				realInsets = new Insets ( 15, 0, 15, 0 );
				}
			return scrollInsets;
		    } // getAutoscrollInsets () ...
        
		/**
		 * Walks up the parent chain to the nearest JViewport and caches it. It returns null if the
		 * list isn't inside one, and in that case it searches again on the next call.
		 */
		JViewport getViewport() {
			if ( viewport == null ) {
				Component c = this;
				while ( !(c instanceof JViewport) && (c != null) )
					c = c.getParent();
				this.viewport = (JViewport) c;
				} // if viewport null ...
			return this.viewport;
			} // getViewport () ...
		}
		

	/**
	 * Renders each list entry as the file system's display name beside an icon, using the list's
	 * own selection colours, font and enabled state.
	 */
	private final static class IndexedListCellRenderer extends JLabel implements ListCellRenderer {
		private static ImageIcon shortIcon = null;
		
		public java.awt.Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Every list value must be an AbstractFileSystem, or this cast throws.
			String text = ((AbstractFileSystem) value).getDisplayName();
			setText( text );
			// The icon is loaded lazily and shared by all renderer instances through the static
			// field. The resource path is resolved relative to DialogDescriptor's package.
			if ( shortIcon == null ) {
				try {
					java.net.URL iconURL = DialogDescriptor.class.getResource("resources/localFS.gif");
					shortIcon = new ImageIcon( iconURL );
					Log.out("Got shortIcon " + shortIcon );
					}
				catch ( Exception ex ) {
					Log.stackTrace( ex );
					}
				}
				
			setIcon( shortIcon );
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				} 
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
				} 
			setEnabled(list.isEnabled());
			setFont(list.getFont());
			// Opacity is needed for the background colours chosen above to be painted. The same
			// label is reused and returned for every cell.
			setOpaque(true);
			return this;
			
			}
		} // IndexedListCellRenderer class...
	} // FileSystemChooser class ...
