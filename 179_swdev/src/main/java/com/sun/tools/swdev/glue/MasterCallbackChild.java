/*
 * Keeps one callback master per configuration that listens only locally, and adapts how it binds
 * and what it reads from each slave. getDefault looks up a static map keyed by Master.Config. It
 * reuses a cached instance, restarting it if disabled, or else creates and records a new one.
 * convert_addr swaps a UNIX-domain address for a per-process socket name after deleting stale
 * files. get_msg reads one fixed-size buffer from an accepted connection, closes the connection
 * and builds a SlaveInfo from the NUL-terminated text.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.UnixProcess;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.HashMap;

class MasterCallbackChild extends MasterCallback {

  /**
   * get_msg reads each slave message into a single buffer of this many bytes.
   */
  private static final int SYNC_BUF_SZ = 1024;
  
  /**
   * The first request for a configuration creates the master; later requests get the cached one. A
   * master that is no longer enabled is restarted with start_up before it is returned. Asking for
   * an existing configuration with a different Notifier is fatal.
   */
  static MasterCallbackChild getDefault(Notifier notifier, Master.SyncStyle sstyle, Master.KeyStyle kstyle, SecurityStyle securityStyle) {
    Master.Config config = new Master.Config(sstyle, kstyle, EnumSet.of(Master.ListenOn.LOCAL), securityStyle);
    MasterCallbackChild master = MasterCallbackChild.masters.get(config);
    if (master != null) {
      assert master.syncStyle() == sstyle;
      assert master.keyStyle() == kstyle;
      assert master.remoteAlso() == false;
      assert master.securityStyle().equals(securityStyle);
      if (master.notifier() != notifier) {
        GErr.fatal("MasterCallbackChild.getDefault(): Master exists but with different Notifier");
      }
      if (!master.enabled()) {
        master.start_up();
      }
    }
    else {
      master = new MasterCallbackChild(notifier, sstyle, kstyle, securityStyle);
      masters.put(config, master);
    }
    return master;
  }

  /**
   * The listen set is fixed to LOCAL here, matching the key getDefault builds.
   */
  public MasterCallbackChild(Notifier notifier, Master.SyncStyle sstyle, Master.KeyStyle kstyle, SecurityStyle securityStyle) {
    super(notifier, sstyle, kstyle, EnumSet.of(Master.ListenOn.LOCAL), securityStyle);
  }

  /**
   * convert_addr
   *
   * Converts the addr passed in to one that the MasterCallbackChild can connect to without conflict.
   *   -- removes existing UNIX domain socket files
   */
  @Override
  protected NetAddr convert_addr(NetAddr addr) {
    switch (addr.type()) {
      case 0:
        GErr.fatal("MasterCallbackChild.convert_addr(): no network type");
        break;
      // A UNIX-domain argument is discarded and replaced by a name under Glue.base() that holds
      // this process id, e.g. pid 4242 gives glue.master.4242.socketP. The ".socket" and
      // ".socketP" files are both deleted first so no leftover file with either name remains.
      case 1:
        {
          int my_pid = UnixProcess.self().pid();
          String file = "glue.master." + my_pid + ".socket";
          NetAddrUnix na = new NetAddrUnix(Glue.base(), file);
          file = "glue.master." + my_pid + ".socketP";
          NetAddrUnix naP = new NetAddrUnix(Glue.base(), file);
          new File(na.full_path()).delete();
          new File(naP.full_path()).delete();
          addr = naP;
          break;
        }
      case 2:
        GErr.fatal("MasterCallbackChild.convert_addr(): cannot work with INET addresses");
        break;
    }
    // A type code outside 0, 1 and 2 falls through, and addr is returned as passed in.
    return addr;
  }

  /**
   * Keeps the bytes before the first zero byte, or the whole array if there is none, decoded with
   * the platform default charset; e.g. {'a','b',0,'c'} gives "ab".
   */
  private static String String_from_bytes(byte[] buf) {
    int nulIndex = 0;
    while ( nulIndex < buf.length && buf[nulIndex]!=0 ) nulIndex++;
    return new String(buf, 0, nulIndex);
  }

  /**
   * get_msg
   * 
   * Reads a slave info message from the connection and closes it.
   */
  @Override
  protected SlaveInfo get_msg(ConnectInfo ci) {
    assert ci.socket != null;
    assert ci.svc_address == null;
    byte[] buf = new byte[SYNC_BUF_SZ];
    boolean success = false;
    try {
      success = ci.socket.rcv(buf);
    }
    catch (IOException x) {
      System.out.println("MasterCallbackChild.get_msg(): msg rcv failed");
    }
    // The socket is closed whether or not the read succeeded, so each connection carries one
    // message; a failed read then returns null.
    try {
      ci.socket.close();
    }
    catch (Exception x) {}
    if (!success) {
      return null;
    }
    // the message is a NUL terminated string
    String sbuf = String_from_bytes(buf);
    SlaveInfo si = new SlaveInfo(sbuf);
    // The connection's service address is set only when the message names one that is not "none".
    if (si.si_svc_addr != null && !si.si_svc_addr.is_none()) {
      ci.svc_address = si.si_svc_addr;
    }
    return si;
  }

  private static HashMap<Master.Config, MasterCallbackChild> masters = new HashMap<Master.Config, MasterCallbackChild>();
}
