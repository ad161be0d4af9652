/*
 * Runs a fixed shell diff of two files on each GET request, with the process's stderr merged into
 * stdout. It writes the collected output to the response and to the log, then closes the streams
 * and destroys the process.
 */
package com.dornerel.backbox.server.webservices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class TestServlet extends HttpServlet {

  private Process process;
  private ProcessBuilder builder;
  Logger LOGGER = Logger.getLogger(TestServlet.class);

  /**
   * Synchronized because builder and process are instance fields, and the one servlet instance
   * serves concurrent requests.
   */
  @Override
  protected synchronized void doGet(HttpServletRequest req, HttpServletResponse resp)
          throws ServletException, IOException {


    this.builder = new ProcessBuilder();
    // With stderr merged, getErrorStream yields an empty stream, so reads from it return -1 at
    // once.
    this.builder.redirectErrorStream(true);

    this.builder.command("/bin/sh", "-c", "diff  -s -u  /data/backups/486/backup_2470/test.txt /data/backups/486/backup_2452/test.txt");
    this.process = this.builder.start();

    InputStream errorStream = this.process.getErrorStream();
    PushbackInputStream inputStream = new PushbackInputStream(this.process.getInputStream());

    int firstByte = errorStream.read();
    firstByte = inputStream.read();
    if (firstByte != -1) {
      // Pushes the peeked byte back so the reader below still sees the first character of the
      // output.
      inputStream.unread(firstByte);
    }
    byte[] buffer = new byte[10000];
    int bytesRead;

    String out = "", inStr = "";
    int count = 0;
    String errStr = null;
    BufferedReader readBuf = new BufferedReader(
            new InputStreamReader(inputStream, StandardCharsets.UTF_8));
    String line;
    while ((line = readBuf.readLine()) != null) {
      // Each line is prefixed with a newline, so lines "a" and "b" become "\na\nb".
      out += "\n" + line;
    }
    resp.getOutputStream().print(out);
    LOGGER.info(out);

    while(firstByte > 0) {
      firstByte = errorStream.read();
    }

    bytesRead=0;
    while(bytesRead != -1)
    {
      bytesRead = errorStream.read(buffer);
      String inS = new String(buffer);
      inStr += inS;
    }
    readBuf.close();
    errorStream.close();
    this.process.getOutputStream().close();
    this.process.destroy();

  }
}
