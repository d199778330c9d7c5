/*
 * Exposes a fixed array of enum constants as an indexed list whose size is the array length.
 * Lookups by element do not scan the array. contains, indexOf and lastIndexOf use the candidate's
 * ordinal as a position and accept it only if the array holds that exact instance there, so they
 * rely on each constant sitting at the index equal to its ordinal.
 */
package app.enums;

import text.Texts;

import java.io.Serializable;

import collections.BaseList;

public final class EnumEntries extends BaseList implements EnumEntryList, Serializable {
    /**
     * The array passed to the constructor is stored as is, so later writes to it show through this
     * list.
     */
    public final Enum[] entries;

    public EnumEntries(Enum[] enumArr) {
        super(0);
        this.entries = enumArr;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Enum) {
            Enum element = (Enum) obj;
            int ordinal = element.ordinal();
            Enum entry = null;
            // The range check keeps a constant whose ordinal exceeds this array from causing an
            // exception. Entry then stays null and the answer is false.
            if (ordinal >= 0) {
                Enum[] enumArr = this.entries;
                if (ordinal < enumArr.length) {
                    entry = enumArr[ordinal];
                }
            }
            // Identity rejects a constant of another enum type that shares the ordinal, since a
            // different object sits at that index.
            if (entry == element) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object get(int index) {
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        // Valid indexes run from 0 to size minus one, so on a 3-entry array get(3) throws.
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(Texts.concat(index, length, "index: ", ", size: "));
        } else {
            return enumArr[index];
        }
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        int ordinal = element.ordinal();
        Enum entry = null;
        if (ordinal >= 0) {
            Enum[] enumArr = this.entries;
            if (ordinal < enumArr.length) {
                entry = enumArr[ordinal];
            }
        }
        if (entry == element) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        int ordinal = element.ordinal();
        Enum entry = null;
        if (ordinal >= 0) {
            Enum[] enumArr = this.entries;
            if (ordinal < enumArr.length) {
                entry = enumArr[ordinal];
            }
        }
        // One position per constant means this always returns the same value as indexOf.
        if (entry == element) {
            return ordinal;
        }
        return -1;
    }
}
