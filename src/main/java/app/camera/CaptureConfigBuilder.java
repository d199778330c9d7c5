/*
 * Builds a mutable options bundle for a use-case or camera configuration and hands it out wrapped
 * as read-only configs. The constructor sets a mode. The bundle-taking constructor and mode 2 mark
 * the bundle as image capture, with a target class and a generated target name. Mode 1 marks
 * CameraX as the target, and other modes leave a new bundle empty. create() starts from mode 0 and
 * passes the source config's findOptions a mode-0 ResultDispatcher holding the new builder and the
 * source. setCaptureOption adds camera request options at REQUIRED priority, and the getters wrap
 * the current bundle through OptionsBundle.from.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;

import camera2impl.Camera2Options;

import configs.ConfigWrapper;

import core.CameraX;
import core.ExtendableBuilder;
import core.ImageCapture;

import impl.CaptureType;
import impl.Config;
import impl.ConfigOption;
import impl.ImageCaptureConfig;
import impl.MutableConfig;
import impl.MutableOptionsBundle;
import impl.OptionPriority;
import impl.OptionsBundle;
import impl.UseCaseConfig;
import impl.UseCaseConfigBuilder;

import java.util.UUID;

import options.TargetOptions;

public final class CaptureConfigBuilder implements ExtendableBuilder, UseCaseConfigBuilder {
    /**
     * getMutableConfig checks this value: only mode 2 returns the bundle.
     */
    public int mode;
    public final MutableOptionsBundle config;

    /**
     * Works on the caller's own bundle object, so the caller's bundle receives the capture type,
     * target class and target name. The mode is fixed at 2, so getMutableConfig returns this
     * bundle.
     */
    public CaptureConfigBuilder(MutableOptionsBundle config) {
        mode = 2;
        this.config = config;
        configureImageCapture();
    }

    // Marks the bundle as an image capture configuration and fills in its target class and name.
    private void configureImageCapture() {
        ConfigOption OPTION_TARGET_CLASS = TargetOptions.OPTION_TARGET_CLASS;
        Class<?> targetClass=  (Class<?>)config.retrieveOption(OPTION_TARGET_CLASS,  null);
        // A target class already set to anything but ImageCapture is rejected. An unset class
        // (null) or ImageCapture itself passes, and the put below writes ImageCapture either way.
        if (targetClass != null && !targetClass.equals(ImageCapture.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
        }
        this.config.putOption(
                UseCaseConfig.OPTION_CAPTURE_TYPE,
                CaptureType.IMAGE_CAPTURE
        );
        this.config.putOption(OPTION_TARGET_CLASS, ImageCapture.class);
        ConfigOption OPTION_TARGET_NAME = TargetOptions.OPTION_TARGET_NAME;
        // A name is generated only when none is set, so a name the caller supplied survives. The
        // generated name is the canonical class name, a '-', then a random UUID.
        if (config.retrieveOption(OPTION_TARGET_NAME, null) == null) {
            config.putOption(
                    OPTION_TARGET_NAME,
                    ImageCapture.class.getCanonicalName() + "-" + UUID.randomUUID());
        }
    }

    public CaptureConfigBuilder(int mode) {
        this.mode = mode;
        // Modes 1 and 2 fill in target settings. Mode 3 and every other value, including 0 from
        // create(), only get a new empty bundle.
        switch (mode) {
            case 1: {
                MutableOptionsBundle bundle = MutableOptionsBundle.create();
                config = bundle;

                ConfigOption OPTION_TARGET_CLASS = TargetOptions.OPTION_TARGET_CLASS;

                Class<?> targetClass=  (Class<?>)bundle.retrieveOption(OPTION_TARGET_CLASS,  null);
                if (targetClass != null && !targetClass.equals(CameraX.class)) {
                    throw new IllegalArgumentException(
                            "Invalid target class configuration for " + this + ": " + targetClass);
                }

                bundle.putOption(OPTION_TARGET_CLASS, CameraX.class);

                ConfigOption OPTION_TARGET_NAME = TargetOptions.OPTION_TARGET_NAME;


                if (bundle.retrieveOption(OPTION_TARGET_NAME, null) == null) {
                    bundle.putOption(
                            OPTION_TARGET_NAME,
                            CameraX.class.getCanonicalName() + "-" + UUID.randomUUID());
                }
                return;
            }
            case 2:
                config =  MutableOptionsBundle.create() ;
                configureImageCapture();
                return;
            case 3:
                config =  MutableOptionsBundle.create() ;
                return;
            default:
                config =  MutableOptionsBundle.create() ;
                return;
        }
    }

    public static CaptureConfigBuilder create(Config imageCapture){
        // Mode 0 takes the default branch, so the builder starts with an empty bundle and no
        // target settings.
        CaptureConfigBuilder captureConfigBuilder=new CaptureConfigBuilder(0);
        imageCapture.findOptions(new ResultDispatcher(0,captureConfigBuilder,imageCapture));
        return captureConfigBuilder;
    }

    @Override
    public UseCaseConfig getUseCaseConfig() {
        // Wraps the bundle as an image capture config in every mode, even when no capture type was
        // ever set.
        return new ImageCaptureConfig(OptionsBundle.from(config));
    }

    @Override
    public MutableConfig getMutableConfig() {
        // Every mode but 2 throws a NullPointerException here, including the mode-0 builders made
        // by create().
        switch (mode) {
            case 0:
                throw null;
            case 2:
                return config;
            default:
                throw null;
        }
    }

    public ConfigWrapper getCameraConfig() {
        return new ConfigWrapper(2, OptionsBundle.from(config));
    }

    public  void setCaptureOption(CaptureRequest.Key key, Object currentValue) {

        ConfigOption option =  Camera2Options.captureRequestOption(key);
        // REQUIRED priority is used for the option mapped from the request key, so a later put of
        // the same key must be weighed against that priority.
        config.putOptionWithPriority(option , OptionPriority.REQUIRED, currentValue);
    }

}
