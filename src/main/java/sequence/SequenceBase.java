/*
 * Abstract base for the sequence helpers, adding nothing beyond FacadeBase.
 */
package sequence;

import shared.FacadeBase;

public abstract class SequenceBase extends FacadeBase {
}
