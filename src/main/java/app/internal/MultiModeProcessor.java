/*
 * Implements many unrelated callback interfaces in one class, with the int mode fixed at
 * construction choosing what each method does. apply returns its input for mode 10, reads
 * transport contexts from a database for 21, returns VoidResult.INSTANCE for 26 and null
 * otherwise. dispatch forwards to one EventTarget call, convertColor applies an sRGB curve or a
 * TransferFunctions routine, and onApplyWindowInsets either passes insets through or delegates.
 * isDisabled, passThrough and attachSurface behave the same in every mode.
 */
package app.internal;

import transport.ContextBuilder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.util.Base64;
import android.view.Surface;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import camera.PendingSurfaceRequest;
import camera.SurfaceRequestCallback;

import callbacks.CallbackHost;

import flags.Disableable;

import events.EventAction;
import events.EventArgs;
import events.EventTarget;

import functions.ObjectFunction;

import io.sysatix.capacitorjs.plugins.androidedgetoedgesupport.EdgeToEdge;

import java.util.ArrayList;

import color.DoubleTransform;
import color.TransferFunctions;

import context.ContextFactory;

import executors.ExecutorProvider;

import mapping.Mapper;

import preview.SurfaceReleaser;

import priority.Priorities;

import results.VoidResult;

import storage.StoreFunction;

import v4.Transform;

/**
 * Shared implementation of several callbacks; {@link #mode} selects the behaviour.
 */
public final class MultiModeProcessor implements Disableable, EventAction, ObjectFunction, SurfaceRequestCallback, DoubleTransform, Mapper, StoreFunction, OnApplyWindowInsetsListener, Transform {
    /**
     * Selects the branch in apply, dispatch, convertColor and onApplyWindowInsets. A value outside
     * a switch's cases falls to that method's default branch.
     */
    public final int mode;

    public MultiModeProcessor(int mode) {
        this.mode = mode;
    }

    public MultiModeProcessor(CallbackHost host) {
        // Always sets mode 26, so apply on this instance returns VoidResult.INSTANCE.
        mode = 26;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public Object apply(Object obj) {
        switch (mode) {
            case 10:
                return obj;
            case 21:
                {
                    // Loads the transport contexts that still have stored events.
                    Cursor cursor = ((SQLiteDatabase) obj)
                            .rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            new String[0]);
                    ArrayList list;
                    try {
                        list = new ArrayList<>();
                        // DISTINCT over the join yields one row per context with at least one
                        // event, even when it has many. Columns follow the SELECT list: 1 is
                        // backend_name, 2 priority and 3 extras, while column 0 is not read.
                        while (cursor.moveToNext()) {
                            ContextBuilder builder = ContextFactory.builder();
                            builder.setBackendName(cursor.getString(1));
                            builder.priority = Priorities.fromValue(cursor.getInt(2));
                            String extras = cursor.getString(3);
                            // Extras are stored as Base64 text and decoded with flag 0, the
                            // default mode. A NULL column leaves extras null instead of failing
                            // the decode.
                            builder.extras = extras == null ? null : Base64.decode(extras, 0);
                            list.add(builder.build());
                        }
                    } finally {
                        // Closing in finally releases the cursor even when reading a row or
                        // building a context throws.
                        cursor.close();
                    }
                    return list;
                }
            case 26:
                return VoidResult.INSTANCE;
            default:
                // Modes without a branch here, including the event and color modes, return null.
                return null;
        }
    }

    @Override
    public float passThrough(float value) {
        // Returns its input unchanged whatever the mode.
        return value;
    }

    @Override
    public void dispatch(EventTarget target, EventArgs args, boolean flag) {
        switch (mode) {
            case 5:
                target.handle(args);
                return;
            case 6:
                target.attach(args);
                return;
            case 7:
                target.detach(args);
                return;
            case 8:
                target.begin();
                return;
            // Every mode other than 5 to 8 ends here and calls finish.
            default:
                target.finish();
                return;
        }
    }

    @Override
    public double convertColor(double value) {
        switch (mode) {
            case 13:
                {
                    // Linear to sRGB-encoded.
                    double magnitude;
                    // The curve works on the magnitude, and copySign restores the sign afterwards.
                    // So -0.5 maps to the negative of the result for 0.5.
                    if (value < 0.0) {
                        magnitude = -value;
                    } else {
                        magnitude = value;
                    }
                    // Magnitudes at or above the threshold take the power segment, and smaller
                    // ones take the linear segment.
                    return Math.copySign(magnitude >= 0.0031308049535603718
                            ? (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                            : magnitude / 0.07739938080495357, value);
                }
            case 14:
                {
                    // sRGB-encoded to linear.
                    double magnitude;
                    if (value < 0.0) {
                        magnitude = -value;
                    } else {
                        magnitude = value;
                    }
                    // The threshold here is on the encoded scale, so it differs from the one used
                    // when encoding.
                    return Math.copySign(magnitude >= 0.04045 ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                            : magnitude * 0.07739938080495357, value);
                }
            case 15:
                // Modes 15 to 18 pair encode and decode with the curve object each routine is
                // given.
                return TransferFunctions.encode(TransferFunctions.curve, value);
            case 16:
                return TransferFunctions.decode(TransferFunctions.curve, value);
            case 17:
                return TransferFunctions.encodeAlt(TransferFunctions.altCurve, value);
            case 18:
                return TransferFunctions.decodeAlt(TransferFunctions.altCurve, value);
            default:
                // Any other mode returns the value unchanged.
                return value;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (mode) {
            case 23:
                return windowInsetsCompat;
            default:
                // Only mode 23 passes insets through untouched. Every other mode returns whatever
                // EdgeToEdge.b gives for this view and these insets.
                return EdgeToEdge.b(view, windowInsetsCompat);
        }
    }

    @Override
    public void attachSurface(PendingSurfaceRequest request) {
        SurfaceTexture texture = new SurfaceTexture(0);
        // Sizing the texture to the request's resolution makes the surface's buffers match the
        // requested width and height.
        texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        texture.detachFromGLContext();
        Surface surface = new Surface(texture);
        // No reference to the surface or texture is kept here, so the SurfaceReleaser holding both
        // is the only path back to them.
        request.provideSurface(surface, ExecutorProvider.get(), new SurfaceReleaser(0, surface, texture));
    }
}
