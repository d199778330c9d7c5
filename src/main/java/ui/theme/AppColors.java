/*
 * Chooses a color scheme and hands it, with DefaultTextStyle.style and the caller's content, to
 * l0_2.b. ProvideDynamicColors first settles darkTheme and dynamicColor, then picks a path. When
 * dynamicColor is set on API 31 or later, it builds a dark or light scheme, either from per-role
 * system color resources (API 34 and up) or from a c1_2 palette (API 31–33). Otherwise it takes
 * the static darkScheme or lightScheme built at class load. Every dark scheme goes through w_2.a
 * and every light one through w_2.d. Outside edit mode it also hands the view, scheme and
 * darkTheme to an i1_2, and it ends by storing a ThemeUpdateBlock in the composer's scope.
 */
package ui.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import b2.f_2;

import e3.i1_2;

import app.ui.compose.c1_2;
import app.ui.compose.l0_2;
import app.ui.compose.q0_2;
import app.ui.compose.v_2;
import app.ui.compose.w_2;

import t1.b2_2;
import t1.h1_2;
import t1.p_2;

public abstract class AppColors
{
    /**
     * Fallback dark scheme, used when dynamicColor is false or the device is below API 31; it is
     * built once in the static block, so every call that takes this path shares the same instance.
     */
    public static final v_2 darkScheme;
    /**
     * Light counterpart of darkScheme, chosen under the same conditions when darkTheme is false.
     */
    public static final v_2 lightScheme;

    static {
        // The three accent colors come from BaseColors, and every other role slot in the dark
        // table takes an r1.c_2 field.
        long darkPrimary = BaseColors.darkPrimary;
        long darkSecondary = BaseColors.darkSecondary;
        long darkTertiary = BaseColors.darkTertiary;
        b2_2 colorSchemeLocal = w_2.a;
        // darkPrimary fills both the first slot and the twentieth. Every scheme built in this
        // class repeats its primary color in that twentieth position, so changing the primary
        // means changing both places. The trailing twelve zeros and the last two ints are passed
        // unchanged in both static schemes.
        darkScheme = w_2.a(darkPrimary, r1.c_2.j_2, r1.c_2.z, r1.c_2.k, r1.c_2.e, darkSecondary, r1.c_2.n, r1.c_2.D,
                r1.c_2.o, darkTertiary, r1.c_2.t, r1.c_2.P, r1.c_2.u, r1.c_2.a, r1.c_2.g, r1.c_2.G, r1.c_2.r,
                r1.c_2.O, r1.c_2.s, darkPrimary, r1.c_2.f, r1.c_2.d, r1.c_2.b, r1.c_2.h, r1.c_2.c, r1.c_2.i,
                r1.c_2.x, r1.c_2.y, r1.c_2.C, r1.c_2.H, r1.c_2.I, r1.c_2.J, r1.c_2.K, r1.c_2.L, r1.c_2.M, r1.c_2.N,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0, 65520);
        // The light table has the same layout as the dark one but reads its remaining slots from
        // r1.d_2, whose field letters do not line up with r1.c_2 (the third slot is A here and z
        // in the dark table). The two tables therefore cannot be edited by copying field names
        // across.
        long lightPrimary = BaseColors.lightPrimary;
        long lightSecondary = BaseColors.lightSecondary;
        long lightTertiary = BaseColors.lightTertiary;
        // Built through w_2.d rather than w_2.a, matching the dynamic light paths below;
        // lightPrimary again fills slots one and twenty.
        lightScheme = w_2.d(lightPrimary, r1.d_2.j_2, r1.d_2.A, r1.d_2.k, r1.d_2.e, lightSecondary, r1.d_2.n,
                r1.d_2.F, r1.d_2.o, lightTertiary, r1.d_2.t, r1.d_2.S, r1.d_2.u, r1.d_2.a, r1.d_2.g, r1.d_2.I,
                r1.d_2.r, r1.d_2.Q, r1.d_2.s, lightPrimary, r1.d_2.f, r1.d_2.d, r1.d_2.b, r1.d_2.h, r1.d_2.c,
                r1.d_2.i, r1.d_2.x, r1.d_2.y, r1.d_2.D, r1.d_2.J, r1.d_2.K, r1.d_2.L, r1.d_2.M, r1.d_2.N, r1.d_2.O,
                r1.d_2.P, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0, 65520);
    }

    /**
     * darkTheme and dynamicColor are parameters that the method may overwrite before use. The
     * values it ends with, not the ones passed in, drive the scheme choice and are stored in
     * ThemeUpdateBlock at the end.
     */
    public static final void ProvideDynamicColors(boolean darkTheme, boolean dynamicColor, f_2 content, p_2 composer, int changed) {
        composer.W(168510985);
        // When this test passes, the whole scheme selection and the l0_2.b call are bypassed
        // through composer.Q(), yet the ThemeUpdateBlock registration at the end still runs.
        if (((changed | 0x32) & 0x2db) == 146 && composer.z()) {
            composer.Q();
        } else {
            composer.S();
            // The caller's darkTheme and dynamicColor are kept only when bit 0 of changed is set
            // and composer.x() returns false. If bit 0 is clear, or composer.x() is true, both are
            // replaced by the defaults below.
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
            } else {
                // default parameters: follow the system night mode and use dynamic colors
                darkTheme = (((Configuration) composer.j(AndroidCompositionLocals_androidKt.a)).uiMode & 0x30) == 32;
                // Because the default is true, a call that takes this branch reaches the static
                // schemes only on devices below API 31.
                dynamicColor = true;
            }
            composer.r();
            composer.V(1973553703);
            int sdkInt;
            v_2 colorScheme;
            // The && short-circuits, so sdkInt is read only when dynamicColor is true, and it is
            // then reused for the API 34 checks. For example, dynamicColor true on API 30 fails
            // here and falls through to the static schemes.
            if (dynamicColor && (sdkInt = Build.VERSION.SDK_INT) >= 31) {
                // Every resource and palette lookup in the dynamic branches uses this context
                // taken from the composition local.
                Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
                if (darkTheme) {
                    // The role-named android.R.color system resources used below exist only from
                    // API 34, so API 31–33 devices take the palette branch instead.
                    if (sdkInt >= 34) {
                        long primary = q0_2.f(context, android.R.color.system_primary_dark);
                        long onPrimary = q0_2.f(context, android.R.color.system_on_primary_dark);
                        long primaryContainer = q0_2.f(context, android.R.color.system_primary_container_dark);
                        long onPrimaryContainer = q0_2.f(context, android.R.color.system_on_primary_container_dark);
                        // Inverse roles take the opposite mode's resource: inversePrimary in a
                        // dark scheme is system_primary_light, and inverseSurface and
                        // inverseOnSurface below use the _light surface ids.
                        long inversePrimary = q0_2.f(context, android.R.color.system_primary_light);
                        long secondary = q0_2.f(context, android.R.color.system_secondary_dark);
                        long onSecondary = q0_2.f(context, android.R.color.system_on_secondary_dark);
                        long secondaryContainer = q0_2.f(context, android.R.color.system_secondary_container_dark);
                        long onSecondaryContainer = q0_2.f(context, android.R.color.system_on_secondary_container_dark);
                        long tertiary = q0_2.f(context, android.R.color.system_tertiary_dark);
                        long onTertiary = q0_2.f(context, android.R.color.system_on_tertiary_dark);
                        long tertiaryContainer = q0_2.f(context, android.R.color.system_tertiary_container_dark);
                        long onTertiaryContainer = q0_2.f(context, android.R.color.system_on_tertiary_container_dark);
                        long background = q0_2.f(context, android.R.color.system_background_dark);
                        long onBackground = q0_2.f(context, android.R.color.system_on_background_dark);
                        long surface = q0_2.f(context, android.R.color.system_surface_dark);
                        long onSurface = q0_2.f(context, android.R.color.system_on_surface_dark);
                        long surfaceVariant = q0_2.f(context, android.R.color.system_surface_variant_dark);
                        long onSurfaceVariant = q0_2.f(context, android.R.color.system_on_surface_variant_dark);
                        long inverseSurface = q0_2.f(context, android.R.color.system_surface_light);
                        long inverseOnSurface = q0_2.f(context, android.R.color.system_on_surface_light);
                        long outline = q0_2.f(context, android.R.color.system_outline_dark);
                        long outlineVariant = q0_2.f(context, android.R.color.system_outline_variant_dark);
                        long surfaceBright = q0_2.f(context, android.R.color.system_surface_bright_dark);
                        long surfaceDim = q0_2.f(context, android.R.color.system_surface_dim_dark);
                        long surfaceContainer = q0_2.f(context, android.R.color.system_surface_container_dark);
                        long surfaceContainerHigh = q0_2.f(context, android.R.color.system_surface_container_high_dark);
                        long surfaceContainerHighest = q0_2.f(context, android.R.color.system_surface_container_highest_dark);
                        long surfaceContainerLow = q0_2.f(context, android.R.color.system_surface_container_low_dark);
                        long surfaceContainerLowest = q0_2.f(context, android.R.color.system_surface_container_lowest_dark);
                        // Slots 23–26 and 29 are passed as 0L. The twelve fixed-color slots at the
                        // end use ids without a _dark or _light suffix, so they are the same
                        // resources in both modes. The twentieth slot looks up system_primary_dark
                        // again instead of reusing primary.
                        colorScheme = w_2.a(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                                secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                                tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface,
                                surfaceVariant, onSurfaceVariant,
                                q0_2.f(context, android.R.color.system_primary_dark), inverseSurface, inverseOnSurface,
                                0L, 0L, 0L, 0L, outline, outlineVariant, 0L, surfaceBright, surfaceContainer,
                                surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow,
                                surfaceContainerLowest, surfaceDim,
                                q0_2.f(context, android.R.color.system_primary_fixed),
                                q0_2.f(context, android.R.color.system_primary_fixed_dim),
                                q0_2.f(context, android.R.color.system_on_primary_fixed),
                                q0_2.f(context, android.R.color.system_on_primary_fixed_variant),
                                q0_2.f(context, android.R.color.system_secondary_fixed),
                                q0_2.f(context, android.R.color.system_secondary_fixed_dim),
                                q0_2.f(context, android.R.color.system_on_secondary_fixed),
                                q0_2.f(context, android.R.color.system_on_secondary_fixed_variant),
                                q0_2.f(context, android.R.color.system_tertiary_fixed),
                                q0_2.f(context, android.R.color.system_tertiary_fixed_dim),
                                q0_2.f(context, android.R.color.system_on_tertiary_fixed),
                                q0_2.f(context, android.R.color.system_on_tertiary_fixed_variant), 331350016, 0);
                    } else {
                        // In the API 31–33 dark path, every role comes from fields of one c1_2
                        // obtained from the context, and several slots reuse the same local.
                        c1_2 palette = q0_2.e(context);
                        long primary = palette.x;
                        long onPrimary = palette.A;
                        long primaryContainer = palette.z;
                        long onPrimaryContainer = palette.w;
                        long inversePrimary = palette.y;
                        long secondary = palette.E;
                        long onSecondary = palette.H;
                        long secondaryContainer = palette.G;
                        long onSecondaryContainer = palette.D;
                        long tertiary = palette.L;
                        long onTertiary = palette.O;
                        long tertiaryContainer = palette.N;
                        long onTertiaryContainer = palette.K;
                        long background = palette.s;
                        long onBackground = palette.g;
                        long surfaceVariant = palette.l;
                        // Compared with the API 34 call, the surface and onSurface slots repeat
                        // background and onBackground, and the inverseSurface slot gets
                        // onBackground. outlineVariant reuses surfaceVariant, surfaceDim reuses
                        // background, and slot 29 gets palette.u instead of 0L. The twelve fixed
                        // slots reuse the on-container, base and container colors in groups of
                        // four, with one extra palette field in each group.
                        colorScheme = w_2.a(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                                secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                                tertiaryContainer, onTertiaryContainer, background, onBackground, background,
                                onBackground, surfaceVariant, palette.i, primary, onBackground, palette.o,
                                0L, 0L, 0L, 0L, palette.j, surfaceVariant, palette.u, palette.m, palette.q, palette.p,
                                palette.n, palette.r, palette.t, background, onPrimaryContainer, primary, palette.B,
                                primaryContainer, onSecondaryContainer, secondary, palette.I, secondaryContainer,
                                onTertiaryContainer, tertiary, palette.P, tertiaryContainer, 62914560, 0);
                    }
                } else if (sdkInt >= 34) {
                    // The light API 34 path has the same slot layout as the dark one, with each
                    // _dark id swapped for its _light counterpart and the inverse roles reading
                    // the _dark ids.
                    long primary = q0_2.f(context, android.R.color.system_primary_light);
                    long onPrimary = q0_2.f(context, android.R.color.system_on_primary_light);
                    long primaryContainer = q0_2.f(context, android.R.color.system_primary_container_light);
                    long onPrimaryContainer = q0_2.f(context, android.R.color.system_on_primary_container_light);
                    long inversePrimary = q0_2.f(context, android.R.color.system_primary_dark);
                    long secondary = q0_2.f(context, android.R.color.system_secondary_light);
                    long onSecondary = q0_2.f(context, android.R.color.system_on_secondary_light);
                    long secondaryContainer = q0_2.f(context, android.R.color.system_secondary_container_light);
                    long onSecondaryContainer = q0_2.f(context, android.R.color.system_on_secondary_container_light);
                    long tertiary = q0_2.f(context, android.R.color.system_tertiary_light);
                    long onTertiary = q0_2.f(context, android.R.color.system_on_tertiary_light);
                    long tertiaryContainer = q0_2.f(context, android.R.color.system_tertiary_container_light);
                    long onTertiaryContainer = q0_2.f(context, android.R.color.system_on_tertiary_container_light);
                    long background = q0_2.f(context, android.R.color.system_background_light);
                    long onBackground = q0_2.f(context, android.R.color.system_on_background_light);
                    long surface = q0_2.f(context, android.R.color.system_surface_light);
                    long onSurface = q0_2.f(context, android.R.color.system_on_surface_light);
                    long surfaceVariant = q0_2.f(context, android.R.color.system_surface_variant_light);
                    long onSurfaceVariant = q0_2.f(context, android.R.color.system_on_surface_variant_light);
                    long inverseSurface = q0_2.f(context, android.R.color.system_surface_dark);
                    long inverseOnSurface = q0_2.f(context, android.R.color.system_on_surface_dark);
                    long outline = q0_2.f(context, android.R.color.system_outline_light);
                    long outlineVariant = q0_2.f(context, android.R.color.system_outline_variant_light);
                    long surfaceBright = q0_2.f(context, android.R.color.system_surface_bright_light);
                    long surfaceDim = q0_2.f(context, android.R.color.system_surface_dim_light);
                    long surfaceContainer = q0_2.f(context, android.R.color.system_surface_container_light);
                    long surfaceContainerHigh = q0_2.f(context, android.R.color.system_surface_container_high_light);
                    long surfaceContainerHighest = q0_2.f(context, android.R.color.system_surface_container_highest_light);
                    long surfaceContainerLow = q0_2.f(context, android.R.color.system_surface_container_low_light);
                    long surfaceContainerLowest = q0_2.f(context, android.R.color.system_surface_container_lowest_light);
                    // Goes through w_2.d, like lightScheme; the fixed-color ids are identical to
                    // those in the dark call.
                    colorScheme = w_2.d(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                            secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                            tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface,
                            surfaceVariant, onSurfaceVariant,
                            q0_2.f(context, android.R.color.system_primary_light), inverseSurface, inverseOnSurface,
                            0L, 0L, 0L, 0L, outline, outlineVariant, 0L, surfaceBright, surfaceContainer,
                            surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow,
                            surfaceContainerLowest, surfaceDim,
                            q0_2.f(context, android.R.color.system_primary_fixed),
                            q0_2.f(context, android.R.color.system_primary_fixed_dim),
                            q0_2.f(context, android.R.color.system_on_primary_fixed),
                            q0_2.f(context, android.R.color.system_on_primary_fixed_variant),
                            q0_2.f(context, android.R.color.system_secondary_fixed),
                            q0_2.f(context, android.R.color.system_secondary_fixed_dim),
                            q0_2.f(context, android.R.color.system_on_secondary_fixed),
                            q0_2.f(context, android.R.color.system_on_secondary_fixed_variant),
                            q0_2.f(context, android.R.color.system_tertiary_fixed),
                            q0_2.f(context, android.R.color.system_tertiary_fixed_dim),
                            q0_2.f(context, android.R.color.system_on_tertiary_fixed),
                            q0_2.f(context, android.R.color.system_on_tertiary_fixed_variant), 331350016, 0);
                } else {
                    // The API 31–33 light path reads different c1_2 fields for the same roles than
                    // the dark path (primary is palette.y here and palette.x there), so the two
                    // mappings must be changed separately.
                    c1_2 palette = q0_2.e(context);
                    long primary = palette.y;
                    long onPrimary = palette.v;
                    long primaryContainer = palette.w;
                    long onPrimaryContainer = palette.B;
                    long inversePrimary = palette.x;
                    long secondary = palette.F;
                    long onSecondary = palette.C;
                    long secondaryContainer = palette.D;
                    long onSecondaryContainer = palette.I;
                    long tertiary = palette.M;
                    long onTertiary = palette.J;
                    long tertiaryContainer = palette.K;
                    long onTertiaryContainer = palette.P;
                    long background = palette.b;
                    long onBackground = palette.r;
                    long surfaceVariant = palette.g;
                    long onSurfaceVariant = palette.l;
                    long inverseSurface = palette.o;
                    long inverseOnSurface = palette.d;
                    long outline = palette.k;
                    long outlineVariant = palette.i;
                    long scrim = palette.u;
                    long surfaceDim = palette.h;
                    // Compared with the dark palette call, slot 29 takes scrim, the surfaceBright
                    // slot takes background, and surfaceContainerHighest reuses surfaceVariant.
                    // Each group of four fixed slots opens with the container color and puts the
                    // on-container color third, filling the rest from palette fields, except that
                    // inversePrimary appears in the primary group.
                    colorScheme = w_2.d(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                            secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                            tertiaryContainer, onTertiaryContainer, background, onBackground, background, onBackground,
                            surfaceVariant, onSurfaceVariant, primary, inverseSurface, inverseOnSurface, 0L, 0L, 0L,
                            0L, outline, outlineVariant, scrim, background, palette.e, palette.f, surfaceVariant,
                            palette.c, palette.a, surfaceDim, primaryContainer, inversePrimary, onPrimaryContainer,
                            palette.z, secondaryContainer, palette.E, onSecondaryContainer, palette.G,
                            tertiaryContainer, palette.L, onTertiaryContainer, palette.N, 62914560, 0);
                }
            } else if (darkTheme) {
                // This static fallback is reached when dynamicColor is false or the device is
                // below API 31, and no context lookup happens on it.
                colorScheme = darkScheme;
            } else {
                colorScheme = lightScheme;
            }
            composer.q(false);
            // The view comes from a composition local. isInEditMode is true inside layout preview
            // tools, where the i1_2 side effect is not scheduled, while l0_2.b still receives the
            // scheme.
            View view = (View) composer.j(AndroidCompositionLocals_androidKt.f);
            composer.V(1973564907);
            if (!view.isInEditMode()) {
                // i1_2 captures the view, the final colorScheme and the resolved darkTheme, and it
                // is handed to t1.b_2.e together with the composer.
                t1.b_2.e(new i1_2(view, colorScheme, darkTheme), composer);
            }
            composer.q(false);
            // colorScheme, DefaultTextStyle.style and content reach l0_2.b together, with null as
            // the second argument.
            l0_2.b(colorScheme, null, DefaultTextStyle.style, content, composer, 3456);
        }
        // This runs after both the skip branch and the full branch; when scope is null, nothing is
        // stored.
        h1_2 scope = composer.s();
        if (scope != null) {
            // ThemeUpdateBlock receives the resolved darkTheme and dynamicColor, so when the
            // defaults were applied above it holds the defaulted values, not the caller's.
            scope.d = new ThemeUpdateBlock(darkTheme, dynamicColor, content, changed);
        }
    }
}
