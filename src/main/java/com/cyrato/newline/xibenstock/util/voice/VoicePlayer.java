/*
 * Plays an audio file with MediaPlayer and shows progress in a TextView through a countdown timer
 * that ticks once a second. play sets the duration, starts the timer, then prepares and starts the
 * player; if any of those steps throws, the timer is cancelled, the label is reset to the total
 * length and the player is released. stop does the same teardown for a running clip. The public
 * playing flag tracks whether a clip is in progress.
 */
package com.cyrato.newline.xibenstock.util.voice;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.cyrato.newline.xibenstock.util.CommonUtils;

public class VoicePlayer {
	private MediaPlayer player = null;
	public boolean playing = false;
	private TextView tvTitle;
	private Activity context;
	private long duration;
	private PlaybackTimer timer;
	public VoicePlayer(Activity context,TextView tvTitle){
		super();
		this.context = context;
		this.tvTitle = tvTitle;
	}
	class PlaybackTimer extends CountDownTimer{
		private long secondElapsed;
		public PlaybackTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			tvTitle.setText("正在播放："+CommonUtils.formatDuration(secondElapsed)+"/"+CommonUtils.formatDuration(duration));
		}
		public void updateText(){
			tvTitle.setText(CommonUtils.formatDuration(duration));
		}
		@Override
		public void onFinish() {
			updateText();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Duration is in seconds: with duration 10 the timer runs 11000 ms, so an early tick
			// at about 10990 ms left gives 10990/1000 = 10 and elapsed 0, and a tick at 990 ms
			// left gives elapsed 10.
			secondElapsed = duration - millisUntilFinished/1000;
			tvTitle.setText("正在播放："+CommonUtils.formatDuration(secondElapsed)+"/"+CommonUtils.formatDuration(duration));
		}
	}

	public void play(String path,long duration,MediaPlayer.OnCompletionListener onCompletionListener) {
		this.duration = duration;
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		 timer = new PlaybackTimer((duration+1)*1000,1000);
		timer.start();
		player = new MediaPlayer();
		am.setMode(AudioManager.MODE_NORMAL);
		am.setSpeakerphoneOn(true);

		player.setAudioStreamType(AudioManager.STREAM_RING);
		try {
			player.setDataSource(path);
			player.prepare();
			player.setOnCompletionListener(onCompletionListener);
			playing = true;
			player.start();
			onStarted();
		} catch (Exception e) {
			e.printStackTrace();
			timer.cancel();
			timer.updateText();
			player.release();
			player = null;
			playing = false;
		}
	}

	/**
	 * 播放开始后的动作
	 */
	private void onStarted() {
	}

	public void stop() {
		timer.cancel();
		timer.updateText();
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		playing = false;
	}
}
