/*
 * Holds the lowercase hex digits as bytes, plus a helper that turns the buffer bytes before a
 * newline into a UTF-8 line and consumes the terminator.
 */
package ne;

import hd.Intrinsics;

import java.io.EOFException;

import me.f_2;
import pd.Charsets;

public abstract class a_2 {
    public static final byte[] a;

    public static final String a(long newline, f_2 buffer) throws EOFException {
        // a carriage return right before the newline is dropped together with it
        if (newline > 0 && buffer.g(newline - 1) == 13) {
            String line = buffer.m(newline - 1, Charsets.UTF_8);
            // With the newline at 5 and a carriage return at 4, the line is four bytes long and
            // skip(2) removes both terminator bytes.
            buffer.skip(2);
            return line;
        }
        String line = buffer.m(newline, Charsets.UTF_8);
        buffer.skip(1);
        return line;
    }

    static {
        byte[] digits = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.d("this as java.lang.String).getBytes(charset)", digits);
        a = digits;
    }
}
