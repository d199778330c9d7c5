/*
 * Carries up to four objects and an action code, and run() casts them back for the chosen branch.
 * The branches invoke a plugin method from the bridge, update system bars, show the splash view
 * with a fade-in and an optional spinner, convert an image file, or, for any code above 3, release
 * a preview surface. The two constructors fill the slots in different orders, so the caller must
 * match the slot that each branch reads.
 */
package com.getcapacitor;

import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.getcapacitor.plugin.SystemBars;
import com.jaldavik.wonderpen.BackgroundImageConverterPlugin;

import support.SurfaceRequest;

/**
 * Runs one of several deferred actions; {@code action} selects which one.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * The first string goes into arg and the second into extra. Actions 1 and 3 both pass arg
     * before extra to their helper.
     */
    public DispatchRunnable(BasePlugin plugin, String str, String str1, PluginCall pluginCall, int v) {
        this.action = v;
        this.target = plugin;
        this.arg = str;
        this.extra = str1;
        this.payload = pluginCall;
    }

    /**
     * Parameters arrive as target, extra, arg, payload. For example, action 0 expects the plugin
     * handle as extra and the method name as arg.
     */
    public DispatchRunnable(Object target, Object extra, Object arg, Object payload, int v) {
        this.action = v;
        this.target = target;
        this.extra = extra;
        this.arg = arg;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0: {
                Bridge bridge = (Bridge)this.target;
                PluginHandle pluginHandle = (PluginHandle)this.extra;
                String s = (String)this.arg;
                PluginCall pluginCall = (PluginCall)this.payload;
                try {
                    // A keepAlive call is saved under its callback id only after invoke returns
                    // normally. A call whose invoke throws is never saved.
                    pluginHandle.invoke(pluginCall, s);
                    if(pluginCall.keepAlive) {
                        bridge.savedCalls.put(pluginCall.callbackId, pluginCall);
                    }
                }
                catch(InvalidPluginException | InvalidMethodException ex) {
                    // Lookup errors for the plugin or the method are only logged. Any other
                    // exception is logged and then rethrown as a RuntimeException on the running
                    // thread.
                    logging.Logger.error("Unable to execute plugin method", ex);
                }
                catch(Exception exception) {
                    logging.Logger.error("Serious error executing plugin", exception);
                    throw new RuntimeException(exception);
                }
                return;
            }
            case 1: {
                SystemBars.updateBars(((SystemBars)this.target), ((String)this.arg), ((String)this.extra), ((PluginCall)this.payload));
                return;
            }
            case 2: {
                splash.SplashScreen splashScreen = (splash.SplashScreen)this.target;
                activity.AppActivity hostActivity = (activity.AppActivity)this.extra;
                splash.ShowOptions options = (splash.ShowOptions)this.arg;
                splash.FadeInListener listener = (splash.FadeInListener)this.payload;
                splash.SplashConfig config = splashScreen.config;
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.gravity = 17;
                // The splash window copies the host window's current flags.
                params.flags = hostActivity.getWindow().getAttributes().flags;
                params.format = -3;
                try {
                    // If the window manager refuses the view, the branch stops: no system UI
                    // change, fade-in or spinner follows.
                    splashScreen.windowManager.addView(splashScreen.splashView, params);
                }
                catch(IllegalStateException | IllegalArgumentException ex) {
                    logging.Logger.error("Could not add splash view");
                    return;
                }
                // immersive takes precedence over fullScreen. From API 30 the change is posted to
                // the UI thread as a SystemUiRunnable, and below that the flags are set directly
                // on the splash view.
                if(config.immersive) {
                    if(Build.VERSION.SDK_INT >= 30) {
                        hostActivity.runOnUiThread(new splash.SystemUiRunnable(splashScreen, hostActivity, 1));
                    }
                    else {
                        splashScreen.splashView.setSystemUiVisibility(5894);
                    }
                }
                else if(config.fullScreen) {
                    if(Build.VERSION.SDK_INT >= 30) {
                        hostActivity.runOnUiThread(new splash.SystemUiRunnable(splashScreen, hostActivity, 2));
                    }
                    else {
                        splashScreen.splashView.setSystemUiVisibility(4);
                    }
                }
                // Alpha starts at 0 so the fade animates from invisible, and the listener receives
                // the fade's animation events.
                splashScreen.splashView.setAlpha(0.0f);
                splashScreen.splashView.animate().alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(options.fadeInDuration.intValue()).setListener(listener).start();
                splashScreen.splashView.setVisibility(0);
                View spinner = splashScreen.spinner;
                if(spinner != null) {
                    spinner.setVisibility(4);
                    // A spinner that is already attached is removed before being added again,
                    // because adding an attached view to a window manager fails.
                    if(splashScreen.spinner.getParent() != null) {
                        splashScreen.windowManager.removeView(splashScreen.spinner);
                    }
                    // The same params object is reused for the spinner, now with a different
                    // height and width.
                    params.height = -2;
                    params.width = -2;
                    splashScreen.windowManager.addView(splashScreen.spinner, params);
                    // The spinner is attached even when showSpinner is false. In that case it
                    // keeps the visibility it was given above.
                    if(config.showSpinner) {
                        splashScreen.spinner.setAlpha(0.0f);
                        splashScreen.spinner.animate().alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(options.fadeInDuration.intValue()).start();
                        splashScreen.spinner.setVisibility(0);
                    }
                }
                return;
            }
            case 3: {
                BackgroundImageConverterPlugin.runConvertHeicToJpegFile(((BackgroundImageConverterPlugin)this.target), ((String)this.arg), ((String)this.extra), ((PluginCall)this.payload));
                return;
            }
            default: {
                // The not-in-use listener is called at most once and then cleared, before the
                // surface is released.
                preview.TextureViewImpl textureViewImpl = (preview.TextureViewImpl)this.target;
                Surface surface = (Surface)this.extra;
                futures.SafeFuture releaseFuture = (futures.SafeFuture)this.arg;
                SurfaceRequest surfaceRequest = (SurfaceRequest)this.payload;
                log.CameraLog.debug("TextureViewImpl", "Safe to release surface.");
                CompositeAction notInUseListener = textureViewImpl.surfaceNotInUseListener;
                if(notInUseListener != null) {
                    notInUseListener.invoke();
                    textureViewImpl.surfaceNotInUseListener = null;
                }
                surface.release();
                // The stored future and request are cleared only if they are still the ones this
                // task was built with, so a newer request set in the meantime is kept.
                if(textureViewImpl.surfaceReleaseFuture == releaseFuture) {
                    textureViewImpl.surfaceReleaseFuture = null;
                }
                if(textureViewImpl.surfaceRequest == surfaceRequest) {
                    textureViewImpl.surfaceRequest = null;
                }
                return;
            }
        }
    }

    public final int action;
    public final Object target;
    public final Object arg;
    public final Object extra;
    public final Object payload;
}
