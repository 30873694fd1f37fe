package com.game.midlet;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Manages audio playback for the game.
 * Handles background music (looping) and one-shot sound effects.
 */
public final class SoundPlayer
{

	// ---- Audio resources ----

	/** One player per entry of trackPaths. */
	private Player[] players;

	/** Path index of the track currently loaded as current player */
	private int currentTrack = 0;

	/** Resource paths for each track */
	private String[] trackPaths = { "/title.mid", "/out.mid", "/uhh.wav" };

	// ---- Playback state ----

	private Main midlet;

	/** Whether any audio is currently flagged as playing */
	public boolean playing = false;

	/** Remembers if music was on before the app was paused */
	public boolean resumeAfterPause = false;

	/** Set while a track is playing, cleared when it is stopped */
	public static boolean soundPlaying = false;

	// ---- Constructor ----

	public SoundPlayer(Main midlet)
	{
		// An exception stops loading at that track. Later entries stay null, and calls on them end
		// in the catch blocks of stop and play.
		InputStream stream = null;
		try
		{
			this.midlet = midlet;
			this.players = new Player[trackPaths.length];

			String mime;

			for (int i = 0; i < this.players.length; i++)
			{
				stream = getClass().getResourceAsStream(trackPaths[i]);

				// MIME types are picked by index and must stay in step with the order of
				// trackPaths.
				if (i == 0)
					mime = "audio/midi";
				else if (i == 1)
					mime = "audio/midi";
				else if (i == 2)
					mime = "audio/x-wav";
				else
					mime = "";
				this.players[i] = Manager.createPlayer(stream, mime);
				// Realizing and prefetching every track up front means play() only has to start a
				// player.
				this.players[i].realize();
				this.players[i].prefetch();
				// Track 0 loops without end (-1); the other tracks play once per start.
				if (i == 0)
					this.players[i].setLoopCount(-1);
				else
					this.players[i].setLoopCount(1);
			}

			// Close the last stream
			stream.close();

		}
		catch (Exception e)
		{
			System.out.println("Execption in SoundPlayer "+e);
			// The stream of the track that failed is closed here.
			try
			{
				if (stream != null)
					stream.close();
			}
			catch (Exception ex)
			{
			}
		}
	}

	// ---- Public API ----

	/** Stops whatever is currently playing and resets state. */
	public final void stop()
	{
		try
		{
			// Only the most recently started track is checked, because play() stops the previous
			// one before starting another.
			if (this.players[this.currentTrack].getState() == Player.STARTED)
			{
				this.players[this.currentTrack].stop();
			}
			soundPlaying = false;
			this.playing = false;
		}
		catch (Exception e)
		{
			// ignore
		}
	}

	/** Plays the track at the given index (0=title, 1=out, 2=uhh). */
	public final void play(int trackIndex)
	{
		// soundEnable 0 mutes all sound. Only the value 1 plays; any other value does nothing.
		if (this.midlet.soundEnable == 0)
			return;
		try
		{
			if (this.midlet.soundEnable == 1)
			{
				// Stops the previous track first, so at most one player runs. If start throws, the
				// flags stay cleared by stop.
				stop();
				this.players[trackIndex].start();
				this.currentTrack = trackIndex;
				soundPlaying = true;
				this.playing = true;
			}
		}
		catch (Exception e)
		{
			System.out.println(">**>:" + e);
		}
	}

	/** Snapshot of music state before pause. */
	public final void pause()
	{
		// Read the flag before stop clears it.
		this.resumeAfterPause = this.playing;
		stop();
	}
}
