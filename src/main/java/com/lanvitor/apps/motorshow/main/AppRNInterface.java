/*
 * Connects the RN manager to the app. Protocol and data requests from React Native are posted as
 * runnables to the application's main-thread Handler. Static public wrappers expose private
 * helpers that route a protocol through Router, answer a JS callback with a converted map, or
 * forward data to a Router callback by api id. The class also supplies the constants map, the host
 * map from SCConfig, and the app name and version from BuildConfig.
 */
package com.lanvitor.apps.motorshow.main;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.apps.motorshow.BuildConfig;
import com.lanvitor.apps.motorshow.common.util.RNUtil;
import com.lanvitor.apps.motorshow.main.user.UserInfoManger;

import java.util.HashMap;
import java.util.Map;

import unnamed.MainAppRunnable;
import unnamed.ParseProtocolRunnable;
import unnamed.ReactCallbackAdapter;

public class AppRNInterface extends RNManager.Interface {
	final MyApplication application;

	AppRNInterface(MyApplication application) {
		this.application = application;
	}

	@Override
	public void parseProtocol(final Activity currentActivity, final String data, final Callback resultCallback) {
		// Posting to mainHandler moves the work onto the main looper. This method returns before
		// the protocol is handled.
		application.mainHandler.post(
				new ParseProtocolRunnable(
						data, currentActivity, resultCallback
				));
	}

	/**
	 * Any exception from parsing or calling the route is logged, and the JS callback gets it as
	 * its error argument.
	 */
	private static void routeProtocol(String data, Activity currentActivity, final Callback resultCallback) {
		try {
			ReactCallbackAdapter callbackAdapter = new ReactCallbackAdapter(resultCallback);
			Router.parse(data).call(currentActivity, callbackAdapter);
		} catch (Exception e) {
			e.printStackTrace();
			resultCallback.invoke(e.toString());
		}

	}

	@Override
	public void handleData(final int api, final Map<String, Object> data) {
		application.mainHandler.post(
				new MainAppRunnable(
						api, data
				));
	}

	private static void sendJsCallback(Callback resultCallback, Map data) {
		// A null first argument marks success, and the converted map is the payload. routeProtocol
		// instead passes the exception text as the first argument.
		resultCallback.invoke(null, RNUtil.toWritableMap(data));
	}

	@Override
	public void handleException(Exception e, String msg) {

	}

	private static void sendRouterCallback(int api, Map data) {
		Router.invokeCallback(api, data);
	}

	@Override
	public Map<String, Object> getConstants() {
		Map<String, Object> constants = new HashMap<>(10);
		// env is fixed at 1 here, whatever the build type.
		constants.put("env", 1);
		constants.put("userToken", UserInfoManger.getToken());
		constants.put("iid", UserInfoManger.getUserInfo().getIid());
		constants.put("appName", BuildConfig.APP_NAME);
		constants.put("appVersion", BuildConfig.VERSION_NAME);
		constants.put("appBuild", BuildConfig.VERSION_CODE);
		constants.put("appScheme", "motorshow");
		return constants;
	}

	@Override
	public Map<String, String> handleHost() {

		return SCConfig.with().getHostMap();
	}

	/**
	 * These public statics are the only way to reach the private helpers from outside this class.
	 */
	public static void invokeRouterCallback(int api, Map data) {
		sendRouterCallback(api, data);
	}

	public static void invokeJsCallback(Callback resultCallback, Map data) {
		sendJsCallback(resultCallback, data);
	}

	public static void parseAndCall(String data, Activity currentActivity, Callback resultCallback) {
		routeProtocol(data, currentActivity, resultCallback);
	}

	@Override
	public String getAppName() {
		return BuildConfig.APP_NAME;
	}

	@Override
	public String getAppVersion() {
		return BuildConfig.VERSION_NAME;
	}
}
