/*
 * Callbacks a player pushes to its listener: a track change, pause, resume, progress ticks and the
 * remaining time of a timer.
 */
package com.syralio.app.music;

import com.syralio.app.data.Music;

public interface OnPlayerEventListener
{
	public void onChange(Music music);

	public void onPlayerPause();

	public void onPlayerResume();
	
	public void onPublish(int progress);
	
	public void onTimer(long remain);
}
