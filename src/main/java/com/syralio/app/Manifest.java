package com.syralio.app;

/**
 * 权限管理
 */

public final class Manifest {
	public static final class permission {
		/**
		 * Custom permission name built on the app package name com.syralio.app.
		 */
		public static final String MIPUSH_RECEIVE = "com.syralio.app.permission.MIPUSH_RECEIVE";
	}
}
