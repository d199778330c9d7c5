/*
 * Provides low-level helpers for a hash table whose bucket array is a byte[], short[] or int[]
 * chosen by size, with chains threaded through a parallel nextAndIndex array. Bucket slots and
 * links hold an entry index plus one, so 0 means empty.
 */
package app.core2;

public abstract class HashTableOps {
    public static int readTableValue(int position, Object table) {
        // Masking with 255 or 0xffff reads byte and short slots as unsigned, so values up to 255
        // or 65535 round-trip through writeTableValue.
        return table instanceof byte[] ?
                ((byte[]) table)[position] & 255 : (table instanceof short[] ?
                ((short[]) table)[position] & '\uffff' : ((int[]) table)[position]);
    }

    public static void writeTableValue(int position, int value, Object table) {
        if (table instanceof byte[]) {
            ((byte[])table)[position] = (byte)value;
        } else if (table instanceof short[]) {
            ((short[])table)[position] = (short)value;
        } else {
            ((int[])table)[position] = value;
        }
    }

    // Unlinks the matching entry from its bucket chain and returns its index, or -1 when absent.
    public static int findEntry(Object k, final Object v, int mask, Object hashTable, int[] nextAndIndex, Object[] keys, Object[] values) {
        int hash = HashMixer.hash(k);
        int bucket = hash & mask;
        int nextEntry = readTableValue(bucket, hashTable);
        if (nextEntry == 0) {
            return -1;
        }

        int next;
        // Bits above the mask hold part of the hash in each nextAndIndex entry, while bits inside
        // it hold the link to the next entry.
        int hashPrefix = ~mask;
        int entry = hash & hashPrefix;

        int previousEntry = -1;

        do {
            int index = nextEntry - 1;
            int entryValue = nextAndIndex[index];
            next = entryValue & mask;
            // Comparing the stored hash bits first lets many non-matching keys fail without an
            // equality call; a null values array matches on the key alone.
            if ((entryValue & hashPrefix) == entry && Equality.equal(k, keys[index])
                    && (values == null || Equality.equal(v, values[index]))) {
                if (previousEntry == -1) {
                    writeTableValue(bucket, next, hashTable);
                } else {
                    // Splicing keeps the previous entry's own hash bits and replaces only its link
                    // with the removed entry's link.
                    nextAndIndex[previousEntry] = (nextAndIndex[previousEntry] & hashPrefix) | (next & mask);
                }

                return index;
            }

            if (next == 0) {
                break;
            }

            previousEntry = index;
            nextEntry = next;
        } while(true);

        return -1;
    }

    public static Object allocateTable(int tableSize) {
        // For example 512 passes and yields a short[], 256 yields a byte[], while 300 or 1 is
        // rejected.
        if (tableSize < 2 || tableSize > 1073741824 || Integer.highestOneBit(tableSize) != tableSize) {
            throw new IllegalArgumentException(chains.ChainBuilder.joinNumber(tableSize, "must be power of 2 between 2^1 and 2^30: "));
        } else {
            return tableSize <= 256 ? (Object)(new byte[tableSize]) : (tableSize <= 65536 ? (Object)(new short[tableSize]) : (Object)(new int[tableSize]));
        }
    }
}
