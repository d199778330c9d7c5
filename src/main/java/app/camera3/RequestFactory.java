/*
 * Holds seven untyped fields that three unrelated methods read in different ways, so what each
 * field means depends on which method the caller uses. build() casts the fields into a
 * CaptureConfig. configureConnection() and appendQueryParams() treat them as the URL, method,
 * timeouts, redirect flag and header map of an HttpURLConnection. get() treats every field as a
 * Provider and assembles a CameraController from what they supply. For HTTP use,
 * appendQueryParams() must run before configureConnection(), because the connection is opened from
 * url as it stands at that moment.
 */
package app.camera3;

import android.content.Context;
import android.util.Range;
import android.util.Size;

import backend.Backend;

import camera.DynamicRange;

import capture.CaptureConfig;
import capture.CaptureExtra;

import com.getcapacitor.JSObject;

import common.Errors;

import controller.CameraController;

import factory.Factory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.Executor;

import listeners.ListenerRegistry;

import mapper.ResultMapper;

import options.OptionsProvider;

import org.json.JSONArray;
import org.json.JSONException;

import provider.Provider;

import source.ImageSource;

import store.Clock;
import store.Dispatcher;

/**
 * Holder whose fields are shared by three roles: building a {@link CaptureConfig},
 * configuring an HTTP connection and creating a {@link CameraController}.
 */
public final class RequestFactory implements Factory{
public Object connectTimeout;
public Object disableRedirects;
public Object readTimeout;
public Object headers;
public Object requestMethod;
public Object url;
public Object connection;

/**
 * Collects a label for every null required field and then throws a single IllegalStateException
 * that names them all, so the caller sees every gap at once. Each label names the CaptureConfig
 * parameter the field fills, not the field itself. connection is not checked and may be null.
 */
public CaptureConfig build() {
	String missingProperties = "";
	
	if(readTimeout == null){
		missingProperties += " resolution";
	}
	if(headers == null){
		missingProperties += " originalConfiguredResolution";
	}
	if(requestMethod == null){
		missingProperties = Errors.concat(missingProperties, " dynamicRange");
	}
	if(connectTimeout == null){
		missingProperties = Errors.concat(missingProperties, " sessionType");
	}
	if(url == null){
		missingProperties = Errors.concat(missingProperties, " expectedFrameRateRange");
	}
	if(disableRedirects == null){
		missingProperties = Errors.concat(missingProperties, " zslDisabled");
	}
	if(!missingProperties.isEmpty()){
		throw new IllegalStateException("Missing required properties:" + missingProperties);
	}
	CaptureConfig config = new CaptureConfig((Size) readTimeout, (Size) headers, (DynamicRange) requestMethod, (Integer) connectTimeout, (Range) url, (CaptureExtra) connection, (Boolean) disableRedirects);
	return config;
}

/**
 * Opens the connection from url, stores its wrapper in connection, then applies the method,
 * timeouts, redirect policy and headers. The timeouts and disableRedirects are optional and keep
 * the connection's defaults when null. headers is iterated without a null check, so a null map
 * throws NullPointerException.
 */
public void configureConnection() throws IOException{
	HttpURLConnection urlConnection = (HttpURLConnection) ((URL) this.url).openConnection();
	this.connection = new HttpURLConnectionWrapper(urlConnection);
	urlConnection.setAllowUserInteraction(false);
	HttpURLConnectionWrapper wrapper = (HttpURLConnectionWrapper) this.connection;
	wrapper.connection.setRequestMethod((String) this.requestMethod);
	if(this.connectTimeout != null){
		int timeout = (Integer) this.connectTimeout;
		// Zero is allowed and means no timeout to HttpURLConnection; negative values are rejected
		// here.
		if(timeout < 0){
			throw new IllegalArgumentException("timeout can not be negative");
		}
		wrapper.connection.setConnectTimeout(timeout);
	}
	if(this.readTimeout != null){
		int timeout = (Integer) this.readTimeout;
		if(timeout < 0){
			throw new IllegalArgumentException("timeout can not be negative");
		}
		wrapper.connection.setReadTimeout(timeout);
	}
	if(this.disableRedirects != null){
		// The flag is inverted: disableRedirects true turns redirect following off.
		wrapper.connection.setInstanceFollowRedirects(!(Boolean) this.disableRedirects);
	}
	JSObject requestHeaders = (JSObject) this.headers;
	Iterator<String> headerKeys = requestHeaders.keys();
	while (headerKeys.hasNext()){
		String key = headerKeys.next();
		wrapper.connection.setRequestProperty(key, requestHeaders.getString(key));
	}
}

/**
 * Writes one name=value pair with no leading separator. With shouldEncode, both parts are
 * form-encoded, e.g. name "a b" and value "x&y" give a+b=x%26y.
 */
public static void appendQueryParam(StringBuilder sb, String name, String value, boolean shouldEncode){
	if(shouldEncode){
		try{
			name = URLEncoder.encode(name, "UTF-8");
			value = URLEncoder.encode(value, "UTF-8");
		}catch (UnsupportedEncodingException e){
			throw new RuntimeException(e.getCause());
		}
	}
	sb.append(name);
	sb.append("=");
	sb.append(value);
}

/**
 * Merges params into the query of url and replaces url with the result; with no params it returns
 * without touching url. An array value becomes one pair per element under the same key, and any
 * other value becomes one pair, e.g. ?x=1 with {tag:[a,b]} gives ?x=1&tag=a&tag=b. The existing
 * query is kept as getQuery returns it.
 */
public void appendQueryParams(JSObject params, boolean shouldEncode)throws MalformedURLException, URISyntaxException{
	String originalQuery = ((URL) this.url).getQuery();
	if(originalQuery == null){
		originalQuery = "";
	}
	Iterator<String> paramsKeys = params.keys();
	if(!paramsKeys.hasNext()){
		return;
	}
	StringBuilder builder = new StringBuilder(originalQuery);
	while (paramsKeys.hasNext()){
		String key = paramsKeys.next();
		try{
			StringBuilder valueBuilder = new StringBuilder();
			JSONArray values = params.getJSONArray(key);
			for (int i = 0; i < values.length(); i++){
				appendQueryParam(valueBuilder, key, values.getString(i), shouldEncode);
				if(i != values.length() - 1){
					valueBuilder.append("&");
				}
			}
			if(builder.length() > 0){
				builder.append("&");
			}
			builder.append(valueBuilder);
		}catch (JSONException e){
			// the value is not an array: append it as a single parameter
			if(builder.length() > 0){
				builder.append("&");
			}
			appendQueryParam(builder, key, params.getString(key), shouldEncode);
		}
	}
	String paramsString = builder.toString();
	URI oldUrl = ((URL) this.url).toURI();
	StringBuilder uriBuilder = new StringBuilder();
	// Rebuilding from scheme, authority and path drops the old query, so paramsString fully
	// replaces it, and the fragment is re-added after it.
	uriBuilder.append(oldUrl.getScheme()).append("://").append(oldUrl.getAuthority()).append(oldUrl.getPath());
	if(!paramsString.equals("")){
		uriBuilder.append("?").append(paramsString);
	}
	uriBuilder.append(oldUrl.getFragment() != null ? "#" + oldUrl.getFragment() : "");
	this.url = new URL(uriBuilder.toString());
}

/**
 * Resolves each field through its Provider and builds a new CameraController with a fresh
 * ResultMapper and ListenerRegistry on every call. A field that is null or not a Provider fails
 * here.
 */
@Override
public Object get(){
	Context context = (Context) ((Provider) connectTimeout).get();
	Backend backend = (Backend) ((Provider) readTimeout).get();
	Dispatcher dispatcher = (Dispatcher) ((Provider) disableRedirects).get();
	OptionsProvider options = (OptionsProvider) ((Provider) headers).get();
	Executor executor = (Executor) ((Provider) requestMethod).get();
	ImageSource imageSource = (ImageSource) ((Provider) url).get();
	ResultMapper resultMapper = new ResultMapper(17);
	ListenerRegistry listenerRegistry = new ListenerRegistry(17);
	Clock clock = (Clock) ((Provider) connection).get();
	return new CameraController(context, backend, dispatcher, options, executor, imageSource, resultMapper, listenerRegistry, clock);
}
}
