/*
 * Emits a single layout node that draws a painter, optionally tagged with a content description
 * for semantics. drawImage builds the node's modifier as the caller's modifier, then semantics, a
 * graphics layer and a paint step at full alpha, and hands the node its layout policy, locals,
 * modifier and key hash. When the composer reports nothing changed it skips the group, and the
 * restart scope it registers reruns the call with the same arguments.
 */
package app.core2;

public abstract class ImageKt {
    // Alignment, content scale and alpha always take their defaults here (bits 0x1b6c00 mark them as defaulted).
    public static final void drawImage(final painting.PaintSource painter, final String contentDescription, final ui.ModifierChain modifier, ui.Placement alignment, layout.ScaleMode contentScale, float alpha, runtime.ComposeContext composer, final int changed) {
        composer.startRestartGroup(1142754848);
        // Each argument contributes a changed or unchanged bit pair: 4 or 2 for the painter, 32 or
        // 16 for the description, 256 or 128 for the modifier.
        int dirty = (composer.changedInstance(painter) ? 4 : 2) | changed | (composer.changed(contentDescription) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128) | 0x1b6c00;
        if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            alignment = ui.Placements.DEFAULT;
            ui.ModifierChain semanticsModifier = ui.Modifiers.EMPTY;
            if (contentDescription == null) {
                composer.startReplaceGroup(1040583841);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1040425059);
                // Mask 112 isolates the description's pair, and 32 means it changed, so a new
                // setter replaces the remembered one; a first composition is caught by the EMPTY
                // sentinel.
                boolean invalid = (dirty & 112) == 32;
                Object remembered = composer.rememberedValue();
                if (invalid || remembered == runtime.Sentinel.EMPTY) {
                    remembered = new image.DescriptionSetter(contentDescription, 0);
                    composer.updateRememberedValue(remembered);
                }
                semanticsModifier = semantics.Semantics.apply(semanticsModifier, (functions.Callback) remembered);
                composer.endGroup(false);
            }
            ui.ModifierChain layerModifier = androidx.compose.ui.graphics.a_2.a(modifier.then(semanticsModifier), 0.0F, null, true, 126975);
            alpha = 1.0F;
            ui.ModifierChain paintModifier = androidx.compose.ui.draw.a_2.b(layerModifier, painter, 1.0F, null, 2);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            ui.ModifierChain materialized = ui.ModifierMaterializer.materialize(paintModifier, composer);
            runtime.LocalValues locals = composer.currentLocals();
            nodes.NodeFactory factory = nodes.NodeOps.FACTORY;
            composer.startNode();
            // A fresh composition creates the node from the factory, while recomposition reuses
            // the existing one.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            runtime.NodeUpdater.set(nodes.NodeOps.SET_LAYOUT, image.ImageLayout.INSTANCE, composer);
            runtime.NodeUpdater.set(nodes.NodeOps.SET_LOCALS, locals, composer);
            runtime.NodeUpdater.set(nodes.NodeOps.SET_MODIFIER, materialized, composer);
            nodes.NodeSetter hashSetter = nodes.NodeOps.SET_HASH;
            // The hash is written only on insertion or when the remembered value differs, avoiding
            // a redundant node update.
            if (composer.inserting || !checks.Checks.areEqual(composer.rememberedValue(), keyHash)) {
                errors.Errors.updateHashKey(keyHash, composer, keyHash, hashSetter);
            }
            composer.endGroup(true);
            contentScale = layout.ScaleModes.DEFAULT;
        } else {
            composer.skipToGroupEnd();
        }
        runtime.RestartHandle scope = composer.endRestartGroup();
        // The restarter keeps the original changed flags and the values used here, so a later
        // rerun repeats this call.
        if (scope != null) {
            scope.block = new image.ImageRestarter(painter, contentDescription, modifier, alignment, contentScale, alpha, changed);
        }
    }
}
