package com.jaldavik.wonderpen;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(BackgroundImageConverterPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
