/*
 * Writes report pages as HTML text through a buffered PrintWriter opened on a file. Block tags
 * such as html, tr, ul or blockquote end their own line, while openers such as td, li, dt or title
 * print no newline, so the text that follows stays on the same line until the matching end method
 * closes it. Strings are printed as given, with no escaping, so a caller passing text with markup
 * characters gets them into the page unchanged.
 */
package com.sun.tools.doclets.util;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;

/**
 * Writes an HTML file: each tag method prints its tag on a line of its own, and the text between
 * tags goes through the PrintWriter methods.
 */
public class HtmlTagWriter extends PrintWriter {

  // opens the file at path, in the given charset (null: the platform's)
  public HtmlTagWriter(String path, String charset) throws IOException {
    // The output goes through a BufferedWriter, so nothing reaches the file until flush or close.
    // A charset name the JVM does not know makes the OutputStreamWriter throw
    // UnsupportedEncodingException, which is an IOException.
    super(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path),
      charset==null ? Charset.defaultCharset().name() : charset)));
  }

  public void html(){ println("<html>"); }
  public void htmlEnd(){ println("</html>"); }
  public void head(){ println("<head>"); }
  public void headEnd(){ println("</head>"); }
  /**
   * No newline here, so the title text printed next sits inside the element and titleEnd closes
   * it.
   */
  public void title(){ print("<title>"); }
  public void titleEnd(){ println("</title>"); }
  public void body(String bgcolor){ println("<body bgcolor=\""+bgcolor+"\">"); }
  public void bodyEnd(){ println("</body>"); }

  public void h1(String s){ println("<h1>"+s+"</h1>"); }
  public void h2(String s){ println("<h2>"+s+"</h2>"); }
  public void h3(String s){ println("<h3>"+s+"</h3>"); }
  public void h4(String s){ println("<h4>"+s+"</h4>"); }
  public void p(){ println("<p>"); }
  public void br(){ println("<br>"); }
  public void space(){ print("&nbsp;"); }
  public void bold(String s){ print("<b>"+s+"</b>"); }
  public void italics(String s){ print("<i>"+s+"</i>"); }
  /**
   * The link ends its line, so inside a cell the closing td tag falls on the next line.
   */
  public void link(String href, String text){ println("<a href=\""+href+"\">"+text+"</a>"); }
  public void anchor(String name){ println("<a name=\""+name+"\"></a>"); }
  public void blockquote(){ println("<blockquote>"); }
  public void blockquoteEnd(){ println("</blockquote>"); }

  public void ul(){ println("<ul>"); }
  public void ulEnd(){ println("</ul>"); }
  public void li(){ print("<li>"); }
  public void dl(){ println("<dl>"); }
  public void dlEnd(){ println("</dl>"); }
  public void dt(){ print("<dt>"); }
  public void dd(){ print("<dd>"); }
  public void ddEnd(){ println("</dd>"); }

  public void table(int border, String width){
    println("<table border=\""+border+"\" width=\""+width+"\">");
  }
  public void tableEnd(){ println("</table>"); }
  public void tr(){ println("<tr>"); }
  public void trEnd(){ println("</tr>"); }
  /**
   * Only the opening tag, so the cell content printed next lands inside the cell and tdEnd closes
   * it.
   */
  public void td(){ print("<td>"); }
  public void tdEnd(){ println("</td>"); }
  public void tdAlign(String align){ print("<td align=\""+align+"\">"); }
  public void tdWidth(String width){ print("<td width=\""+width+"\">"); }
  public void tdAlignColspan(String align, int colspan){
    print("<td align=\""+align+"\" colspan=\""+colspan+"\">");
  }
  public void tdAlignValignWidth(String align, String valign, String width){
    print("<td align=\""+align+"\" valign=\""+valign+"\" width=\""+width+"\">");
  }

  // a data cell, right-aligned
  public void dat(String s){ tdAlign("Right"); print(s); tdEnd(); }
  /**
   * For example, dat(7) prints the cell with align Right and the text 7, then ends the line after
   * the closing td tag.
   */
  public void dat(int n){ dat(""+n); }
}
