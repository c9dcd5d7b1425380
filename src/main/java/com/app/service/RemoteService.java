/*
 * Declares a Binder interface in the usual Android Stub and Proxy shape: Stub is the Binder-side
 * base whose onTransact receives incoming transactions, its static a takes an IBinder and returns
 * this interface type, and Proxy wraps a remote IBinder given to its constructor. Every method
 * except Proxy's constructor is declared native, so its behaviour comes from JNI code.
 */
package com.app.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface RemoteService extends IInterface {

	public static abstract class Stub extends Binder implements com.app.service.RemoteService {

		@Override
		public native boolean onTransact(int code, Parcel data, Parcel reply, int flags);

		/**
         * 将IBinder转换为服务类型
         */
		public static native com.app.service.RemoteService a(IBinder obj);

		public static class Proxy implements com.app.service.RemoteService {

			@Override
			public native String b();

			@Override
			public native String b(String key);

			/**
			 * 获取Binder
			 */
			@Override
			public native IBinder asBinder();

			@Override
			public native String a();

			@Override
			public native String a(String key);

			@Override
			public native boolean c();

			/**
			 * 代理的构造函数
			 */
			public Proxy(IBinder remote){
                // The only Java-side state of a Proxy; it is set once here and never reassigned in
                // Java.
                this.remote = remote;
            }

			/** The remote interface */
			private IBinder remote;
		}
	}

	public String b();

	public String b(String key);

	public String a();

	public String a(String key);

	public boolean c();
}
