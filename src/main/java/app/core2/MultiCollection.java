/*
 * A collection that can also report its keys as a set.
 */
package app.core2;

import java.util.Collection;
import java.util.Set;

public interface MultiCollection extends Collection {

    Set keySet();
}
