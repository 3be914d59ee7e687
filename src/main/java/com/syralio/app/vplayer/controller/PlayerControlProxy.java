/*
 * Playback operations that the controller bar calls without knowing the player.
 */
package com.syralio.app.vplayer.controller;

public interface PlayerControlProxy {
	boolean isPlaybackState();
	
	void play();
	
	void pause();
	
	void seekto(int isfast);
	
	boolean isAdvertInPlayback();
	
	void stop(boolean isback);
	
	void previous();	
	
	void next();	
}
