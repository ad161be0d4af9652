/*
 * Expands overlays in a whole specification that has exactly three sections, in the order
 * Signature, Overlays, Strategies. invoke first maps $Declare$Expand$Overlay_0_0 over the overlay
 * list and only checks that this succeeds. It then expands the strategy definitions with
 * expand_overlays_in_def_0_0 and turns the overlays accepted by $Overlay_to_$Congdef_0_0 into
 * extra definitions. The specification is rebuilt with the signature and overlays as they were,
 * and with the new definitions placed ahead of the expanded ones. Any step that fails makes the
 * whole call fail.
 */
package org.garratec.strc;

import org.spoofax.interpreter.terms.IStrategoAppl;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.garratec.lang.Context;
import org.garratec.lang.Strategy;
import org.garratec.stratego_lib.conc_0_0;
import org.garratec.stratego_lib.filter_1_0;
import org.garratec.stratego_lib.map_1_0;

@SuppressWarnings("all")
public class $Expand$Overlays_0_0 extends Strategy 
{ 
  /**
   * Shared instance; the class keeps no fields besides this one.
   */
  public static $Expand$Overlays_0_0 instance = new $Expand$Overlays_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    // This frame is popped by popOnSuccess on the single success return, or by the popOnFailure at
    // the end.
    context.push("ExpandOverlays_0_0");
    
    // Value bindings
    
        IStrategoTerm signatures = null;
    
        IStrategoTerm overlays = null;
    
        IStrategoTerm strategies = null;
    
        IStrategoTerm expanded = null;
    
    // Specification([Signature(signatures), Overlays(overlays), Strategies(strategies)])
    if (term.getTermType() == IStrategoTerm.APPL)
    {
        // The match is positional: sections in another order, a missing section, or a non-list
        // section list all fall through to failure.
        if (Main._consSpecification_1 == ((IStrategoAppl)term).getConstructor()) 
        {
    IStrategoTerm sections = (IStrategoTerm)term.getSubterm(0);
    if (sections.getTermType() == IStrategoTerm.LIST)
    {
        if (!((IStrategoList)sections).isEmpty()) 
        {
    IStrategoTerm signatureSection = (IStrategoTerm)((IStrategoList)sections).head();
    if (signatureSection.getTermType() == IStrategoTerm.APPL)
    {
        if (Main._consSignature_1 == ((IStrategoAppl)signatureSection).getConstructor()) 
        {
          signatures = (IStrategoTerm)signatureSection.getSubterm(0);
          IStrategoTerm afterSignature = (IStrategoTerm )((IStrategoList)sections).tail();
          if (afterSignature.getTermType() == IStrategoTerm.LIST)
          {
            if (!((IStrategoList)afterSignature).isEmpty()) 
            {
          IStrategoTerm overlaysSection = (IStrategoTerm)((IStrategoList)afterSignature).head();
          if (overlaysSection.getTermType() == IStrategoTerm.APPL)
          {
              if (Main._consOverlays_1 == ((IStrategoAppl)overlaysSection).getConstructor()) 
              {
                overlays = (IStrategoTerm)overlaysSection.getSubterm(0);
                IStrategoTerm afterOverlays = (IStrategoTerm )((IStrategoList)afterSignature).tail();
                if (afterOverlays.getTermType() == IStrategoTerm.LIST)
                {
                  if (!((IStrategoList)afterOverlays).isEmpty()) 
                  {
                      IStrategoTerm strategiesSection = (IStrategoTerm)((IStrategoList)afterOverlays).head();
                      if (strategiesSection.getTermType() == IStrategoTerm.APPL)
                      {
                        if (Main._consStrategies_1 == ((IStrategoAppl)strategiesSection).getConstructor()) 
                        {
                          strategies = (IStrategoTerm)strategiesSection.getSubterm(0);
                          IStrategoTerm afterStrategies = (IStrategoTerm )((IStrategoList)afterOverlays).tail();
                          if (afterStrategies.getTermType() == IStrategoTerm.LIST)
                          {
                            // The tail after Strategies must be empty, so a specification with a
                            // fourth section is rejected.
                            if (((IStrategoList)afterStrategies).isEmpty()) 
                            {
              // The mapped list is discarded when term is reassigned next; only the success of
              // this step matters, and it runs before the strategies are expanded.
              term = 
              map_1_0.instance.invoke(context, overlays, 
              $Declare$Expand$Overlay_0_0.instance
              );
              if (term != null) {
              
              term = 
              expand_overlays_in_def_0_0.instance.invoke(context, strategies);
              if (term != null) {
                  // expanded is saved because term is reused for the filter result.
                  expanded = term;
              
              // Congruence definitions for the overlays are added in front of the expanded strategies
              term = 
              filter_1_0.instance.invoke(context, overlays, 
              $Overlay_to_$Congdef_0_0.instance
              );
              if (term != null) {
              
              term = 
              
              termFactory.makeTuple(term, expanded)
              ;
              
              // Example: a filter result of [c1] and expanded definitions [d1, d2] form the pair
              // ([c1], [d1, d2]), which conc_0_0 joins into [c1, d1, d2].
              term = 
              conc_0_0.instance.invoke(context, term);
              if (term != null) {
              
              // No annotateTerm call is made here, so annotations on the input sections are not
              // carried over; the section list is closed with strc.constNil.
              term = 
              
              termFactory.makeAppl(Main._consSpecification_1, 
              
              (IStrategoTerm) 
              
              termFactory.makeListCons((IStrategoTerm) 
              
              termFactory.makeAppl(Main._consSignature_1, 
              
              signatures
              
              ), (IStrategoList)(IStrategoTerm) 
              termFactory.makeListCons((IStrategoTerm) 
              
              termFactory.makeAppl(Main._consOverlays_1, 
              
              overlays
              
              ), (IStrategoList)(IStrategoTerm) 
              termFactory.makeListCons((IStrategoTerm) 
              
              termFactory.makeAppl(Main._consStrategies_1, 
              
              term
              
              ), (IStrategoList)strc.constNil))))
              ;
              context.popOnSuccess();
              return term;
              }
              }
              }
              }
                            }
                          }
                        }
                      }
                  }
                }
              }
          }
            }
          }
        }
    }
        }
    }
        }
    }
    // Reached on any shape mismatch or when any of the four strategy calls returns null.
    context.popOnFailure();
    return null;
  }
}
