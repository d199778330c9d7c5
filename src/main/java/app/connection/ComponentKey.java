/*
 * Value key for one service binding, made of a package name, a host package that is always
 * com.google.android.gms, and an enabled flag. equals and hashCode both use these three values, so
 * the key can index the map of connection states, and toString shows only the package name.
 */
package app.connection;

import java.util.Arrays;

public final class ComponentKey {

    public final String packageName;
    public final String hostPackage;
    public final boolean enabled;

    public ComponentKey(String packageName, boolean enabled) {
        Preconditions.checkNotEmpty(packageName);
        this.packageName = packageName;
        Preconditions.checkNotEmpty("com.google.android.gms");
        this.hostPackage = "com.google.android.gms";
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComponentKey)) {
            return false;
        }
        ComponentKey componentKey = (ComponentKey) obj;
        return Preconditions.equal(this.packageName, componentKey.packageName) && Preconditions.equal(this.hostPackage, componentKey.hostPackage) && Preconditions.equal(null, null) && this.enabled == componentKey.enabled;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three values that equals compares, plus a null and a constant that are
        // the same for every key, so any two equal keys get equal hashes.
        return Arrays.hashCode(new Object[]{this.packageName, this.hostPackage, null, Integer.valueOf(4225), Boolean.valueOf(this.enabled)});
    }

    @Override
    public final String toString() {
        // The key prints as its package name alone, and this is the text that the timeout log
        // message in ConnectionHandler shows.
        String str = this.packageName;
        if (str == null) {
            Preconditions.checkNotNull(null);
            throw null;
        }
        return str;
    }
}
