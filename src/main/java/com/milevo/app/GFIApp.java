/*
 * Keeps the Application instance and a Handler in static fields set in onCreate, so any class can
 * reach the application context or post work to the main thread.
 */
package com.milevo.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public class GFIApp extends Application {
	// 提供全局上下文对象
	private static GFIApp mInstance;

	// 提供全局Handler对象（可用于主线程和子线程之间的通信）
	private static Handler mHandler;

	// 启动时调用
	@Override
	public void onCreate() {
		// 由于onCreate()这个方法的上线文是整个Application的。
		mInstance = this;
		mHandler = new Handler();
	}

	/**
	 * 提供一个全局的上下文对象
	 */
	public static Context getContext() {
		// Throws NullPointerException if called before onCreate has run.
		return mInstance.getApplicationContext();
	}
	
	/**
	 * 提供一个全局的Handler对象
	 */
	public static Handler getHandler(){
		return mHandler;
	}
}
