package solsanix.module1;

import solsanix.SolsaNixAppServletBase;

/**
 * Servlet class for module 1
 * */
public class Module1Servlet extends SolsaNixAppServletBase {
}
