/*
 * An empty abstract class that defines no members at all.
 */
package app.core.compat;

public abstract class SpareMarker {
}
