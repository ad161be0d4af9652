/*
 * Wraps a servlet request so its body can be read more than once: the first call to getInputStream
 * or getReader pulls every byte from the wrapped request into memory, and each later call serves a
 * fresh stream over those same bytes.
 */
package oracle.pgx.rest.filter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request whose body is read once, kept, and can then be read again as often as needed.
 */
public class MultipleReadHttpServletRequest extends HttpServletRequestWrapper {
  /**
   * Stays null until the first read, and from then on holds the whole body.
   */
  private byte[] body;

  public MultipleReadHttpServletRequest(HttpServletRequest request) {
    super(request);
  }

  private byte[] getBody() throws IOException {
    if (body == null) {
      body = super.getInputStream().readAllBytes();
    }
    return body;
  }

  @Override
  public ServletInputStream getInputStream() throws IOException {
    // Each call builds a new stream that starts at byte zero, so a filter and a resource can each
    // read the full body.
    ByteArrayInputStream in = new ByteArrayInputStream(getBody());
    return new ServletInputStream() {
      @Override
      public boolean isFinished() {
        return in.available() == 0;
      }

      @Override
      public boolean isReady() {
        return true;
      }

      @Override
      public void setReadListener(ReadListener readListener) {
        // Only blocking reads are offered; isReady is always true because the bytes are already in
        // memory.
        throw new UnsupportedOperationException();
      }

      @Override
      public int read() {
        return in.read();
      }
    };
  }

  @Override
  public BufferedReader getReader() throws IOException {
    String encoding = getCharacterEncoding();
    // With no declared encoding, the bytes are decoded as UTF-8.
    Charset charset = encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding);
    return new BufferedReader(new InputStreamReader(getInputStream(), charset));
  }
}
