/*
 * Starts the Capacitor bridge activity with three native plugins registered.
 */
package com.jaldavik.wonderpen;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

import io.sysatix.capacitorjs.plugins.purchases.PurchasesPlugin;
import io.sysatix.capacitorjs.plugins.sqlite.SqlitePlugin;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(BackgroundImageConverterPlugin.class);
        registerPlugin(SqlitePlugin.class);
        registerPlugin(PurchasesPlugin.class);
        // Registration must precede super.onCreate, which builds the bridge from the plugins
        // registered so far.
        super.onCreate(savedInstanceState);
    }
}
