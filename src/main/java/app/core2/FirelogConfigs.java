/*
 * Returns a cached client for a name and validates sublist bounds. getInstance builds options from
 * the name and looks them up in a keyed cache, which is created on first use under the class lock.
 */
package app.core2;

public abstract class FirelogConfigs {
    public static caching.KeyedCache cache;

    public static synchronized FirelogClient getInstance(String name) {
        // Each bit marks one required property as set, and both bits together give 3; any missing
        // bit is named in the exception message.
        byte set = (byte) ((byte) (0 | 1) | 2);
        if (set == 3) {
            FirelogOptions config = new FirelogOptions(name, 1);
            FirelogClient instance;
            synchronized (FirelogConfigs.class) {
                if (cache == null) {
                    cache = new caching.KeyedCache(1);
                }
                instance = (FirelogClient) cache.get(config);
            }
            return instance;
        } else {
            StringBuilder sb = new StringBuilder();
            if ((set & 1) == 0) {
                sb.append(" enableFirelog");
            }
            if ((set & 2) == 0) {
                sb.append(" firelogEventType");
            }
            throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
        }
    }

    public static void checkRange(int fromIndex, int toIndex, int size) {
        // Example with size 5: (1, 3) passes, (3, 3) passes as an empty range, (3, 1) throws
        // IllegalArgumentException, and (-1, 3) or (0, 6) throws IndexOutOfBoundsException.
        if (!(fromIndex < 0) && toIndex <= size) {
            if (fromIndex > toIndex) {
                throw new IllegalArgumentException(errors.Errors.formatRange(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("fromIndex: ");
            sb.append(fromIndex);
            sb.append(", toIndex: ");
            sb.append(toIndex);
            sb.append(", size: ");
            sb.append(size);
            throw new IndexOutOfBoundsException(sb.toString());
        }
    }
}
