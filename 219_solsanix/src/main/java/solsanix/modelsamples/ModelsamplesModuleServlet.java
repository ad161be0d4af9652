package solsanix.modelsamples;

import solsanix.SolsaNixAppServletBase;

/**
 * Module servlet for this package; its session handling all comes from SolsaNixAppServletBase.
 */
public class ModelsamplesModuleServlet extends SolsaNixAppServletBase
{
}
