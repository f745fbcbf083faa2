/*
 * Shared constants: the names of top-level platform config keys, and the spUrlType value the tests
 * pass to init.
 */
package com.mellerel.framework;

public class MelleRelPublicVariables {
	/** Platform config keys that the game reads. */
	public static final String EXT = "ext";
	public static final String EXT2 = "ext2";

	public static final int SP_URL_TYPE_CHINA = 1;
}
