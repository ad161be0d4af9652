/* Stand-in for the JAXB 1.0 generated runtime: what the validator asks of a bound object. */
package jaxb1.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

public interface ValidatableObject {

    DocumentDeclaration createRawValidator();

    Class getPrimaryInterface();
}
