/*
 * Gathers many adapters in one class: each instance keeps a kind code and one target object, and
 * instance methods cast that target to the type they need, so each must be called on a holder
 * whose target has that type. decodeWithRetry checks a QR matrix's size, runs decodeMatrix and on
 * failure retries once on the transposed matrix. decodeMatrix unmasks, reads, deinterleaves and
 * error-corrects codewords with the decoder stored by the kind 4 constructor, then turns the data
 * bits into text. parsePathData turns SVG path data into nodes, using a holder's float array as
 * its argument buffer. The rest bridge menu, camera-session, latch, drawing, file and scan
 * callbacks.
 */
package app.barcode;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JsResult;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.h1_2;

import b0.p1_2;

import h0.t0_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import app.barcode.f_2;
import app.barcode.g_2;
import app.barcode.k;
import app.barcode.m_2;
import app.barcode.o_2;

import n.b2_2;

import app.ui.compose.p0_2;
import app.ui.compose.r0_2;

import app.core2.qa_2;
import app.core2.ze;

import t1.a2_2;
import t1.z0_2;

import u.c1_2;
import u.l1_2;
import u.u0_2;

import app.bridge2.DispatchWrapper;
import barcode.ScanListener;
import barcode.ResultForwarder;
import barcode.BarcodeListConverter;
import barcode.ErrorReporter;
import decoder.ImageDecoder;
import errors.ScanError;

/**
 * Each interface method is answered by casting target. Several methods switch on kind first (5 for
 * menu views, 22 for the latch, 25 for a session), and every other kind falls to a default branch
 * that assumes a different target type, so kind and target type must agree.
 */
public final class TypedHolder implements b2_2, k, ma.a_2, m2.l_2, ScanListener, oe.c0_2, n7.b_2, t8.d_2, t8.c_2, t8.a_2, k0.c_2 {
    /**
     * Object this holder wraps. Its type is set by the constructor or by setProducts, and
     * parsePathData replaces it with a larger float array when its buffer fills.
     */
    public Object target;
    /**
     * Selects which target type and which switch branch apply; it cannot change after
     * construction.
     */
    public final int kind;

    /**
     * Leaves target null and does not read the flag, so target must be assigned before any method
     * that casts it.
     */
    public TypedHolder(int kind, boolean ignored) {
        this.kind = kind;
    }

    /**
     * Wraps an existing object whose type must suit kind, such as a float array for parsePathData
     * or an ActionMenuView for kind 5.
     */
    public TypedHolder(int kind, Object value) {
        this.kind = kind;
        this.target = value;
    }

    /**
     * Builds a default target from kind alone: 4 gets the codeword decoder that decodeMatrix
     * calls, 21 a DispatchWrapper, 22 a single-count latch that c, h and d release, and any other
     * kind an m2.a_2.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        if (kind != 4) {
            if (kind != 21) {
                if (kind != 22) {
                    this.target = new m2.a_2();
                } else {
                    // With a count of one, the first of c, h or d (kind 22) to run releases any
                    // waiter; later countDown calls have no further effect.
                    this.target = new CountDownLatch(1);
                }
            } else {
                this.target = new DispatchWrapper(20);
            }
        } else {
            this.target = new v5.c_2(xa.a_2.l);
        }
    }

    /**
     * Strips a file scheme, then percent-encodes the rest as one URL component. Because '/' is
     * encoded too, the result is a single token rather than a path.
     */
    public static String encodeFilePath(String filePath) throws UnsupportedEncodingException {
        hd.h_2.e("filePath", filePath);
        String filePathWithoutScheme;
        // The three checks go from the longest prefix to the shortest, so the longest matching
        // scheme form is the one removed and no stray slashes stay in front.
        if(pd.k.g(filePath, "file://", false)) {
            filePathWithoutScheme = pd.d_2.w(filePath, "file://");
        } else if(pd.k.g(filePath, "file:/", false)) {
            filePathWithoutScheme = pd.d_2.w(filePath, "file:/");
        } else if(pd.k.g(filePath, "file:", false)) {
            filePathWithoutScheme = pd.d_2.w(filePath, "file:");
        } else {
            filePathWithoutScheme = filePath;
        }
        // Decoding before encoding keeps already-escaped input from being escaped twice: "a%20b"
        // decodes to "a b" and is re-encoded once. A literal '+' decodes to a space, and a
        // malformed '%' sequence makes URLDecoder throw IllegalArgumentException.
        String urlEncodedFilePath = URLEncoder.encode(URLDecoder.decode(filePathWithoutScheme, pd.a_2.a.toString()), pd.a_2.a.toString());
        hd.h_2.d("encode(...)", urlEncodedFilePath);
        // URLEncoder writes spaces as '+', which URL parsers outside form data do not read as a
        // space; replacing it gives "a%20b". No literal plus can remain at this point, since
        // encode escapes real plus signs as %2B.
        String urlEncodedFilePath_ = pd.k.e(urlEncodedFilePath, "+", "%20");
        return urlEncodedFilePath_;
    }

    /**
     * Expects a DispatchWrapper target whose own target is a t8.k; j is called on it with null.
     */
    public void reset() {
        t8.k completion = (t8.k)((DispatchWrapper)this.target).target;
        completion.j(null);
    }

    /**
     * Applies e to the draw context's current canvas with the given offsets; transform and
     * setFrame use the same call.
     */
    public void setOffset(float dx, float dy) {
        m2.j canvas = ((l7.o_2)this.target).m();
        canvas.e(dx, dy);
        return;

    }

    /**
     * Values of type n9.j pass through unchanged. Any other value is wrapped in an n9.b_2 paired
     * with the negated h() of the n9.i_2 target.
     */
    public n9.d_2 negate(n9.d_2 value) {
        if(!(value instanceof n9.j)) {
            return new n9.b_2(-((n9.i_2)this.target).h(), value);
        }
        else {
            return value;
        }
    }

    /**
     * Kind 5 reports a menu click as handled when the view's listener exists and any provider
     * registered on the toolbar it wraps returns true from p. The scan stops at the first true.
     * The default branch only touches the toolbar and reports the click as not handled.
     */
    @Override
    public boolean a(m_2 menu, MenuItem item) {
        switch(this.kind) {
            case 5: {
                n.n_2 listener = ((ActionMenuView)this.target).x0;
                if (listener != null) {
                    Object toolbar = ((DispatchWrapper)listener).target;
                    // Iterating a CopyOnWriteArrayList works on a snapshot, so providers added or
                    // removed while p runs do not disturb this loop.
                    Iterator iterator = ((CopyOnWriteArrayList)((Toolbar)toolbar).E0.Y).iterator();
                    while (iterator.hasNext()) {
                        if(((n5.c0_2)iterator.next()).a.p()) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
            default: {
                ((Toolbar)this.target).getClass();
                return false;
            }
        }
    }

    /**
     * Resolves a color in three steps: the node's own value, then the provided p0_2 value found
     * through r0_2.a, then the m2.k found through o1.y_2.a. The value 16 is the sentinel each of
     * the first two steps is compared against.
     */
    @Override
    public long b() {
        o1.e0_2 node = (o1.e0_2)this.target;
        long unspecified = 16L;
        long color = node.o0.b();
        if (color != unspecified) {
            return color;
        }

        else {
            p0_2 provided = (p0_2)d3.l_2.h(node, r0_2.a);
            // A missing provider, or one that still holds the sentinel, falls through to the final
            // lookup, whose value is returned even if it equals the sentinel too.
            if(provided != null && provided.a != unspecified) {
                return provided.a;
            }

            return ((m2.k)d3.l_2.h(node, o1.y_2.a)).a;
        }
    }

    /**
     * Releases the latch target. It shares the single count with h and with d on kind 22, so
     * whichever of them runs first wakes the waiters.
     */
    @Override
    public void c() {
        ((CountDownLatch)this.target).countDown();
    }

    /**
     * Failure callback. Kind 25 handles a failed u0_2 session opening; any other kind tears down
     * an l1_2 session and removes it from its repository.
     */
    @Override
    public void y(Throwable error) {
        switch(this.kind) {
            case 25: {
                // The call to d.q(), the state check and the call to e all run under the session's
                // lock a, so the state that was checked cannot change before e runs.
                synchronized(((u0_2)this.target).a) {

                    ((u0_2)this.target).d.q();
                    // Only the mapped states 4, 5 and 6 react; in any other state the failure is
                    // ignored after d.q(). A CancellationException is ignored as well, so a
                    // cancelled open neither logs nor calls e.
                    switch(u.y_2.h(((u0_2)this.target).j)) {
                        case 4: 
                        case 5:
                        case 6: {
                            if(!(error instanceof CancellationException)) {
                                k8.f_2.h("CaptureSession", "Opening session with fail ".concat(u.y_2.j(((u0_2)this.target).j)), error);
                                ((u0_2)this.target).e();
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                break;
            }

            default: {
                l1_2 session = (l1_2)this.target;
                synchronized(session.a) {
                    // Each pending t0_2 gets b() once. Setting the list to null afterwards makes a
                    // second failure skip the loop instead of calling b() again.
                    List pending = session.j;
                    if(pending != null) {
                        for (t0_2 surface : (List<t0_2>) pending) {
                            surface.b();
                        }

                        session.j = null;
                    }
                }

                // Runs after the session lock is released. The repository is then told through f,
                // and the session is removed from its set e under the repository's own lock b, so
                // the two locks are never held together.
                session.t.f();
                c1_2 repository = ((l1_2)this.target).b;
                repository.f(session);
                synchronized(repository.b) {
                    ((LinkedHashSet)repository.e).remove(session);
                }
                break;
            }
        }

    }

    /**
     * Success callback. Kind 22 releases the latch; the other kinds accept only null, since
     * casting any non-null object to Void throws ClassCastException.
     */
    @Override
    public void d(Object o) {
        switch(this.kind) {
            case 22: {
                ((CountDownLatch)this.target).countDown();
                break;
            }

            case 25: {
                Void ignored = (Void)o;
                break;
            }

            default: {
                Void ignored = (Void)o;
                break;
            }
        }

    }

    /**
     * Validates a product list before storing it as target. The list must be non-empty and,
     * ignoring entries whose type is "play_pass_subs", must hold a single product type. For
     * example the types {x, x, play_pass_subs} pass, while {x, y} throw.
     */
    public void setProducts(List list) {
        if(list == null || list.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }

        // A set, so repeated types count once. A null type is collected like any other, so a null
        // and a named type together fail the size check.
        HashSet productTypes = new HashSet();
        for (m6.l_2 product : (List<m6.l_2>) list) {
            if(!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }

        if(productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }

        else {
            // Only reached with a valid list; the value built by t_2.k replaces target.
            this.target = com.google.android.gms.internal.play_billing.t_2.k(list);
            return;
        }
    }

    /**
     * Builds a new s7.j on every call, from s7.j.Y, the context the rc.a_2 target supplies and a
     * fixed event channel name; nothing is cached.
     */
    @Override
    public Object get() {
        Object context = ((rc.a_2)this.target).get();
        return new s7.j(s7.j.Y, ((Context)context), "com.google.android.datatransport.events");
    }

    /**
     * Returns a Boolean-valued state. It is already true when the singleton's b() returns 1;
     * otherwise a state starting at false is returned after a u3.f_2 holding both that state and
     * this holder is registered with the singleton through g.
     */
    public a2_2 fetchResult() {
        a2_2 result;
        i5.j compat = i5.j.a();
        if(compat.b() == 1) {
            result = new n0.a_2(true);
        }
        else {
            z0_2 state = t1.b_2.l(Boolean.FALSE);
            u3.f_2 callback = new u3.f_2(state, this);
            compat.g(callback);
            result = state;
        }

        return result;
    }

    /**
     * Resolves a JavaScript dialog held as target: confirm when confirmed is true, cancel
     * otherwise, so one of the two is called on every path. message is not read.
     */
    public void completeDialog(String message, boolean confirmed) {
        JsResult result = (JsResult)this.target;
        if(confirmed) {
            result.confirm();
            return;
        }

        result.cancel();
    }

    /**
     * Reads field V of the ze target; j, l and k below read its other fields W, Z and Y the same
     * way.
     */
    @Override
    public int getFormat() {
        return ((ze)this.target).V;
    }

    @Override
    public String j() {
        return ((ze)this.target).W;
    }

    /**
     * Bounding box of the ze target's corner points Z, from the minimum and maximum of x and of y.
     * Points (10,20) and (30,5) give Rect(10,5,30,20). A null Z gives null; an empty Z skips the
     * loop and yields left and top Integer.MAX_VALUE with right and bottom Integer.MIN_VALUE.
     */
    @Override
    public Rect i() {
        ze source = (ze)this.target;
        // Starting from the extreme int values makes the first point replace all four bounds.
        int left = 0x7FFFFFFF;
        int top = 0x7FFFFFFF;
        int index = 0;
        int bottom = 0x80000000;
        int right = bottom;
        if(source.Z == null) {
            return null;
        }
        else {
            while(index < source.Z.length) {
                Point point = source.Z[index];
                left = Math.min(left, point.x);
                right = Math.max(right, point.x);
                top = Math.min(top, point.y);
                bottom = Math.max(bottom, point.y);
                ++index;
            }

            return new Rect(left, top, right, bottom);
        }
    }

    @Override
    public Point[] l() {
        return ((ze)this.target).Z;
    }

    @Override
    public int k() {
        return ((ze)this.target).Y;
    }

    /**
     * Releases the latch exactly as c does, so waiters are woken when an exception is reported
     * too.
     */
    @Override
    public void h(Exception exception) {
        ((CountDownLatch)this.target).countDown();
    }

    /**
     * Works on a g_2 popup: clears every pending callback on its handler a0, finds the shown entry
     * whose menu b is this menu, and schedules an h1_2 for 200 ms later with that menu as its
     * token. n cancels by the same token.
     */
    @Override
    public void e(m_2 menu, o_2 item) {
        g_2 popup = (g_2)this.target;
        // A null token removes every pending callback and message, so only the newest schedule
        // survives.
        popup.a0.removeCallbacksAndMessages(null);
        int index = -1;
        f_2 next = null;
        for (int i = 0;i < popup.c0.size(); i++) {
            ArrayList shownMenus = popup.c0;
            if (((f_2)shownMenus.get(i)).b == menu) {
                index = i;
                break;
            }
        }
        // A menu that is not among the shown entries schedules nothing, although the clear above
        // has already run.
        if (index == -1) {
            return;
        }
        else {
            // next is the entry after the match, or null when the match is last; with three shown
            // entries and a match at index 1, next is the entry at index 2.
            int nextIndex = index + 1;
            if(popup.c0.size() > nextIndex) {
                next = (f_2)popup.c0.get(nextIndex);
            }

            // Posting with the menu as token lets n remove just this runnable by passing the same
            // menu.
            popup.a0.postAtTime(new h1_2(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L);
        }
    }

    /**
     * Cancels only callbacks posted by e with this menu as token, leaving those of other menus in
     * place.
     */
    @Override
    public void n(m_2 menu, MenuItem item) {
        ((g_2)this.target).a0.removeCallbacksAndMessages(menu);
    }

    /**
     * Kind 5 passes the menu on to the view's s0 holder when one is set. The default branch calls
     * t on every toolbar provider unless the toolbar's presenter exists and its f returns true.
     */
    @Override
    public void f(m_2 menu) {
        switch(this.kind) {
            case 5: {
                TypedHolder callback = ((ActionMenuView)this.target).s0;
                if(callback != null) {
                    callback.f(menu);
                }

                break;
            }
            default: {
                n.k presenter = ((Toolbar)this.target).V.r0;
                if (presenter == null || !presenter.f()) {
                    for (n5.c0_2 provider : (CopyOnWriteArrayList<n5.c0_2>) ((Toolbar)this.target).E0.Y) {
                        provider.a.t();
                    }
                }
            }
        }

    }

    // Parses SVG path data into path nodes; the holder's float array is the (growing) argument buffer
    public static ArrayList parsePathData(TypedHolder holder, String pathData) {
        // Precondition: holder.target is a float array of length at least 1, since the first
        // parsed value is stored at index 0 before any growth check.
        ArrayList nodes = new ArrayList();
        int end = pathData.length();
        int start;
        // Trims characters at or below code 32 from both ends; the same test skips separators
        // before each number. An empty or blank string returns an empty list.
        for (start = 0; start < end && hd.h_2.g(pathData.charAt(start), 32) <= 0; start++) {}
        for (; end > start && hd.h_2.g(pathData.charAt(end - 1), 32) <= 0; end--) {}
        // Number of arguments gathered for the current command. It is reset for every command
        // except z and Z, which read none.
        int count = 0;
        while (start < end) {
            char command;
            int index;
            // Scans forward to the next letter. OR-ing with 0x20 lower-cases it, and the test
            // (lower - 'z') * (lower - 'a') <= 0 accepts a to z; 'e' is excluded because it marks
            // exponents. Other characters before a letter are skipped, and running off the end
            // sets command to the null character, which ends the text without a node.
            while (true) {
                index = start + 1;
                command = pathData.charAt(start);
                int lower = command | 0x20;
                if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                    break;
                }
                if (index >= end) {
                    command = '\0';
                    break;
                }
                start = index;
            }
            if (command != '\0') {
                // z and Z take no numbers, so the argument scan is skipped for them.
                if ((command | 0x20) != 122) {
                    count = 0;
                    while (true) {
                        if (index < end && hd.h_2.g(pathData.charAt(index), 32) <= 0) {
                            index++;
                            continue;
                        }
                        int previousCount;
                        // high 32 bits: index after the number, low 32 bits: float bits (NaN when there is no number)
                        long packed;
                        parse: {
                            // Every exit from this labelled block sets packed; a NaN low half
                            // means no number was found at index.
                            if (index == end) {
                                previousCount = count;
                                packed = (long) index << 32 | Float.floatToRawIntBits(Float.NaN) & 0xffffffffL;
                            } else {
                                previousCount = count;
                                char current = pathData.charAt(index);
                                int negative;
                                // Only '-' is taken as a sign. The digits are parsed as a
                                // magnitude and the sign is applied to the final value.
                                if (current == '-') {
                                    negative = 1;
                                } else {
                                    negative = 0;
                                }
                                int digitsStart;
                                long positionBits;
                                long nanBits;
                                if (negative != 0) {
                                    digitsStart = index + 1;
                                    // A '-' at the very end, or one followed by neither a digit
                                    // nor '.', is not a number: the result is NaN with the index
                                    // just past the '-'.
                                    if (digitsStart == end) {
                                        packed = (long) digitsStart << 32 | Float.floatToRawIntBits(Float.NaN) & 0xffffffffL;
                                        break parse;
                                    }
                                    current = pathData.charAt(digitsStart);
                                    if ((char) (current - 48) >= '\n' && current != '.') {
                                        positionBits = (long) digitsStart << 32;
                                        nanBits = Float.floatToRawIntBits(Float.NaN);
                                        packed = positionBits | nanBits & 0xffffffffL;
                                        break parse;
                                    }
                                } else {
                                    digitsStart = index;
                                }
                                // Integer digits accumulate into significand, so "125" gives 125
                                // with digitCount 3. Characters past the text length read as the
                                // null character, which stops every digit loop.
                                int textLength = pathData.length();
                                long signBit = 0L;
                                int integerEnd = digitsStart;
                                long significand = 0L;
                                while (integerEnd != end) {
                                    int digit = current - 48;
                                    if ((char) digit >= '\n') {
                                        break;
                                    }
                                    significand = significand * 10L + digit;
                                    if (++integerEnd < textLength) {
                                        current = pathData.charAt(integerEnd);
                                    } else {
                                        current = '\0';
                                    }
                                }
                                int digitCount = integerEnd - digitsStart;
                                int fractionEnd;
                                int fractionStart;
                                int exponent;
                                // A '.' starts a fraction: its digits join significand and
                                // exponent becomes minus their count. For "12.5" this gives
                                // significand 125, exponent -1 and digitCount 2 - (-1) = 3.
                                if (integerEnd != end && current == '.') {
                                    fractionStart = integerEnd + 1;
                                    // reads four fraction digits at a time while possible
                                    for (fractionEnd = fractionStart; end - fractionEnd >= 4; fractionEnd += 4) {
                                        long chunk = pathData.charAt(fractionEnd) | (long) pathData.charAt(fractionEnd + 1) << 16
                                                | (long) pathData.charAt(fractionEnd + 2) << 32 | (long) pathData.charAt(fractionEnd + 3) << 48;
                                        long shifted = chunk - 13511005043687472L;
                                        int fourDigits;
                                        if (((chunk + 19703549022044230L | shifted) & ~0x7f007f007f007fL) != 0L) {
                                            fourDigits = -1;
                                        } else {
                                            fourDigits = (int) (shifted * 281475406208040961L >>> 48);
                                        }
                                        // A negative fourDigits means the four characters were not
                                        // all digits; the single-digit loop below then finishes
                                        // the fraction from fractionEnd.
                                        if (fourDigits < 0) {
                                            break;
                                        }
                                        significand = significand * 10000L + fourDigits;
                                    }
                                    // current is reloaded because the chunk loop reads characters
                                    // without updating it.
                                    current = fractionEnd < textLength ? pathData.charAt(fractionEnd) : '\0';
                                    while (fractionEnd != end) {
                                        int digit = current - 48;
                                        if ((char) digit >= '\n') {
                                            break;
                                        }
                                        significand = significand * 10L + digit;
                                        if (++fractionEnd < textLength) {
                                            current = pathData.charAt(fractionEnd);
                                            continue;
                                        }
                                        current = '\0';
                                    }
                                    exponent = fractionStart - fractionEnd;
                                    digitCount -= exponent;
                                } else {
                                    fractionEnd = integerEnd;
                                    fractionStart = fractionEnd;
                                    exponent = 0;
                                }
                                // A digitCount of 0 means no digit at all, as in "." or "-.x": the
                                // result is NaN with the index at the end of what was scanned,
                                // which stops the caller's argument loop.
                                if (digitCount != 0) {
                                    int numberEnd;
                                    int explicitExponent;
                                    // An 'e' or 'E' after the digits adds an explicit exponent
                                    // with an optional sign; "1.5e3" gives significand 15 and
                                    // exponent -1 + 3 = 2.
                                    if ((current | 0x20) == 101) {
                                        numberEnd = fractionEnd + 1;
                                        char exponentSign;
                                        if (numberEnd < textLength) {
                                            exponentSign = pathData.charAt(numberEnd);
                                        } else {
                                            exponentSign = '\0';
                                        }
                                        int exponentNegative;
                                        if (exponentSign == '-') {
                                            exponentNegative = 1;
                                        } else {
                                            exponentNegative = 0;
                                        }
                                        if (exponentNegative != 0 || exponentSign == '+') {
                                            numberEnd = fractionEnd + 2;
                                        }
                                        int exponentChar = pathData.charAt(numberEnd);
                                        explicitExponent = 0;
                                        while (numberEnd != end) {
                                            exponentChar -= 48;
                                            if ((char) exponentChar >= '\n') {
                                                break;
                                            }
                                            // The exponent stops growing once it reaches 1024,
                                            // which keeps long exponent strings from overflowing
                                            // int; such values end in the parseFloat path below.
                                            if (explicitExponent < 1024) {
                                                explicitExponent = explicitExponent * 10 + exponentChar;
                                            }
                                            exponentChar = ++numberEnd < textLength ? (int) pathData.charAt(numberEnd) : 0;
                                        }
                                        if (exponentNegative != 0) {
                                            explicitExponent = -explicitExponent;
                                        }
                                        exponent += explicitExponent;
                                    } else {
                                        numberEnd = fractionEnd;
                                        explicitExponent = 0;
                                    }
                                    // more than 19 significant digits: keep only what fits and adjust the exponent
                                    int truncated;
                                    // Leading zeros and the point are not significant, so they are
                                    // subtracted from the count first; only a number that is still
                                    // too long is re-read.
                                    if (digitCount > 19) {
                                        char leading = pathData.charAt(digitsStart);
                                        int leadingIndex = digitsStart;
                                        while (numberEnd != end && (leading == '0' || leading == '.')) {
                                            if (leading == '0') {
                                                digitCount--;
                                            }
                                            leadingIndex++;
                                            if (leadingIndex < textLength) {
                                                leading = pathData.charAt(leadingIndex);
                                            } else {
                                                leading = '\0';
                                            }
                                        }
                                        if (digitCount > 19) {
                                            int digitChar = pathData.charAt(digitsStart);
                                            significand = 0L;
                                            // Re-reads integer digits until significand reaches
                                            // 10^18, then fraction digits if needed, so at most 19
                                            // digits are kept. exponent is then set from the
                                            // digits left unread plus the explicit exponent.
                                            while (digitsStart != integerEnd && Long.compareUnsigned(significand, 1000000000000000000L) < 0) {
                                                digitChar -= 48;
                                                significand = significand * 10L + digitChar;
                                                if (++digitsStart < textLength) {
                                                    digitChar = pathData.charAt(digitsStart);
                                                    continue;
                                                }
                                                digitChar = 0;
                                            }
                                            if (Long.compareUnsigned(significand, 1000000000000000000L) >= 0) {
                                                exponent = integerEnd - digitsStart + explicitExponent;
                                            } else {
                                                int fractionChar = pathData.charAt(fractionStart);
                                                int fractionIndex = fractionStart;
                                                while (fractionIndex != fractionEnd && Long.compareUnsigned(significand, 1000000000000000000L) < 0) {
                                                    fractionChar -= 48;
                                                    significand = significand * 10L + fractionChar;
                                                    if (++fractionIndex < textLength) {
                                                        fractionChar = pathData.charAt(fractionIndex);
                                                        continue;
                                                    }
                                                    fractionChar = 0;
                                                }
                                                exponent = fractionStart - fractionIndex + explicitExponent;
                                            }
                                            // truncated rules out the fast path, because the kept
                                            // digits no longer equal the written value.
                                            truncated = 1;
                                        } else {
                                            truncated = 0;
                                        }
                                    } else {
                                        truncated = 0;
                                    }
                                    long positionPart;
                                    int floatBits;
                                    // Fast path: a significand no larger than 2^24 converts to
                                    // float exactly, and with exponent in -10..10 one
                                    // multiplication or division by a powersOfTen entry gives the
                                    // value. "12.5" takes this path: 125 divided by
                                    // powersOfTen[1].
                                    if (-10 <= exponent && exponent < 11 && truncated == 0 && Long.compareUnsigned(significand, 16777216L) <= 0) {
                                        float value = significand;
                                        float[] powersOfTen = r2.b_2.a;
                                        float result;
                                        if (exponent < 0) {
                                            result = value / powersOfTen[-exponent];
                                        } else {
                                            result = value * powersOfTen[exponent];
                                        }
                                        if (negative != 0) {
                                            result = -result;
                                        }
                                        positionPart = (long) numberEnd << 32;
                                        floatBits = Float.floatToRawIntBits(result);
                                    } else if (significand == 0L) {
                                        positionPart = (long) numberEnd << 32;
                                        floatBits = Float.floatToRawIntBits(negative != 0 ? -0.0F : 0.0F);
                                    } else if (-126 <= exponent && exponent < 128) {
                                        // Eisel-Lemire style conversion using a 64-bit power-of-ten table
                                        long power = r2.b_2.b[exponent + 325];
                                        // Shifts significand left until its top bit is set; shift
                                        // later uses that distance to compute the binary exponent.
                                        int leadingZeros = Long.numberOfLeadingZeros(significand);
                                        long normalized = significand << leadingZeros;
                                        long normalizedLow = normalized & 0xffffffffL;
                                        long normalizedHigh = normalized >>> 32;
                                        long powerLow = power & 0xffffffffL;
                                        long powerHigh = power >>> 32;
                                        // Assembles the upper 64 bits of the 128-bit product of
                                        // normalized and power from four 32-bit partial products.
                                        long cross = powerHigh * normalizedLow;
                                        long product = normalizedHigh * powerHigh
                                                + (normalizedHigh * powerLow + (normalizedLow * powerLow >>> 32) + (cross & 0xffffffffL) >>> 32)
                                                + (cross >>> 32);
                                        // Shifting by 9 or 10, depending on the product's top bit,
                                        // leaves a value one bit wider than a double's 53-bit
                                        // significand, so the next step can round it.
                                        int upperBit = (int) (product >>> 63);
                                        long mantissa = product >>> upperBit + 9;
                                        int shift = leadingZeros + (upperBit ^ 1);
                                        long lowBits = product & 0x1ffL;
                                        // When the dropped low bits are all ones the truncated
                                        // product may be off, and when they are all zero with the
                                        // mantissa's low two bits equal to 01 the value may sit
                                        // exactly halfway; both cases go to parseFloat instead.
                                        if (lowBits != 511L && (lowBits != 0L || (3L & mantissa) != 1L)) {
                                            long rounded = mantissa + 1L >>> 1;
                                            // Rounding carried into a new top bit, so the mantissa
                                            // is set one bit narrower and shift is lowered by one,
                                            // which raises the exponent by one.
                                            if (rounded >= 9007199254740992L) {
                                                shift--;
                                                rounded = 4503599627370496L;
                                            }
                                            long fraction = rounded & ~0x10000000000000L;
                                            long biasedExponent = (exponent * 217706L >> 16) + 1024 + 63 - shift;
                                            // A biased exponent outside 1..2046 would make the
                                            // double subnormal or infinite, so parseFloat handles
                                            // those values.
                                            if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                                long doubleBits = biasedExponent << 52 | fraction;
                                                if (negative != 0) {
                                                    signBit = Long.MIN_VALUE;
                                                }
                                                // The sign bit is set from negative, and the double
                                                // is then narrowed to float in a single cast.
                                                float result = (float) Double.longBitsToDouble(doubleBits | signBit);
                                                positionPart = (long) numberEnd << 32;
                                                floatBits = Float.floatToRawIntBits(result);
                                            } else {
                                                // Fallback parses the original text from index, sign
                                                // included, up to numberEnd.
                                                String number = pathData.substring(index, numberEnd);
                                                hd.h_2.d("substring(...)", number);
                                                float parsedNumber = Float.parseFloat(number);
                                                positionPart = (long) numberEnd << 32;
                                                floatBits = Float.floatToRawIntBits(parsedNumber);
                                            }
                                        } else {
                                            String number = pathData.substring(index, numberEnd);
                                            hd.h_2.d("substring(...)", number);
                                            float parsedNumber = Float.parseFloat(number);
                                            positionPart = (long) numberEnd << 32;
                                            floatBits = Float.floatToRawIntBits(parsedNumber);
                                        }
                                    } else {
                                        String number = pathData.substring(index, numberEnd);
                                        hd.h_2.d("substring(...)", number);
                                        float parsedNumber = Float.parseFloat(number);
                                        positionPart = (long) numberEnd << 32;
                                        floatBits = Float.floatToRawIntBits(parsedNumber);
                                    }
                                    packed = positionPart | floatBits & 0xffffffffL;
                                } else {
                                    positionBits = (long) fractionEnd << 32;
                                    nanBits = Float.floatToRawIntBits(Float.NaN);
                                    packed = positionBits | nanBits & 0xffffffffL;
                                }
                            }
                        }
                        // Unpacks the index after the number and its value. For "M10,20L5 5" the
                        // scan after M yields 10 and 20, then NaN at 'L' with the index left on
                        // that letter, so this loop stops and the outer loop starts the L command
                        // there.
                        index = (int) (packed >>> 32);
                        float parsed = Float.intBitsToFloat((int) (packed & 0xffffffffL));
                        if (!Float.isNaN(parsed)) {
                            float[] buffer = (float[]) holder.target;
                            count = previousCount + 1;
                            buffer[previousCount] = parsed;
                            // Grows the buffer to twice the count once it is full, so there is
                            // always room for the next value; a length of 2 becomes 4 after the
                            // second value. The new array replaces holder.target and stays there
                            // for later calls.
                            if (count >= buffer.length) {
                                System.arraycopy(buffer, 0, holder.target = new float[count * 2], 0, buffer.length);
                            }
                        } else {
                            count = previousCount;
                        }
                        // A run of commas after a number is skipped, so "1,,2" reads as 1 and 2.
                        for (; index < end && pathData.charAt(index) == ','; index++) {}
                        // Arguments for this command end at the end of the text or at the first
                        // position that holds no number.
                        if (index >= end || Float.isNaN(parsed)) {
                            break;
                        }
                    }
                }
                // Nodes are built from the first count entries of the buffer, read after any
                // growth above.
                start = index;
                float[] arr = (float[]) holder.target;
                switch (command) {
                    // Each case consumes whole groups of arguments and drops a trailing partial
                    // group: 'L' with 5 numbers builds lines from the pairs at 0 and 2 and ignores
                    // the fifth. For arcs, arguments 3 and 4 are flags, true when not equal to
                    // zero.
                    case 'A': {
                        int last = count - 7;
                        for (int i = 0; i <= last; i += 7) {
                            nodes.add(new r2.h_2(arr[i], arr[i + 1], arr[i + 2],
                                    Float.compare(arr[i + 3], 0.0F) != 0, Float.compare(arr[i + 4], 0.0F) != 0,
                                    arr[i + 5], arr[i + 6]));
                        }
                        continue;
                    }
                    case 'C': {
                        int last = count - 6;
                        for (int i = 0; i <= last; i += 6) {
                            nodes.add(new r2.j(arr[i], arr[i + 1], arr[i + 2], arr[i + 3], arr[i + 4], arr[i + 5]));
                        }
                        continue;
                    }
                    case 'H': {
                        int last = count - 1;
                        for (int i = 0; i <= last; i++) {
                            nodes.add(new r2.k(arr[i]));
                        }
                        continue;
                    }
                    case 'L': {
                        int last = count - 2;
                        for (int i = 0; i <= last; i += 2) {
                            nodes.add(new r2.l_2(arr[i], arr[i + 1]));
                        }
                        continue;
                    }
                    // A move takes its first pair as the move node and every following pair as a
                    // line node, following the SVG implicit line rule; fewer than two numbers
                    // build nothing.
                    case 'M': {
                        int last = count - 2;
                        if (last >= 0) {
                            nodes.add(new r2.m_2(arr[0], arr[1]));
                            for (int i = 2; i <= last; i += 2) {
                                nodes.add(new r2.l_2(arr[i], arr[i + 1]));
                            }
                        }
                        continue;
                    }
                    case 'Q': {
                        int last = count - 4;
                        for (int i = 0; i <= last; i += 4) {
                            nodes.add(new r2.n_2(arr[i], arr[i + 1], arr[i + 2], arr[i + 3]));
                        }
                        continue;
                    }
                    case 'S': {
                        int last = count - 4;
                        for (int i = 0; i <= last; i += 4) {
                            nodes.add(new r2.o_2(arr[i], arr[i + 1], arr[i + 2], arr[i + 3]));
                        }
                        continue;
                    }
                    case 'T': {
                        int last = count - 2;
                        for (int i = 0; i <= last; i += 2) {
                            nodes.add(new r2.p_2(arr[i], arr[i + 1]));
                        }
                        continue;
                    }
                    case 'V': {
                        int last = count - 1;
                        for (int i = 0; i <= last; i++) {
                            nodes.add(new r2.z_2(arr[i]));
                        }
                        continue;
                    }
                    // Close path takes no arguments and adds the shared r2.i_2.c node.
                    case 'Z':
                    case 'z': {
                        nodes.add(r2.i_2.c);
                        continue;
                    }
                    // Lower-case letters build the relative node types with the same grouping as
                    // their upper-case forms.
                    case 'a': {
                        int last = count - 7;
                        for (int i = 0; i <= last; i += 7) {
                            nodes.add(new r2.q_2(arr[i], arr[i + 1], arr[i + 2],
                                    Float.compare(arr[i + 3], 0.0F) != 0, Float.compare(arr[i + 4], 0.0F) != 0,
                                    arr[i + 5], arr[i + 6]));
                        }
                        continue;
                    }
                    case 'c': {
                        int last = count - 6;
                        for (int i = 0; i <= last; i += 6) {
                            nodes.add(new r2.r_2(arr[i], arr[i + 1], arr[i + 2], arr[i + 3], arr[i + 4], arr[i + 5]));
                        }
                        continue;
                    }
                    case 'h': {
                        int last = count - 1;
                        for (int i = 0; i <= last; i++) {
                            nodes.add(new r2.s_2(arr[i]));
                        }
                        continue;
                    }
                    case 'l': {
                        int last = count - 2;
                        for (int i = 0; i <= last; i += 2) {
                            nodes.add(new r2.t_2(arr[i], arr[i + 1]));
                        }
                        continue;
                    }
                    case 'm': {
                        int last = count - 2;
                        if (last >= 0) {
                            nodes.add(new r2.u_2(arr[0], arr[1]));
                            for (int i = 2; i <= last; i += 2) {
                                nodes.add(new r2.t_2(arr[i], arr[i + 1]));
                            }
                        }
                        continue;
                    }
                    case 'q': {
                        int last = count - 4;
                        for (int i = 0; i <= last; i += 4) {
                            nodes.add(new r2.v_2(arr[i], arr[i + 1], arr[i + 2], arr[i + 3]));
                        }
                        continue;
                    }
                    case 's': {
                        int last = count - 4;
                        for (int i = 0; i <= last; i += 4) {
                            nodes.add(new r2.w_2(arr[i], arr[i + 1], arr[i + 2], arr[i + 3]));
                        }
                        continue;
                    }
                    case 't': {
                        int last = count - 2;
                        for (int i = 0; i <= last; i += 2) {
                            nodes.add(new r2.x_2(arr[i], arr[i + 1]));
                        }
                        continue;
                    }
                    case 'v': {
                        int last = count - 1;
                        for (int i = 0; i <= last; i++) {
                            nodes.add(new r2.y_2(arr[i]));
                        }
                        continue;
                    }
                    // Any other letter accepted by the scan above, such as 'b', has no case here
                    // and throws.
                    default:
                        throw new IllegalArgumentException("Unknown command for: " + command);
                }
            }
            start = index;
        }

        return nodes;
    }

    // Decodes a QR bit matrix, retrying once with the matrix mirrored
    public va.d_2 decodeWithRetry(va.b_2 matrix, Map map) {
        // Checked exceptions thrown inside reach the caller unchanged through rethrow.
        try {
            ha.j parser = new ha.j();
            int dimension = matrix.W;
            // QR symbols are 17 + 4 × version modules wide, so a valid side is at least 21 and
            // leaves remainder 1 mod 4; 25 passes, while 19 or 23 is rejected before any decoding.
            if (dimension < 21 || (dimension & 3) != 1) {
                throw ra.d_2.a();
            }
            // decodeMatrix reads the bits from parser.W, so the matrix is attached first.
            parser.W = matrix;
            ra.d_2 formatException = null;
            ra.b_2 checksumException = null;
            // A format or checksum failure of the first attempt is kept instead of thrown, so the
            // retry can run.
            try {
                if (false) {
                    throw (ra.d_2) null;
                }
                if (false) {
                    throw (ra.b_2) null;
                }
                return decodeMatrix(parser, map);
            }
            catch(ra.d_2 notFound) {
                formatException = notFound;
            }
            catch(ra.b_2 checksum) {
                checksumException = checksum;
            }

            try {
                if (false) {
                    throw (ra.b_2) null;
                }
                parser.e();
                parser.X = null;
                parser.Y = null;
                parser.V = true;
                parser.d();
                parser.c();
                va.b_2 bits = (va.b_2) parser.W;
                // Transposes the matrix in place: each pair (x,y) and (y,x) with y > x whose bits
                // differ has both bits flipped, which swaps them, while equal pairs already match.
                // This lets a symbol seen in mirror image decode.
                for (int x = 0; x < bits.V; x++) {
                    for (int y = x + 1; y < bits.W; y++) {
                        if (bits.b(x, y) != bits.b(y, x)) {
                            bits.a(y, x);
                            bits.a(x, y);
                        }
                    }
                }
                va.d_2 mirrored = decodeMatrix(parser, map);
                mirrored.g = new mb.f_2();
                return mirrored;
            }
            catch(ra.d_2 | ra.b_2 retryFailure) {
                // A failed retry is not reported; whichever error the first attempt threw is
                // rethrown instead.
                if(formatException != null) {
                    throw formatException;
                }

                throw checksumException;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Reads, unmasks and error-corrects the QR codewords, then decodes the data segments
    public va.d_2 decodeMatrix(ha.j parser, Map map) {
        // Precondition: parser.W holds the matrix and this holder's target is the codeword decoder
        // built for kind 4. The matrix is unmasked in place, so a second call on the same matrix
        // flips the masked modules back.
        try {
            mb.g_2 version = parser.d();
            int ecLevel = parser.c().a;
            mb.d_2 formatInfo = parser.c();
            mb.g_2 codewordVersion = parser.d();
            // The data mask index comes from the format information; every module the mask
            // function selects is flipped, which undoes the mask.
            int dataMask = u.y_2.k(8)[formatInfo.b];
            va.b_2 bits = (va.b_2) parser.W;
            int dimension = bits.W;
            for (int row = 0; row < dimension; row++) {
                for (int col = 0; col < dimension; col++) {
                    if (mb.c_2.a(dataMask, row, col)) {
                        bits.a(col, row);
                    }
                }
            }
            // Marks function-pattern modules so the codeword reader skips them: finder and format
            // areas at three corners, alignment patterns, both timing lines and, from version 7
            // on, the two version blocks. For version 1 the side is 4 + 17 = 21 and farEdge is 13.
            int sizeOffset = codewordVersion.a * 4;
            int matrixSize = sizeOffset + 17;
            int totalCodewords = codewordVersion.d;
            va.b_2 functionPattern = new va.b_2(matrixSize, matrixSize);
            functionPattern.i(0, 0, 9, 9);
            int farEdge = sizeOffset + 9;
            functionPattern.i(farEdge, 0, 8, 9);
            functionPattern.i(0, farEdge, 9, 8);
            int[] alignmentCenters = codewordVersion.b;
            int centerCount = alignmentCenters.length;
            for (int x = 0; x < centerCount; x++) {
                int top = alignmentCenters[x] - 2;
                for (int y = 0; y < centerCount; y++) {
                    // Alignment centers form a grid, but the three positions that would overlap
                    // finder patterns, (first, first), (first, last) and (last, first), are
                    // skipped.
                    if ((x != 0 || y != 0 && y != centerCount - 1) && (x != centerCount - 1 || y != 0)) {
                        functionPattern.i(alignmentCenters[y] - 2, top, 5, 5);
                    }
                }
            }
            // Timing patterns run along row and column 6 between the finders.
            functionPattern.i(6, 9, 1, sizeOffset);
            functionPattern.i(9, 6, sizeOffset, 1);
            if (codewordVersion.a > 6) {
                int versionInfoStart = sizeOffset + 6;
                functionPattern.i(versionInfoStart, 0, 3, 6);
                functionPattern.i(0, versionInfoStart, 6, 3);
            }
            // Reads two-module columns from the right edge, alternating upward and downward, and
            // collects bits most significant first into bytes. Column 6 is the vertical timing
            // line, so the pair that would start there moves one column left.
            byte[] rawCodewords = new byte[totalCodewords];
            int columnPair;
            int lastIndex = columnPair = dimension - 1;
            int readingUp = 1;
            int rawCodewordsIndex = 0;
            int bitsRead = 0;
            int currentByte = 0;
            for (; columnPair > 0; columnPair -= 2) {
                if (columnPair == 6) {
                    columnPair--;
                }
                for (int step = 0; step < dimension; step++) {
                    int row;
                    if (readingUp != 0) {
                        row = lastIndex - step;
                    } else {
                        row = step;
                    }
                    for (int offset = 0; offset < 2; offset++) {
                        int column = columnPair - offset;
                        if (!functionPattern.b(column, row)) {
                            bitsRead++;
                            currentByte <<= 1;
                            if (bits.b(column, row)) {
                                currentByte |= 1;
                            }
                            if (bitsRead == 8) {
                                rawCodewords[rawCodewordsIndex] = (byte) currentByte;
                                rawCodewordsIndex++;
                                bitsRead = 0;
                                currentByte = 0;
                            }
                        }
                    }
                }
                readingUp ^= 1;
            }
            // A count other than the version's codeword total means the matrix was misread.
            if (rawCodewordsIndex != totalCodewords) {
                throw ra.d_2.a();
            }

            int versionCodewords = version.d;
            int versionNumber = version.a;
            if (totalCodewords != versionCodewords) {
                throw new IllegalArgumentException();
            }
            // Block layout for this level: each group gives how many blocks there are and how many
            // data codewords each holds, and every block carries ecCodewordsPerBlock check
            // codewords.
            m6.s_2 ecBlocks = version.c[u.y_2.h(ecLevel)];
            androidx.core.view.q_2[] blockGroups = (androidx.core.view.q_2[]) ecBlocks.W;
            int ecCodewordsPerBlock = ecBlocks.V;
            int totalBlocks = 0;
            for (androidx.core.view.q_2 group : blockGroups) {
                totalBlocks += group.b;
            }
            mb.a_2[] blocks = new mb.a_2[totalBlocks];
            int blockCount = 0;
            for (androidx.core.view.q_2 group : blockGroups) {
                int groupIndex = 0;
                while (groupIndex < group.b) {
                    int dataCodewords = group.c;
                    byte[] blockBytes = new byte[ecCodewordsPerBlock + dataCodewords];
                    blocks[blockCount] = new mb.a_2(dataCodewords, blockBytes);
                    groupIndex++;
                    blockCount++;
                }
            }
            // blocks from longerBlocksStart on carry one more data codeword
            int shorterBlocksTotal = blocks[0].b.length;
            int longerBlocksStart;
            // Searches backward for the last block as long as the first one; with block lengths
            // 26, 26, 27, 27 it stops at index 1, so longerBlocksStart is 2.
            for (longerBlocksStart = totalBlocks - 1; longerBlocksStart >= 0 && blocks[longerBlocksStart].b.length != shorterBlocksTotal; longerBlocksStart--) {}
            longerBlocksStart++;
            int shorterBlocksData = shorterBlocksTotal - ecCodewordsPerBlock;
            int rawOffset = 0;
            // Interleaved data comes first: codeword 0 of every block, then codeword 1, and so on
            // up to the shorter blocks' data length.
            for (int position = 0; position < shorterBlocksData; position++) {
                int blockIndex = 0;
                while (blockIndex < blockCount) {
                    blocks[blockIndex].b[position] = rawCodewords[rawOffset];
                    blockIndex++;
                    rawOffset++;
                }
            }
            // Only longer blocks own one more data codeword, and those come next in the stream.
            int longerIndex = longerBlocksStart;
            while (longerIndex < blockCount) {
                blocks[longerIndex].b[shorterBlocksData] = rawCodewords[rawOffset];
                longerIndex++;
                rawOffset++;
            }
            int maxCodewords = blocks[0].b.length;
            // Check codewords follow in the same round-robin order; longer blocks store them one
            // position later because of their extra data codeword.
            for (int position = shorterBlocksData; position < maxCodewords; position++) {
                int blockIndex = 0;
                while (blockIndex < blockCount) {
                    int destination = blockIndex < longerBlocksStart ? position : position + 1;
                    blocks[blockIndex].b[destination] = rawCodewords[rawOffset];
                    blockIndex++;
                    rawOffset++;
                }
            }

            // Only data codewords go into the result; check codewords are dropped after
            // correction.
            int totalDataBytes = 0;
            for (int blockIndex = 0; blockIndex < totalBlocks; blockIndex++) {
                totalDataBytes += blocks[blockIndex].a;
            }
            byte[] resultBytes = new byte[totalDataBytes];
            int errorsCorrected = 0;
            int resultOffset = 0;
            for (int blockIndex = 0; blockIndex < totalBlocks; blockIndex++) {
                mb.a_2 block = blocks[blockIndex];
                byte[] codewordBytes = block.b;
                int numDataCodewords = block.a;
                int codewordCount = codewordBytes.length;
                int[] codewordInts = new int[codewordCount];
                for (int position = 0; position < codewordCount; position++) {
                    codewordInts[position] = codewordBytes[position] & 0xff;
                }
                int corrected;
                try {
                    // Corrects codewordInts in place, given the number of check codewords, and
                    // returns how many were corrected. A decoder failure becomes a checksum
                    // exception, the type decodeWithRetry keeps for its retry.
                    corrected = ((v5.c_2) this.target).a(codewordInts, codewordBytes.length - numDataCodewords);
                } catch (xa.b_2 reedSolomonFailure) {
                    throw ra.b_2.a();
                }
                // Only data positions are copied back, since only they reach the result.
                for (int position = 0; position < numDataCodewords; position++) {
                    codewordBytes[position] = (byte) codewordInts[position];
                }
                errorsCorrected += corrected;
                int position = 0;
                while (position < numDataCodewords) {
                    resultBytes[resultOffset] = codewordBytes[position];
                    position++;
                    resultOffset++;
                }
            }

            char[] alphanumericChars = mb.b_2.a;
            ge.y_2 source = new ge.y_2(resultBytes);
            StringBuilder result = new StringBuilder(50);
            ArrayList byteSegments = new ArrayList<>(1);
            // symbolSequence and parityData stay -1 unless a structured-append header is read.
            int symbolSequence = -1;
            int parityData = -1;
            boolean fc1InEffect = false;
            boolean hasFNC1first = false;
            boolean hasFNC1second = false;
            va.c_2 characterSet = null;
            mb.e_2 terminator = mb.e_2.TERMINATOR;
            // Reads 4-bit mode indicators until the terminator. Fewer than 4 remaining bits also
            // count as the end, so a full symbol needs no explicit terminator.
            while (true) {
                mb.e_2 mode;
                try {
                    if (source.d() >= 4) {
                        int modeBits = source.k(4);
                        switch (modeBits) {
                            case 0:
                                mode = terminator;
                                break;
                            case 1:
                                mode = mb.e_2.NUMERIC;
                                break;
                            case 2:
                                mode = mb.e_2.ALPHANUMERIC;
                                break;
                            case 3:
                                mode = mb.e_2.STRUCTURED_APPEND;
                                break;
                            case 4:
                                mode = mb.e_2.BYTE;
                                break;
                            case 5:
                                mode = mb.e_2.FNC1_FIRST_POSITION;
                                break;
                            case 7:
                                mode = mb.e_2.ECI;
                                break;
                            case 8:
                                mode = mb.e_2.KANJI;
                                break;
                            case 9:
                                mode = mb.e_2.FNC1_SECOND_POSITION;
                                break;
                            case 13:
                                mode = mb.e_2.HANZI;
                                break;
                            // Any other mode value raises IllegalArgumentException, which the
                            // catch below turns into a format exception.
                            default:
                                throw new IllegalArgumentException();
                        }
                    } else {
                        mode = terminator;
                    }
                    // countBits lists the character-count field width for the three version ranges
                    // chosen below: 1 to 9, 10 to 26, and 27 and up.
                    int[] countBits = mode.V;
                    switch (mode.ordinal()) {
                        case 0:
                            break;
                        // The branch that reads two 8-bit values records structured-append
                        // position and parity, and needs 16 bits to remain.
                        case 3: {
                            if (source.d() < 16) {
                                throw ra.d_2.a();
                            }
                            symbolSequence = source.k(8);
                            parityData = source.k(8);
                            break;
                        }
                        // ECI designator: one byte when the top bit is 0, two when the top bits
                        // are 10, three when they are 110. A first byte of 0x1A gives 26. A value
                        // with no known character set fails with a format exception.
                        case 5: {
                            int firstByte = source.k(8);
                            int eciValue;
                            if ((firstByte & 0x80) == 0) {
                                eciValue = firstByte & 0x7f;
                            } else if ((firstByte & 0xc0) == 128) {
                                eciValue = (firstByte & 0x3f) << 8 | source.k(8);
                            } else {
                                if ((firstByte & 0xe0) != 192) {
                                    throw ra.d_2.a();
                                }
                                eciValue = (firstByte & 0x1f) << 16 | source.k(16);
                            }
                            characterSet = va.c_2.a(eciValue);
                            if (characterSet == null) {
                                throw ra.d_2.a();
                            }
                            break;
                        }
                        // Both FNC1 branches set fc1InEffect, which changes alphanumeric decoding
                        // below, and record which position was used for the symbology modifier.
                        case 7: {
                            fc1InEffect = true;
                            hasFNC1first = true;
                            break;
                        }
                        case 8: {
                            fc1InEffect = true;
                            hasFNC1second = true;
                            break;
                        }
                        // This branch reads a 4-bit subset and a count, and decodes text only for
                        // subset 1.
                        case 9: {
                            int subset = source.k(4);
                            int characterCount = source.k(countBits[versionNumber <= 9 ? 0 : versionNumber <= 26 ? 1 : 2]);
                            if (subset == 1) {
                                mb.b_2.c(source, result, characterCount);
                            }
                            break;
                        }
                        // The remaining modes read a count whose width depends on the version,
                        // then decode that many characters into result; byte mode also receives
                        // characterSet, byteSegments and map.
                        default: {
                            int characterCount = source.k(countBits[versionNumber <= 9 ? 0 : versionNumber <= 26 ? 1 : 2]);
                            switch (mode.ordinal()) {
                                case 1:
                                    mb.b_2.e(source, result, characterCount);
                                    break;
                                case 2:
                                    mb.b_2.a(source, result, characterCount, fc1InEffect);
                                    break;
                                case 4:
                                    mb.b_2.b(source, result, characterCount, characterSet, byteSegments, map);
                                    break;
                                case 6:
                                    mb.b_2.d(source, result, characterCount);
                                    break;
                                default:
                                    throw ra.d_2.a();
                            }
                            break;
                        }
                    }
                    // Every mode but the terminator loops back for the next segment.
                    if (mode != terminator) {
                        continue;
                    }
                } catch (IllegalArgumentException invalidData) {
                    throw ra.d_2.a();
                }
                // Symbology modifier: 1 with no FNC1, 3 with FNC1 first, 5 with FNC1 second, each
                // raised by one when an ECI set the character set; ECI plus FNC1 first gives 4.
                int symbologyModifier = characterSet != null
                        ? hasFNC1first ? 4 : hasFNC1second ? 6 : 2
                        : hasFNC1first ? 3 : hasFNC1second ? 5 : 1;
                String text = result.toString();
                // An empty segment list is reported as null rather than as an empty list.
                ArrayList segments = byteSegments.isEmpty() ? null : byteSegments;
                String ecLevelName;
                // Error-correction level codes 1 to 4 are named L, M, Q and H.
                switch (ecLevel) {
                    case 1:
                        ecLevelName = "L";
                        break;
                    case 2:
                        ecLevelName = "M";
                        break;
                    case 3:
                        ecLevelName = "Q";
                        break;
                    case 4:
                        ecLevelName = "H";
                        break;
                    default:
                        throw null;
                }
                // The count of corrected codewords is stored on the result for the caller.
                va.d_2 decoded = new va.d_2(resultBytes, text, segments, ecLevelName, symbolSequence, parityData, symbologyModifier);
                decoded.e = errorsCorrected;
                return decoded;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * pivot packs the x float bits in its high 32 bits and y in the low 32. The scaling b is
     * bracketed by e with the pivot and e with the negated pivot, the usual pattern for scaling
     * about a point rather than about the origin.
     */
    public void transform(float scaleX, float scaleY, long pivot) {
        m2.j canvas = ((l7.o_2)this.target).m();
        canvas.e(Float.intBitsToFloat(((int)(pivot >> 0x20))), Float.intBitsToFloat(((int)(pivot & 0xFFFFFFFFL))));
        canvas.b(scaleX, scaleY);
        canvas.e(-Float.intBitsToFloat(((int)(pivot >> 0x20))), -Float.intBitsToFloat(((int)(pivot & 0xFFFFFFFFL))));
    }

    /**
     * Insets the drawing area: the new size is the current v() size minus left + right and top +
     * bottom, so 100 × 80 with insets 10, 5, 10, 5 becomes 80 × 70; e then shifts by left and top.
     */
    public void setFrame(float left, float top, float right, float bottom) {
        l7.o_2 drawContext = (l7.o_2)this.target;
        m2.j canvas = ((l7.o_2)this.target).m();
        float width = Float.intBitsToFloat(((int)(drawContext.v() >> 0x20))) - (right + left);
        long size = (long) Float.floatToRawIntBits(width) << 0x20 | ((long)Float.floatToRawIntBits(Float.intBitsToFloat(((int)(drawContext.v() & 0xFFFFFFFFL))) - (bottom + top))) & 0xFFFFFFFFL;
        // Negative sizes, from insets larger than the current size, are reported through m2.r_2.a
        // with the message.
        if(!(Float.intBitsToFloat(((int)(size >> 0x20))) >= 0f && Float.intBitsToFloat(((int)(size & 0xFFFFFFFFL))) >= 0f)) {
            m2.r_2.a("Width and height must be greater than or equal to zero");
        }

        drawContext.K(size);
        canvas.e(left, top);
    }

    /**
     * Size of a content item: the cursor's "_size" column when present and pd.k.i yields a value,
     * otherwise the length from an asset file descriptor opened for reading, otherwise 0.
     */
    public long getFileSize(Cursor cursor, Uri uri) throws IOException {
        // getColumnIndex returns -1 for a missing column, which skips the column read.
        int columnIndex = cursor.getColumnIndex("_size");
        Long length = null;
        Long size;
        if(columnIndex >= 0) {
            String value = cursor.getString(columnIndex);
            hd.h_2.d("getString(...)", value);
            size = pd.k.i(value);
        } else {
            size = null;
        }
        if(size != null) {
            return size.longValue();
        }

        // openAssetFileDescriptor can return null, which leaves length null and the result 0.
        // getLength can report AssetFileDescriptor.UNKNOWN_LENGTH, which is returned as it is.
        AssetFileDescriptor descriptor = ((ContentResolver)this.target).openAssetFileDescriptor(uri, "r");
        if(descriptor != null) {
            try {
                length = descriptor.getLength();
            } catch (Throwable failure) {
                // On failure the descriptor and the failure are passed to qa_2.a in a finally
                // block before the failure propagates; the success path closes the descriptor
                // below.
                try {
                    throw failure;
                } finally {
                    qa_2.a(descriptor, failure);
                }
            }
            descriptor.close();
        }

        if(length != null) {
            return length.longValue();
        }

        return 0L;
    }

    /**
     * Rotates the frame when the reported rotation is 90 or 270, copies its pixels into an int
     * array and hands them to the decoder target with adapters that forward results and errors.
     * Any other rotation, 180 included, leaves the bitmap unchanged.
     */
    @Override
    public void onScanResult(p1_2 imageProxy, Bitmap bitmap, ResultForwarder onSuccess, ResultForwarder onError) {
        Bitmap rotated;

        ImageDecoder reader = (ImageDecoder)this.target;
        try {
            int rotation = imageProxy.Z.d();
            if(rotation == 90 || rotation == 0x10E) {
                Matrix matrix = new Matrix();
                matrix.postRotate(((float)rotation));
                // createBitmap with the matrix builds a new rotated bitmap, so width and height
                // swap: a 640 × 480 frame becomes 480 × 640.
                Bitmap createdBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                hd.h_2.d("createBitmap(...)", createdBitmap);
                rotated = createdBitmap;
            }
            else {
                rotated = bitmap;
            }

            int width = rotated.getWidth();
            int height = rotated.getHeight();
            // One int per pixel, row by row with stride equal to width; a 480 × 640 frame takes
            // 307200 ints.
            int[] pixels = new int[width * height];
            rotated.getPixels(pixels, 0, width, 0, 0, width, height);
            BarcodeListConverter barcodeListConverter = new BarcodeListConverter(onSuccess);
            ErrorReporter errorReporter = new ErrorReporter(onError, 1);
            reader.decode(pixels, width, height, barcodeListConverter, errorReporter);
            return;
        }
        catch(Exception exception) {
            String message = exception.getMessage();
            if(message != null) {
                Log.e("OSBARCZXingWrapper", message);
            }

            onError.forward(ScanError.ZXING_LIBRARY_ERROR);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the Throwable is thrown
        // unchanged, checked or not, without a throws clause. Callers write throw rethrow(...)
        // only so the compiler sees the path end, since this never returns.
        throw (T) thrown;
    }
}
