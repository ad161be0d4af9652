/*
 * Shows servlet transactions as two pie charts, one of summed execution time and one of call
 * counts, with slots chosen by request method, main sector and subsector, each matched as a
 * substring of the transaction node's name. The constructor builds parallel label, time and count
 * arrays, with all GET slots first and the POST slots starting at postPosition. transactionAdded
 * and transactionRemoved read each record's execTime and pass it, positive or negated, to
 * binTransaction, which updates one slot and then creates or refreshes the charts. The first
 * binned transaction replaces the placeholder label with the time chart, its legend and the
 * time/count radio buttons. reset restores the label and zeroes the totals, and runs from the
 * Clear popup item or when the transaction count drops below one.
 */
package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.awt.piechart.PieChart;
import com.sun.tools.profiler.monitor.data.DataRecord;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * Servlet OverviewPanel - A Pie chart of Servlet transactions.
 * It gives a high level overview of servlet time and call counts.
 */

public class ServletOverviewPanel extends JPanel implements TransactionListener, ActionListener, MouseListener {

    /**
     * Running total of shown transactions; transactionRemoved resets the panel once it falls below
     * one.
     */
    private int numberOfTransactions = 0;
    
    private static final boolean debug = false;

    /**
     * Per-slot sums of execution time and call count, in the same order as labels; the constructor
     * sizes them to twice the total subsector count, 20 with the arrays below.
     */
    private int[] sectorTimes = null;
    private int[] sectorCounts = null;
    private String[] labels = null; 

    // ------- Update both arrays below together!!! ----------
    private final String[] mainSectors = {NbBundle.getMessage(ServletOverviewPanel.class, "IDENTITY"), NbBundle.getMessage(ServletOverviewPanel.class, "PORTAL"), NbBundle.getMessage(ServletOverviewPanel.class, "APPLICATION")};
    /**
     * The last entry of each row is the catch-all, and binTransaction sends static-resource names,
     * chosen by file extension, to the entry before it.
     */
    private final String[][] subSectors = {{NbBundle.getMessage(ServletOverviewPanel.class, "Authentication"), NbBundle.getMessage(ServletOverviewPanel.class, "SessionService"), NbBundle.getMessage(ServletOverviewPanel.class, "Static"), NbBundle.getMessage(ServletOverviewPanel.class, "Other")},

                                           {NbBundle.getMessage(ServletOverviewPanel.class, "This"), NbBundle.getMessage(ServletOverviewPanel.class, "and"), NbBundle.getMessage(ServletOverviewPanel.class, "Static"), NbBundle.getMessage(ServletOverviewPanel.class, "Other")},
                                           {NbBundle.getMessage(ServletOverviewPanel.class, "Static"), NbBundle.getMessage(ServletOverviewPanel.class, "Other")}}; 
    /**
     * binTransaction also treats the last main sector as the catch-all for names that match no
     * earlier one.
     */
    private final int numberOfMainSectors = subSectors.length; 

    private final String GET = NbBundle.getMessage(ServletOverviewPanel.class, "GET");
    private final String POST = NbBundle.getMessage(ServletOverviewPanel.class, "POST");
    private final String SERVLET = "";
    private final String JSP = NbBundle.getMessage(ServletOverviewPanel.class, "jsp");



    /**
     * Multipliers applied to postPosition: get maps to offset 0 and post to offset postPosition.
     */
    private final int get = 0;
    private final int post = 1;

    /**
     * Index of the first POST slot, which equals the number of GET slots (10 with the current
     * arrays).
     */
    private int postPosition = -1;

    /**
     * Set while transactionRemoved bins a transaction, so binTransaction subtracts even a zero time.
     */
    private boolean removing = false;

    private PieChart timePieChart = null;
    private PieChart countPieChart = null;

    /**
     * Sits in the center until the first transaction is binned, and again after reset.
     */
    private JLabel initialLabel;

    private ButtonGroup buttonGroup = new ButtonGroup();
    private JRadioButton timeButton = null;
    private JRadioButton countButton = null;

    private static ImageIcon timeButtonIcon;
    private static ImageIcon countButtonIcon;

    /**
     * Replaces the no-running-instances text; the label keeps this text, so it also shows after a
     * later reset.
     */
    public void notifyOfServer() {
        initialLabel.setText(NbBundle.getMessage(ServletOverviewPanel.class, "NO_TRANSACTIONS"));
        this.revalidate();
    }

    private JPanel timeLegend = null;
    private JPanel countLegend = null;

    private Box buttonBox = null;

    public ServletOverviewPanel() {

        setLayout(new BorderLayout());
        setBackground(Color.white);

        initialLabel = new JLabel(NbBundle.getMessage(ServletOverviewPanel.class, "NO_RUNNING_INSTANCES"));
        initialLabel.setVerticalAlignment(JLabel.CENTER);

        this.add(initialLabel,BorderLayout.CENTER);


        //set up arrays of strings from mainSectors and subSectors
        Vector v = new Vector(25);

        int index=0;
        // GET labels come first, one per subsector in main-sector order, so each label's position
        // matches the slot binTransaction computes.
        for  (int i = 0; i < mainSectors.length; i++) {
           int m = subSectors[i].length;
           for (int j=0; j<m; j++) {
              v.addElement(new String(NbBundle.getMessage(ServletOverviewPanel.class, "GET_")+mainSectors[i]+" "+subSectors[i][j]));
           }
        }

        // Taken before any POST label is appended, so it counts only the GET labels.
        postPosition = v.size();

        for (int i=0; i<mainSectors.length; i++) {
           int m = subSectors[i].length;
           for (int j=0; j<m; j++) {
              v.addElement(new String(NbBundle.getMessage(ServletOverviewPanel.class, "POST_")+mainSectors[i]+" "+subSectors[i][j]));
           }
        }


        int s = v.size();

        sectorTimes  = new int[s];
        sectorCounts = new int[s];

        zeroOutTotals();

        labels = new String[s];
        for (int i=0; i<s; i++) labels[i] = (String) v.elementAt(i);


        addMouseListener(this);


        timeButton = new JRadioButton(NbBundle.getMessage(ServletOverviewPanel.class, "View_Time"),true);


        timeButton.setActionCommand("time");
        timeButton.addActionListener(this);
        timeButton.setBackground(Color.white);   

        countButton = new JRadioButton(NbBundle.getMessage(ServletOverviewPanel.class, "View_Count"),false);
        countButton.setActionCommand("count");
        countButton.addActionListener(this);
        countButton.setBackground(Color.white);   
        buttonGroup.add(timeButton);
        buttonGroup.add(countButton);
       
        // Built here but added only when binTransaction creates the first chart.
        buttonBox = Box.createHorizontalBox();
        buttonBox.setBackground(Color.white);   
        buttonBox.add(Box.createHorizontalGlue());
        buttonBox.add(timeButton);
        buttonBox.add(Box.createHorizontalStrut(15));
        buttonBox.add(countButton);
        buttonBox.add(Box.createHorizontalGlue());


    }


  /**
   * zeroes out the arrays holding time and count totals
   */
    public void zeroOutTotals() {
      // Each main sector's subsector count is walked twice, once for the GET half and once for the
      // POST half, which covers every slot because the arrays were sized the same way.
      numberOfTransactions = 0;
      int count = 0;
      for (int i =0; i < subSectors.length; i++) {
         for (int j=0; j<subSectors[i].length*2; j++) {
            sectorTimes[count] = 0;
            sectorCounts[count] = 0;
            count++;
         }
      }
    }


    /**
     * The event source must be a TransactionNode, whose name decides the slot.
     */
    public void transactionAdded(TransactionEvent e) {

      TransactionNode node = (TransactionNode)e.getSource();
      Controller controller = MonitorAction.getController();
      DataRecord md = controller.getDataRecord(node);
      String str = md.getAttributeValue("execTime");
      int execTime;
      try {
         // A missing or non-numeric execTime counts as zero time but still adds one to the call
         // count.
         execTime = (new Integer(str)).intValue();
      } catch (NumberFormatException mfne) {
         execTime = 0;
         mfne.printStackTrace();
      }

      String type = node.getName();

      binTransaction(type,execTime);

      numberOfTransactions++;

    } //end of transactionAdded



    /**
     * Here the event source is an array of nodes, and each node is binned with its time negated.
     */
    public void transactionRemoved(TransactionEvent e) {

      Node[] nodes = (Node[])e.getSource();
      int length = nodes.length;

      numberOfTransactions = numberOfTransactions - length;

      // When the count drops below one, or the array is empty, all totals are cleared instead of
      // subtracted.
      if ((numberOfTransactions < 1) || (length == 0) ) {
         reset();
         return;
      }

      Controller controller = MonitorAction.getController();

      for (int i = 0; i < length; i++) {
         DataRecord md = controller.getDataRecord((AbstractNode)nodes[i]);
         String str = md.getAttributeValue("execTime");
         int execTime;
         try {
            execTime = (new Integer(str)).intValue();
         } catch (NumberFormatException mfne) {
            execTime = 0;
            mfne.printStackTrace();
         }
         String type = ((TransactionNode)nodes[i]).getName();
         // Marks a removal so binTransaction decrements the count even for zero time, since a
         // negated zero looks like an addition; finally clears the flag even if binning throws.
         removing = true;
         try {
            binTransaction(type,execTime*-1);
         } finally {
            removing = false;
         }
      }
    } //end transactionRemoved


    /**
     * Adds execTime to one time slot and plus or minus one to the matching count slot, then builds
     * or refreshes the charts.
     */
    private void binTransaction(String type, int execTime) {

      //add or subtract transaction data based on whether it's a transaction being added or removed
      int addFlag =1;
      if ((execTime < 0) || removing) addFlag = -1;

      int index; //determine whether we are looking at the Posts or Gets (so we know where to index
                 //into our main data arrays
      if (type.indexOf(GET) != -1) { 
         index = get;
      } else {
         index = post;
      }

      //loop through each mainsector, determining what row of data to index into
      int count = 0;
      for (int i =0; i<numberOfMainSectors; i++) {
         int numSubsectors = subSectors[i].length;
         // The first main sector whose name appears in the type wins, and the last sector takes
         // everything else, so exactly one slot is always updated.
         if ((type.indexOf(mainSectors[i]) != -1) || (i == (numberOfMainSectors-1))) {        
            //This transaction falls into this main sector (or in last sector any way)
            for (int j =0; j <numSubsectors; j++) {
               // In the chosen row, the first subsector named in the type wins; otherwise the
               // second-to-last entry takes .css, .htm, .gif and .jpg names, and the last entry
               // takes the rest.
               if ((type.indexOf(subSectors[i][j]) != -1) || (j == (numSubsectors-1)) || ((j == (numSubsectors-2)) && ((type.toLowerCase().indexOf(".css") != -1) || (type.toLowerCase().indexOf(".htm") != -1) || (type.toLowerCase().indexOf(".gif") != -1) || (type.toLowerCase().indexOf(".jpg") != -1)))) {
                  // Example: a POST name in the second main sector ending in .gif gives count 4
                  // and index 1*10+2 = 12, so slot 16, whose label is POST_ with that sector's
                  // Static.
                  index = index *postPosition + j;
                  sectorTimes[count+index] += execTime;
                  sectorCounts[count+index] += addFlag;
                  break;
               }
            }
            break;
         } else {
            count += numSubsectors;
         }
      }

      //Update pie chart
      if (timePieChart == null) {
         // On the first binned transaction both charts are built over the shared arrays, each
         // chart and legend gets the popup listener, and the time view replaces the placeholder.
         timePieChart = new PieChart(NbBundle.getMessage(ServletOverviewPanel.class, "Overview_of_Java_Enterprise_System_Usage"), labels, sectorTimes);

         timePieChart.addMouseListener(this);
         timeLegend = timePieChart.getLegend();
         timeLegend.addMouseListener(this);
         
         countPieChart = new PieChart(NbBundle.getMessage(ServletOverviewPanel.class, "Overview_of_Java_Enterprise_System_Usage_call_count"), labels, sectorCounts);
         countPieChart.addMouseListener(this);
         countLegend = countPieChart.getLegend();
         countLegend.addMouseListener(this);

         remove(initialLabel);
         add(timePieChart,BorderLayout.CENTER);
         add(timeLegend,BorderLayout.EAST);

         add(buttonBox,BorderLayout.SOUTH);

      } else {
         //UpdatePieChart
         timePieChart.resetChart(labels,sectorTimes);
         // Both charts get the updated arrays, so the hidden one is current when the user switches
         // views.
         countPieChart.resetChart(labels,sectorCounts);

         if ( !(timeButton.isSelected() || countButton.isSelected()) ) {
            timeButton.setSelected(true);
         }

         // Only the legend of the selected view is swapped and repainted here; the center chart
         // stays where actionPerformed put it.
         if (timeButton.isSelected()) {
            remove(timeLegend);
            add(timePieChart.getLegend(),BorderLayout.EAST);
            timePieChart.repaint();
         } else {
            remove(countLegend);
            add(countPieChart.getLegend(),BorderLayout.EAST);
            countPieChart.repaint();
         }
      }

    }


    /**
     * Nulling timePieChart makes the next binned transaction rebuild both charts and re-add the
     * buttons that removeAll dropped.
     */
    private void reset() {
         //reset
         zeroOutTotals();
         removeAll();
         add(initialLabel,BorderLayout.CENTER);
         timePieChart = null;
         timeButton.setSelected(true);
         repaint();
         revalidate();

    }


    /**
     * The Clear item and the two radio buttons are told apart by action command; any command other
     * than clear or time shows the count view.
     */
    public void actionPerformed (ActionEvent e) {

      AbstractButton b = (AbstractButton)e.getSource();

      String command = b.getActionCommand();

      if (command.equals("clear")) {
         reset();
      } else if (command.equals("time")) {
         // The east legend and the center chart are swapped together, and revalidate then lays out
         // the new components.
         remove(countLegend);
         add(timePieChart.getLegend(),BorderLayout.EAST);
         remove(countPieChart);
         add(timePieChart,BorderLayout.CENTER);
      } else {
         remove(timeLegend);
         add(countPieChart.getLegend(),BorderLayout.EAST);
         remove(timePieChart);
         add(countPieChart,BorderLayout.CENTER);
      }
     
      repaint(); 
      revalidate();

    }

    /**
     * Builds a new popup with a Clear item on every call and shows it at the pointer only for
     * button 3.
     */
    private void maybeShowPopup(MouseEvent e) {

        JPopupMenu popup = new JPopupMenu();
        JMenuItem clear = new JMenuItem (NbBundle.getMessage(ServletOverviewPanel.class, "Clear"));
        clear.setActionCommand("clear");
        clear.addActionListener(this);
        popup.add(clear);


        if ((e.getButton() == MouseEvent.BUTTON3) ) {
           popup.show(this, e.getX(), e.getY());
        }


    }

    //------- MOUSE LISTENER METHODS ---------

    public void mouseClicked(MouseEvent e) {
        // Press, release and click all call this, so the button check in maybeShowPopup decides
        // whether a popup appears.
        maybeShowPopup(e);
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        maybeShowPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        maybeShowPopup(e);
    }


    static {
      // Loaded once for the class; any failure, including a missing resource, is printed and does
      // not stop class loading.
      try {
        timeButtonIcon = new ImageIcon(ServletOverviewPanel.class.getResource("/com/sun/tools/profiler/monitor/client/icons/timestamp.gif"));
        countButtonIcon = new ImageIcon(ServletOverviewPanel.class.getResource("/com/sun/tools/profiler/monitor/client/icons/count.gif"));
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
}
