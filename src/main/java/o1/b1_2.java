/*
 * Text composables built on a composition local that holds the current style. a provides the
 * incoming style, merged onto the local's value, to its content. b fills defaults and forwards to
 * c, which resolves the color, merges the arguments into one style and passes it to ad_2.a. Each
 * method packs per-argument change state into int words, skips its body when nothing changed, and
 * registers a restart callback so the same call can run again.
 */
package o1;

import app.core2.ad_2;

import t1.h1_2;

public abstract class b1_2 {
    /**
     * A composition local whose default value comes from b6.c_2 with 18; b reads it for its
     * fallback style, and a overrides it for its content.
     */
    public static final t1.d0_2 a;

    static {
        b6.c_2 defaultFactory = new b6.c_2(18);
        a = new t1.d0_2(defaultFactory);
    }

    public static final void a(n3.e0_2 style, b2.f_2 content, t1.p_2 composer, int changed) {
        composer.W(15327438);
        // Each argument has a two-bit slot: 4 or 32 when the composer reports a change, 2 or 16
        // when it does not. Bit 0 comes in from the caller.
        int dirty = (composer.f(style) ? 4 : 2) | changed | (composer.h(content) ? 32 : 16);
        // The mask 0x13 reads bit 0 and the low bit of both slots; dirty 18 (2 | 16) means neither
        // argument changed, so the body is skipped.
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            t1.d0_2 local = b1_2.a;
            // The content reads local a set to the current value's c(style).
            t1.b_2.a(local.a(((n3.e0_2) composer.j(local)).c(style)), content, composer, dirty & 0x70 | 8);
        } else {
            composer.Q();
        }
        h1_2 scope = composer.s();
        if (scope != null) {
            // The restart scope keeps a callback with the original flags so that this call can be
            // repeated.
            scope.d = new z_2(changed, 1, style, content);
        }
    }

    public static final void b(String text, f2.m_2 modifier, long color, long fontSize, long letterSpacing, x3.k textAlign, long lineHeight, int overflow, boolean softWrap,
            int maxLines, int minLines, n3.e0_2 style, t1.p_2 composer, int changed, int defaults) {
        composer.W(-2055108902);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        f2.m_2 modifierArg;
        // A defaulted argument gets both bits of its slot set (0x30 here), which the skip test
        // reads as unchanged.
        if (modifierDefault != 0) {
            dirty |= 0x30;
            modifierArg = modifier;
        } else if ((changed & 0x30) == 0) {
            modifierArg = modifier;
            dirty |= composer.f(modifier) ? 32 : 16;
        } else {
            modifierArg = modifier;
        }
        int colorDefault = defaults & 4;
        if (colorDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.e(color) ? 256 : 128;
        }
        int fontSizeDefault = defaults & 8;
        if (fontSizeDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.e(fontSize) ? 2048 : 1024;
        }
        // 0x6db6000 sets both bits of the five slots from 0x6000 to 0x6000000, so those arguments
        // never force the body to run.
        int dirtyFull = 0x6db6000 | dirty;
        int textAlignDefault = defaults & 0x200;
        x3.k textAlignArg;
        if (textAlignDefault != 0) {
            dirtyFull = 0x36db6000 | dirty;
            textAlignArg = textAlign;
        } else if ((0x30000000 & changed) == 0) {
            textAlignArg = textAlign;
            dirtyFull |= composer.f(textAlign) ? 536870912 : 268435456;
        } else {
            textAlignArg = textAlign;
        }
        int minLinesArg = 1;
        n3.e0_2 styleArg;
        // 0x12492493 picks bit 0 and the low bit of every slot. A result equal to 0x12492492 means
        // every slot reads unchanged and bit 0 is clear, so the body is skipped.
        if (composer.N(dirtyFull & 1, (0x12492493 & dirtyFull) != 306783378)) {
            composer.S();
            // When bit 0 is set (a restart sets it) and x() is false, the passed values are kept
            // instead of the defaults.
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
                minLinesArg = minLines;
                styleArg = style;
            } else {
                if (modifierDefault != 0) {
                    modifierArg = f2.j.a;
                }
                color = colorDefault != 0 ? m2.k.g : color;
                fontSize = fontSizeDefault != 0 ? y3.l_2.c : fontSize;
                // On this path lineHeight and letterSpacing take y3.l_2.c, maxLines takes
                // Integer.MAX_VALUE, overflow takes 1 and softWrap takes true, and the style comes
                // from local a.
                lineHeight = y3.l_2.c;
                textAlignArg = textAlignDefault != 0 ? null : textAlignArg;
                styleArg = (n3.e0_2) composer.j(a);
                maxLines = Integer.MAX_VALUE;
                overflow = 1;
                softWrap = true;
                letterSpacing = lineHeight;
            }
            composer.r();
            // c has an extra slot at 0xc00 for an argument it passes as null, so the slots from
            // fontSize up move three bits: fontSize's 0xc00 becomes 0x6000. textAlign's 0x30000000
            // becomes 0x6 in the second word through the shift by 27, and 0x1b6db0 sets both bits
            // of six further slots there.
            int shifted = dirtyFull << 3;
            c(text, modifierArg, color, fontSize, letterSpacing, textAlignArg, lineHeight, overflow, softWrap, maxLines, minLinesArg, styleArg, composer,
                    dirtyFull & 0xe | 0xc00 | dirtyFull & 0x70 | dirtyFull & 0x380 | shifted & 0xe000 | shifted & 0x70000 | shifted & 0x380000
                    | shifted & 0x1c00000 | shifted & 0xe000000 | shifted & 0x70000000, dirtyFull >> 27 & 0xe | 0x1b6db0);
        } else {
            composer.Q();
            minLinesArg = minLines;
            styleArg = style;
        }
        h1_2 scope = composer.s();
        if (scope != null) {
            // Mode 0 makes the restart call b again with the original changed and defaults words.
            scope.d = new a1_2(text, modifierArg, color, fontSize, letterSpacing, textAlignArg, lineHeight, overflow, softWrap, maxLines, minLinesArg, styleArg, changed, defaults, 0);
        }
    }

    public static final void c(String text, f2.m_2 modifier, long color, long fontSize, long letterSpacing, x3.k textAlign, long lineHeight, int overflow, boolean softWrap,
            int maxLines, int minLines, n3.e0_2 style, t1.p_2 composer, int changed, int changed1) {
        composer.W(1809465675);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.e(color) ? 256 : 128;
        }
        int unchanged10 = 1024;
        if ((changed & 0xc00) == 0) {
            // Slots for the arguments that c passes as null are still filled, by comparing them
            // with null.
            dirty |= composer.h(null) ? 2048 : 1024;
        }
        int unchanged13 = 8192;
        if ((changed & 0x6000) == 0) {
            dirty |= composer.e(fontSize) ? 16384 : 8192;
        }
        int unchanged16 = 65536;
        if ((changed & 0x30000) == 0) {
            dirty |= composer.f(null) ? 131072 : 65536;
        }
        int unchanged19 = 524288;
        if ((changed & 0x180000) == 0) {
            dirty |= composer.f(null) ? 1048576 : 524288;
        }
        int unchanged22 = 4194304;
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.f(null) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.e(letterSpacing) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.f(null) ? 536870912 : 268435456;
        }
        int dirty1;
        if ((changed1 & 6) == 0) {
            dirty1 = (composer.f(textAlign) ? 4 : 2) | changed1;
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.e(lineHeight) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            dirty1 |= composer.d(overflow) ? 256 : 128;
        }
        if ((changed1 & 0xc00) == 0) {
            dirty1 |= composer.g(softWrap) ? 2048 : unchanged10;
        }
        if ((changed1 & 0x6000) == 0) {
            dirty1 |= composer.d(maxLines) ? 16384 : unchanged13;
        }
        if ((changed1 & 0x30000) == 0) {
            dirty1 |= composer.d(minLines) ? 131072 : unchanged16;
        }
        if ((changed1 & 0x180000) == 0) {
            dirty1 |= composer.h(null) ? 1048576 : unchanged19;
        }
        if ((changed1 & 0xc00000) == 0) {
            dirty1 |= composer.f(style) ? 8388608 : unchanged22;
        }
        // The body is skipped only when both words show every slot unchanged, 0x12492492 for the
        // first and 0x492492 for the second, and bit 0 is clear.
        if (composer.N(dirty & 1, (dirty & 0x12492493) != 306783378 || (0x492493 & dirty1) != 4793490)) {
            composer.S();
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
            }
            composer.r();
            composer.V(-565217106);
            // 16 marks an unspecified color: fall back to the style's, then to the local one
            long textColor;
            if (color != 16L) {
                textColor = color;
            } else {
                composer.V(-565216333);
                long styleColor = style.b();
                textColor = styleColor == 16L ? ((m2.k) composer.j(y_2.a)).a : styleColor;
                composer.q(false);
            }
            composer.q(false);
            // A missing textAlign is passed as Integer.MIN_VALUE.
            n3.e0_2 merged = n3.e0_2.d(style, textColor, fontSize, letterSpacing, textAlign != null ? textAlign.a : Integer.MIN_VALUE, lineHeight, 16609104);
            // The flags are repacked for ad_2.a. Bits 0x7e (text and modifier) pass through, and
            // dirty1's slots move up six bits, so overflow's bits 0x380 land at 0xe000.
            int shifted = dirty1 << 6;
            ad_2.a(text, modifier, merged, overflow, softWrap, maxLines, minLines, composer,
                    dirty & 0x7e | dirty1 >> 9 & 0x1c00 | 0xe000 & shifted | 0x70000 & shifted | 0x380000 & shifted | shifted & 0x1c00000
                    | dirty << 18 & 0x70000000);
        } else {
            composer.Q();
        }
        h1_2 scope = composer.s();
        if (scope != null) {
            // Mode 1 makes the restart call c again with both changed words.
            scope.d = new a1_2(text, modifier, color, fontSize, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style, changed, changed1, 1);
        }
    }
}
