/*
 * Builds one shared d1_2 at class load from an e0_2 with size 16, line height 24, letter spacing
 * 0.5 and weight k.X; AppColors passes it to l0_2.b.
 */
package ui.theme;

import n3.e0_2;

import app.ui.compose.d1_2;

import app.core.compat.l6_2;

import q3.k;

public abstract class DefaultTextStyle
{

    public static final d1_2 style;

    static {
        k weight = k.X;
        long fontSize = l6_2.b(16);
        long lineHeight = l6_2.b(24);
        long letterSpacing = l6_2.a(0.5);
        e0_2 bodyStyle = new e0_2(fontSize, weight, letterSpacing, lineHeight, 16645977);
        style = new d1_2(bodyStyle, 32255);
    }
}
