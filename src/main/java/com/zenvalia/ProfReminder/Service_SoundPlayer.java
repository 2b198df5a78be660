/*
 * Plays one sound URI at a time on a chosen audio stream through a single MediaPlayer, driven by
 * intents from startPlayback. A background thread sleeps for the length of the current track and
 * then stops the player; with no track it wakes every second. It stops the service once
 * playbackDeadline has passed. pendingDuration, playbackDeadline and player calls are shared with
 * the thread under lock. onStartCommand interrupts the thread so it picks up a new duration at
 * once. A null uri stops playback and the service.
 */
package com.zenvalia.ProfReminder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;

import java.io.IOException;

public class Service_SoundPlayer extends Service
{
	/**
	 * Taken from each intent, defaulting to the alarm stream, and applied when the next track is
	 * prepared.
	 */
	private int streamType = AudioManager.STREAM_ALARM;
	private MediaPlayer mediaPlayer;
	/**
	 * Track length in ms handed to the thread; 0 means nothing to time.
	 */
	private long pendingDuration;
	/**
	 * elapsedRealtime value after which the thread exits and the service stops itself.
	 */
	private long playbackDeadline;
	private Thread playerThread;

	private final Object lock = new Object();


	/** Called when the service is first created. */
	@Override
	public void onCreate()
	{
		super.onCreate();

	mediaPlayer = new MediaPlayer();
	mediaPlayer.setLooping(false);

	playbackDeadline = SystemClock.elapsedRealtime() + 60_000;	//1min from creation

	playerThread = new Thread(new Runnable() { @Override public final void run() {

	do {
		//waiting
		long waitTime;
		synchronized (lock) {
			// Read and cleared under the lock so each duration is acted on only once.
			waitTime = pendingDuration;
			pendingDuration = 0;
		}

		try {
		// An interrupt during this sleep skips the stop, so a newly started track is not cut off
		// by the previous track's timer.
		if (waitTime > 0) {
			Thread.sleep(waitTime);
			synchronized (lock) {
				mediaPlayer.stop();
			}
		} else Thread.sleep(1000);	//frequency of checking for player timeout
		} catch(InterruptedException e) {
		}
	} while (SystemClock.elapsedRealtime() < playbackDeadline);
		// After the deadline the service stops itself; onDestroy then joins the thread.
		stopSelf();
	}});
	playerThread.start();

	}

	@Override
	public void onDestroy()
	{
		stopPlayback();
		synchronized (lock) {
			playbackDeadline = 0;	//the polling thread ends at its next check
		}
		// Wakes the thread from its sleep so join returns without waiting out a second or a whole
		// track.
		playerThread.interrupt();
		try {
			playerThread.join();
		} catch (InterruptedException e) {
		}
		// Released only after the join, so the thread can no longer call stop on it.
		mediaPlayer.release();
		super.onDestroy();
	}


	/**
	 * A null context does nothing, and a null uri asks the service to stop.
	 */
	public static void startPlayback(Context context, int streamType, String uri, boolean forceStart)
	{
		if (context != null)
		{
			Intent intent = new Intent(context, Service_SoundPlayer.class);
			intent.putExtra(String.valueOf(1), streamType);
			intent.putExtra(String.valueOf(2), uri);
			intent.putExtra(String.valueOf(3), forceStart);
			context.startService(intent);
		}
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		String uri = null;
		boolean forceStart = false;
		if (intent != null)
		{
			uri = intent.getStringExtra(String.valueOf(2));
			// Overwritten by every intent, including stop requests.
			streamType = intent.getIntExtra(String.valueOf(1), AudioManager.STREAM_ALARM);
			forceStart = intent.getBooleanExtra(String.valueOf(3),false);
		}

		new StringBuilder().append("onStartCommand() uri=").append(uri).append(" forceStart=").append(forceStart);

		if (uri == null)
		{
			stopPlayback();
			stopSelf();	//останавливаем сервис
		} else if (forceStart || !mediaPlayer.isPlaying()) {
			stopPlayback();

			synchronized (lock) {
				// Example: a 30 s track gives deadline now+60 s and pendingDuration 30000; a 90 s
				// track gives now+150 s. A failed start (-1) changes neither.
				long duration = startTrack(uri);

				if (duration > 0) {
					//если играет дольше 1 минуты, то продлим срок работы на длительность трека
					playbackDeadline = SystemClock.elapsedRealtime() + 60_000;
					pendingDuration = duration;
					if (duration > 60_000)
						playbackDeadline += duration;
				}
			}

			// Makes the thread reread pendingDuration now instead of finishing its current sleep.
			playerThread.interrupt();
		}
		return START_NOT_STICKY;//Service Will Not Be Restarted, until we ask it to be
	}


	/**
	 * Returns the track length in ms, or -1 after logging any failure; reset lets a player in any
	 * state take a new source.
	 */
	private long startTrack(String uriString){
		mediaPlayer.reset();

		try{
			mediaPlayer.setDataSource(this, Uri.parse(uriString));
		} catch (IllegalArgumentException e) {
			ErrorLog.log(ErrorLog.playerDataSourceArgument, e);
			return -1;
		} catch (IOException e) {
			ErrorLog.log(ErrorLog.playerDataSourceIo, e);
			return -1;
		}

		try {
			mediaPlayer.setAudioStreamType(streamType);
			mediaPlayer.prepare();
		} catch (IllegalStateException e) {
			ErrorLog.log(ErrorLog.playerPrepareState, e);
			new StringBuilder().append("MediaPlayer: IllegalStateException").append(e).toString();
			return -1;
		} catch (IOException e) {
			ErrorLog.log(ErrorLog.playerPrepareIo, e);
			new StringBuilder().append("MediaPlayer: IOException").append(e).toString();
			return -1;
		}

		long duration = mediaPlayer.getDuration();
		// MediaPlayer reports -1 when the length is unknown, and such tracks are not played.
		if (duration <= 0) {
			ErrorLog.log(ErrorLog.playerDuration, duration);
			return -1;
		}

		try {
		mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			ErrorLog.log(ErrorLog.playerStartArgument, e);
			duration = -1;
		} catch (IllegalStateException e) {
			ErrorLog.log(ErrorLog.playerStartState, e);
			duration = -1;
		}
		return duration;
	}


	private void stopPlayback()
	{
	synchronized (lock) {
		// Cleared so the thread cannot later stop a different track on an old timer.
		pendingDuration = 0;
		if (mediaPlayer.isPlaying()) {
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				new StringBuilder().append("stop() ERROR=").append(e);
			}
		}
	}
	}


	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
