package com.sun.tools.devplatform.management.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

import org.netbeans.modules.cnd.api.remote.ServerList;
import org.netbeans.modules.cnd.api.remote.ServerRecord;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.RequestProcessor;

public final class Utils {

  /**
   * Milliseconds, overridable by the dpm.ping.timeout system property; it bounds both the ping
   * itself and the wait for the background task.
   */
  private final static int PING_TIMEOUT = Integer.getInteger("dpm.ping.timeout", 3000);

  /*
   * The method tries to find env record in CND list to store in
   * hypervisor infos. If strict way is failed there is a little
   * infer logic :)
   */
  public static ExecutionEnvironment createEnvFrom(HostInfoEx storedInfo) {
    // For each record with the same user name the rules below are tried in order, and the first
    // record matching any rule wins, so reordering them can change which record is returned.
    // storedInfo.userName must not be null.
    Collection<? extends ServerRecord> cndRecords = ServerList.getRecords();

    for (ServerRecord record : cndRecords) {
      if (storedInfo.userName.equals(record.getUserName())) { // the stored one and record one has the same user name
        final ExecutionEnvironment env = record.getExecutionEnvironment();

        if (env.getHost().equals(storedInfo.hostName)) { // exactly match!
          return env;
        }

        if (env.getHostAddress().equals(storedInfo.hostName)) { // so, storage host name -> env host address
          return env;
        }

        if (env.getHost().equals(storedInfo.hostAddress)) { // so, storage ip address -> env host.
                                                            // it's valid when host address is type dotted ip address
          return env;
        }

        // env host is a qualified form of the stored short name
        if (env.getHost().startsWith(storedInfo.hostAddress.concat("."))) {
          // Example: stored "h1" matches env host "h1.lab".
          return env;
        }

        // env host is a prefix of the stored name followed by a dot
        if (storedInfo.hostAddress.concat(".").startsWith(env.getHost().concat("."))) {
          // Example: stored "h1.lab" gives "h1.lab.", which starts with env host "h1".
          return env;
        }

        if (env.getHostAddress().equals(storedInfo.hostAddress)) {
          return env;
        }

        // last chance: resolve env host to an IP address and compare
        if (storedInfo.hostAddress.equals(getIPAddress(env))) {
          // getIPAddress returns null on lookup failure or timeout, which never equals the stored
          // address, so the loop moves on.
          return env;
        }

      }
    }

    // we can't find the ready to use record for user - just create and return new one
    if (isReachable(storedInfo.hostName)) { // at first try to resolve host name
      // The reachability check can block up to about PING_TIMEOUT; when it fails the stored
      // address is used instead of the name.
      return ExecutionEnvironmentFactory.createNew(storedInfo.userName, storedInfo.hostName);
    } else { // if resolve of host name failed then use host address
      return ExecutionEnvironmentFactory.createNew(storedInfo.userName, storedInfo.hostAddress);
    }

  }

  private static boolean isReachable(final String hostName) {
    Callable<Boolean> detector = new Callable<Boolean>() {

      public Boolean call() throws Exception {
        try {
          return InetAddress.getByName(hostName).isReachable(PING_TIMEOUT);
        } catch (IOException ex) {
          return false;
        }
      }
    };

    // Runs in RequestProcessor so a stalled name lookup cannot hold the caller past PING_TIMEOUT;
    // cancel(true) in finally interrupts a task still running. Any failure counts as unreachable.
    Future<Boolean> result = RequestProcessor.getDefault().submit(detector);
    try {
      return result.get(PING_TIMEOUT, TimeUnit.MILLISECONDS);
    } catch (InterruptedException ex) {
      return false;
    } catch (ExecutionException ex) {
      return false;
    } catch (TimeoutException ex) {
      return false;
    } finally {
      result.cancel(true);
    }
  }

  public static String getIPAddress(ExecutionEnvironment env) {
    final String address = env.getHostAddress();

    // Dotted IPv4 text is returned without a lookup; any other form is resolved, and failure,
    // interruption or timeout returns null.
    if (Pattern.matches("[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+", address)) {
      return address;
    }

    Callable<String> detector = new Callable<String>() {

      public String call() throws Exception {
        return InetAddress.getByName(address).getHostAddress();
      }
    };

    Future<String> result = RequestProcessor.getDefault().submit(detector);
    try {
      return result.get(PING_TIMEOUT, TimeUnit.MILLISECONDS);
    } catch (InterruptedException ex) {
      return null;
    } catch (ExecutionException ex) {
      return null;
    } catch (TimeoutException ex) {
      return null;
    } finally {
      result.cancel(true);
    }
  }

  /**
   * A function to convert ExecEnv name to and from file name:
   * <p/>
   * { Characters found in the name:
   * '%' -> '%%'
   * ':' -> '%', or '%;' before ':', '%' or ';' and at the end, so that "::" is not read as '%'
   * }
   */
  public static String toFileName(ExecutionEnvironment env) {
    // Example: "u@h:22" becomes "u@h%22", "a%b" becomes "a%%b", and "u@fe80::1:22" becomes "u@fe80%;%1%22".
    String id = ExecutionEnvironmentFactory.toUniqueID(env);

    StringBuilder res = new StringBuilder();

    for (int i = 0; i < id.length(); i++) {
      char c = id.charAt(i);
      switch (c) {
        case ':':
          res.append(i + 1 < id.length() && ":%;".indexOf(id.charAt(i + 1)) < 0 ? "%" : "%;");
          break;

        case '%':
          res.append("%%");
          break;

        default:
          res.append(c);
      }
    }

    return res.toString();
  }

  static public ExecutionEnvironment fromFileName(String envName) {
    StringBuilder res = new StringBuilder();
    char[] chars = envName.toCharArray();

    // Reverses toFileName: "%%" yields '%', "%;" yields ':' and any other '%' yields ':'; a lone '%' as the last
    // character reads past the array and throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < chars.length; ++i) {
      char c = chars[i];

      if (c == '%') {
        if (chars[i + 1] == '%') {
          res.append('%');
          ++i;
        } else if (chars[i + 1] == ';') {
          res.append(':');
          ++i;
        } else {
          res.append(':');
        }
      } else {
        res.append(c);
      }
    }

    return ExecutionEnvironmentFactory.fromUniqueID(res.toString());
  }

  public static final class HostInfoEx {

    /**
     * Built once at class load; if the local host cannot be resolved all three fields stay null,
     * user name included, because it is read after the lookup.
     */
    private final static HostInfoEx info = initLocal();
    private final String hostAddress;
    private final String hostName;
    private final String userName;

    private HostInfoEx(String hostAddress, String hostName, String userName) {
      this.hostAddress = hostAddress;
      this.hostName = hostName;
      this.userName = userName;
    }

    public static HostInfoEx getLocalInfo() {
      return info;
    }

    public static HostInfoEx create(String hostAddress, String hostName, String userName) {
      return new HostInfoEx(hostAddress, hostName, userName);
    }

    public String getHostAddress() {
      return hostAddress;
    }

    public String getHostName() {
      return hostName;
    }

    public String getUserName() {
      return userName;
    }

    private static HostInfoEx initLocal() {
      String addr = null;
      String hname = null;
      String uname = null;
      try {
        InetAddress localhost = InetAddress.getLocalHost();
        addr = localhost.getHostAddress();
        hname = localhost.getCanonicalHostName();
        Object userName_ = System.getProperties().get("user.name");// NOI18N
        uname = userName_ == null ? null : userName_.toString();
      } catch (UnknownHostException e) {
      }
      return new HostInfoEx(addr, hname, uname);
    }

    @Override
    public int hashCode() {
      int hash = 3;
      // Null fields hash as 0, consistent with equals, which treats two nulls as equal.
      hash = 47 * hash + (this.hostAddress != null ? this.hostAddress.hashCode() : 0);
      hash = 47 * hash + (this.hostName != null ? this.hostName.hashCode() : 0);
      hash = 47 * hash + (this.userName != null ? this.userName.hashCode() : 0);
      return hash;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }
      if (getClass() != obj.getClass()) {
        return false;
      }
      final HostInfoEx other = (HostInfoEx) obj;
      if ((this.hostAddress == null) ? (other.hostAddress != null) : !this.hostAddress.equals(other.hostAddress)) {
        return false;
      }
      if ((this.hostName == null) ? (other.hostName != null) : !this.hostName.equals(other.hostName)) {
        return false;
      }
      if ((this.userName == null) ? (other.userName != null) : !this.userName.equals(other.userName)) {
        return false;
      }
      return true;
    }
  }
}
