/*
 * Immutable pair of a name and a flag; its two constructors take the same values in opposite order
 * and store them the same way.
 */
package app.connection;

public final class TokenInfo {
    public final String name;
    public final boolean enabled;

    public TokenInfo(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public TokenInfo(boolean enabled, String name) {
        this.enabled = enabled;
        this.name = name;
    }

}
