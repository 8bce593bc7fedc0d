package com.dordelix.best_learn.util;

import android.media.MediaPlayer;

/**
 * One shared player: playing a new sound stops the one before.
 */
public class AudioUtils {

	private static MediaPlayer mediaPlayer;

	/** Plays the audio at path (a file path or a URL); blocks while it is prepared. */
	public static synchronized void playAudio(String path) throws Exception {
		// The previous player is released first, so two sounds never overlap.
		killMediaPlayer();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(path);
		// prepare() is synchronous, so a remote path holds the caller until it is buffered.
		mediaPlayer.prepare();
		mediaPlayer.start();
	}

	public static synchronized void killMediaPlayer() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even when release() threw, so the next play starts with a new player.
			mediaPlayer = null;
		}
	}
}
