/*
 * Result codes the framework itself reports; -100 is what MelleRelOpenApi.init sends when no
 * plugin can be created from the config.
 */
package com.mellerel.framework;

/**
 * Result codes that the framework hands to the game. SUCCESS equals the plugins' own success
 * code, so a plugin's result passes through unchanged.
 */
public class ErrorCode {
	public static final int SUCCESS = 1;
	public static final int READ_MELLEREL_PLATFORM_CONFIG_FAILED = -100;
}
