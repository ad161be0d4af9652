package com.sun.tools.swdev.glue;

/**
 * Event-Loop dispatcher for {@code Waitable} resources and work procs.
 */
public interface Notifier {

  /**
   * Associate the given {@code NotifierListener} with the given {@code Waitable} resource.
   */
  public void cb_register  (Waitable w, NotifierListener l);

  /**
   * Dissociate a {@code NotifierListener} from the given {@code Waitable} resource.
   */
  public void cb_deregister (Waitable w);

  /**
   * Associate the given {@code NotifierListener} with the work proc.
   * @return A handle associated with the registration (to be passed to wp_deregister).
   */
  public Object wp_register (NotifierListener l);

  /**
   * Dissociate the {@code NotifierListener} registered under the given handle from the work proc list.
   */
  public void wp_deregister (Object o);

  public boolean dispatch();

  /**
   * Perform repeated {@code dispatch} () calls.
   */
  public void loop ();

  /**
   * Try to stop event dispatching.
   */
  public void terminate ();

  public void keep_alive (boolean ka);

  public boolean keep_alive ();

  public boolean fell_out ();

  /**
   * Returns the number of {@code Waitables} registered.
   */
  public int nregistered();

  public boolean isNotifierThread();

}
