/*
 * Provides an immutable key pairing a name with an optional version, with value equality so it can
 * serve as a map or set key. Either field may be null; equals and hashCode treat null
 * consistently.
 */
package app.key;

import java.util.Objects;

public final class NameVersionKey {
    public final String name;
    public final Long version;

    public NameVersionKey(String name, Long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class and compares both fields with null-safe equality.
        if (obj == null || NameVersionKey.class != obj.getClass()) {
            return false;
        }
        NameVersionKey nameVersionKey = (NameVersionKey) obj;
        if (!Objects.equals(this.name, nameVersionKey.name)) {
            return false;
        }
        return Objects.equals(this.version, nameVersionKey.version);
    }

    @Override
    public final int hashCode() {
        String name = this.name;
        // Combines the hashes as 31 × name hash + version hash, using 0 for null. For example,
        // ("a", null) gives 97 × 31 = 3007.
        int result = (name != null ? name.hashCode() : 0) * 31;
        Long version = this.version;
        return result + (version != null ? version.hashCode() : 0);
    }
}
