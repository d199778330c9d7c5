/*
 * Binds to and unbinds from Android services, and refuses to bind when the target package is in
 * the stopped state. bind() checks that state only for intents with an explicit component. It uses
 * the executor-based bindService overload when an executor is given and the classic overload
 * otherwise, returning whatever bindService reports.
 */
package app.connection2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import app.connection.ConnectionState;

import wrappers.AppContext;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

/**
 * A helper class around {@link Context#bindService} and {@link Context#unbindService}.
 */
public final class ConnectionTracker{
public static volatile ConnectionTracker instance;
public static final Object lock = new Object();

public boolean bind(Context context, String serviceName, Intent intent, ConnectionState serviceConnection, Executor executor){
	ComponentName component = intent.getComponent();
	if(component != null){
		String packageName = component.getPackageName();
		"com.google.android.gms".equals(packageName);
		boolean stopped = false;
		try{
			int applicationInfoFlags = AppContext.get(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags;
			// flag set while the package is in the stopped state
			stopped = (applicationInfoFlags & 0x200000) != 0;
		}catch (PackageManager.NameNotFoundException err){}
		if(stopped){
			Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
			return false;
		}
	}
	if(executor == null){
		executor = null;
	}
	if(executor != null){
		return context.bindService(intent, 4225, executor, serviceConnection);
	}else{
		return context.bindService(intent, serviceConnection, 4225);
	}
}

/**
 * Swallows the exceptions unbindService can raise, such as for a connection that is not bound, so
 * a repeated unbind does not throw.
 */
public void unbind(Context context, ConnectionState serviceConnection){
	try{
		context.unbindService(serviceConnection);
	}catch (IllegalArgumentException | IllegalStateException | NoSuchElementException err){}
}
}
