/*
 * Renders a titled, numbered list of guide steps as one Swing panel: a bold title area sits above
 * a vertical stack of DeveloperGuideStep components. The constructor builds the whole tree at
 * once, so the steps must be complete when passed in. Step numbers are assigned here from each
 * step's array index. A private writeHtml routine can also dump the title, steps and item
 * descriptions as an HTML table.
 */
package com.sun.tools.profiler.awt.guide;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DeveloperGuidePanel extends JPanel {
    String title;
    DeveloperGuideStep[] steps;
    private Color titleColor;
    JPanel stepsPanel;
    JPanel topPanel;
    public final static int WIDTH = 250;
    /**
     * Counts panels constructed in this JVM; writeHtml puts it in the file name so each panel's
     * export gets its own number.
     */
    private static int panelCount = 0;
    
    
    /** Construct a new DeveloperGuidePanel with the specified title and list of steps 
      */
    public DeveloperGuidePanel(String title, DeveloperGuideStep[] steps) {
        panelCount++;
        this.title = title;
        this.steps = steps;
        titleColor = new Color(207, 198, 251);  // bluish
        setBackground(Color.WHITE);
        initialize();
    }
    
    private void writeHtml() {
        PrintWriter out = null;
        String[] color = { "#ccccff", 
                           "#e6e6ff"
                         };

        try {
            out = new PrintWriter(new FileWriter(new File("c:\\Temp\\Html" + panelCount + ".html")), true);
            out.println("<html><head><title>" + title + "</title></head>"); // NOI18N
            out.println("<body bgcolor=#FFFFFF>"); // NOI18N
            out.println("<table>"); // NOI18N
            out.println("\t<tr height=50 BGCOLOR=#9999cc><th valign=center colspan=2>" + title + "</th></tr>"); // NOI18N
            for (int i=0; i<steps.length; i++) {
                // Rows alternate shades by parity: steps 0 and 2 get #ccccff, step 1 gets #e6e6ff;
                // the row labels here count from zero, so the first reads Step 0.
                String c = color[i%2];
                DeveloperGuideStep step = steps[i];
                out.println("\t<tr BGCOLOR=" + c + ">"); // NOI18N
                out.println("\t\t<td valign=top width=100>Step " + i + ": </td>"); // NOI18N
                out.println("\t\t<td>" + step.getTitle() + "<br>"); // NOI18N
                DeveloperGuideItem[] items = step.getItems();
                if (items != null) {
                    for (int j=0; j<items.length; j++) {
                        String d = items[j].getDescription();
                        out.println("\t\t\t\t<li>"); // NOI18N
                        out.println("\t\t\t\t\t" + d + ""); // NOI18N
                        out.println("\t\t\t\t</li>"); // NOI18N
                    }
                    out.println("\t\t</td>"); // NOI18N
                    out.println("\t</tr>"); // NOI18N
                }
            }
            out.println("</table>"); // NOI18N
            out.println("</body>"); // NOI18N
            out.println("</html>"); // NOI18N
            out.flush();
        }
        catch (IOException ioe) {
            if (out != null) {
                out.flush();
            }
            // Only opening the file can land here, since PrintWriter swallows write errors; the
            // failure is printed and nothing reaches the caller.
            ioe.printStackTrace();
        }
    }
    
    public String getTitle() {
        return title;
    }
    
    private void initialize() {
        topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        
        JTextArea name = new JTextArea(title);
        Font font = name.getFont();
        name.setFont(font.deriveFont(Font.BOLD, 14));
        name.setBackground(new Color(187, 174, 249));
        name.setAlignmentX(LEFT_ALIGNMENT);
        name.setLineWrap(true);
        name.setWrapStyleWord(true);
        topPanel.add(Box.createVerticalStrut(4));
        topPanel.add(name);
        topPanel.add(Box.createVerticalStrut(4));
        topPanel.setBackground(titleColor);
        
        stepsPanel = new JPanel();
        stepsPanel.setLayout(new BoxLayout(stepsPanel, BoxLayout.Y_AXIS));
        stepsPanel.add(Box.createVerticalStrut(4));
        stepsPanel.setBackground(Color.WHITE);

        for (int i=0; i<steps.length; i++) {
            DeveloperGuideStep step = steps[i];
            // Numbering starts at one, so index 0 shows as "1." followed by its title; adding a
            // step here takes it out of any container it was already in.
            step.setPosition(i+1);
            step.setAlignmentX(LEFT_ALIGNMENT);
            stepsPanel.add(step);
            stepsPanel.add(Box.createVerticalStrut(4));
        }
        // The trailing glue absorbs spare height so the steps stay packed at the top.
        stepsPanel.add(Box.createVerticalGlue());
        
        topPanel.add(stepsPanel);

        // The layout is handed both this panel and topPanel, which is the only child added below.
        setLayout(new VerticalZoomingLayout(this, topPanel));
        
        add(topPanel);
    }
}
