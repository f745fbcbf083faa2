/*
 * Launcher Activity that wires the game to the framework: it records itself for YZJniInterface,
 * registers the login listener, and forwards its lifecycle events with YZJniInterface's game data.
 */
package com.ralnorix.jz;

import android.app.Activity;
import android.os.Bundle;

import com.mellerel.openapi.MelleRelOpenApi;

/**
 * The launcher. The game engine, not part of this project, then calls YZJniInterface.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YZJniInterface.m_CrtActivity = this;
		// Registered at creation, before the engine calls Init, so a login answered later already
		// finds the listener.
		MelleRelOpenApi.getInstance().setLoginCallBack(JniInterface.loginListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Until Init has loaded a plugin these calls do nothing, because MelleRelOpenApi checks
		// for it.
		MelleRelOpenApi.getInstance().onResumeGame(YZJniInterface.gameData);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MelleRelOpenApi.getInstance().onPauseGame(YZJniInterface.gameData);
	}

	@Override
	protected void onStop() {
		super.onStop();
		MelleRelOpenApi.getInstance().onStopGame(YZJniInterface.gameData);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MelleRelOpenApi.getInstance().onDestroy();
	}
}
