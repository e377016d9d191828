/*
 * Exposes a single permission name as a nested string constant.
 */
package com.belretra.chainalliance;

// 为接收用户自定义消息创建权限
public final class Manifest {
	public static final class permission {
		/**
		 * The package name prefixes the name, keeping it unique to this app.
		 */
		public static final String JPUSH_MESSAGE = "com.belretra.chainalliance.permission.JPUSH_MESSAGE";
	}
}
