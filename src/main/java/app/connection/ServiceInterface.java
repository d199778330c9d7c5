/*
 * Marker interface that extends IInterface and adds no methods of its own.
 */
package app.connection;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}
