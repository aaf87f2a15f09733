/*
 * Presents a dialog at the bottom of the screen for recording a voice clip by holding a button,
 * then replaying it, discarding it or handing its file path to an upload callback. show inflates
 * the views and wires the play, reset and upload buttons; initListeners then creates the recorder
 * and a screen-dim wake lock and registers cleanup for dismissal. RecordTouchListener starts
 * recording and a 61-second PressCountDownTimer on touch down. finishPress runs on release, cancel
 * or timer expiry: it stops the recorder, stores the file path and duration, and swaps the record
 * button for the play and action views.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.VibrationUtil;
import com.cyrato.newline.xibenstock.util.voice.AmplitudeRecorder;
import com.cyrato.newline.xibenstock.util.voice.VoicePlayer;
import com.cyrato.newline.xibenstock.util.voice.VoiceRecorder;
import com.cyrato.newline.xibenstock.widgets.wave.WaveformView;

import java.io.File;

public class VoiceRecordDialog {
    private Dialog dialog;
    private ImageView recordButton;
    private ImageView playButton;
    private WaveformView waveformView;
    private TextView statusText;

    private RelativeLayout actionLayout;

    private RelativeLayout resetLayout;
    private RelativeLayout uploadLayout;

    private Activity activity;
    private VoiceRecorder recorder;
    private WakeLock wakeLock;

    /**
     * Path of the last successful recording. It is empty until finishPress stores one and is read
     * by the player and the upload callback.
     */
    private String filePath = "";
    /**
     * Length of the last recording in whole seconds (elapsed milliseconds divided by 1000,
     * truncated), passed to the player together with filePath.
     */
    private long recordDuration;
    private VoicePlayer audioPlayer;
    /**
     * Kept as a field so the dismiss listener can cancel its timer and clear its pressed flag.
     */
    private RecordTouchListener recordTouchListener;


    public void show(Activity activity, final OnUploadListener listener) {


        this.activity = activity;


        dialog = new Dialog(activity, R.style.dialog_content);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);

        LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;

        dialog.setContentView(R.layout.dialog_voice_record);

        statusText = (TextView) dialog.findViewById(R.id.tv_status);
        recordButton = (ImageView) dialog.findViewById(R.id.iv_record);
        playButton = (ImageView) dialog.findViewById(R.id.iv_play);
        recordTouchListener = new RecordTouchListener();
        recordButton.setOnTouchListener(recordTouchListener);

        actionLayout = (RelativeLayout) dialog.findViewById(R.id.rl_action);
        // The action bar and waveform start hidden and only appear during or after a recording.
        actionLayout.setVisibility(View.INVISIBLE);

        resetLayout = (RelativeLayout) dialog.findViewById(R.id.rl_record_reset);
        uploadLayout = (RelativeLayout) dialog.findViewById(R.id.rl_upload);

        waveformView = (WaveformView) dialog.findViewById(R.id.waveform_view);
        waveformView.setVisibility(View.INVISIBLE);


        audioPlayer = new VoicePlayer(activity, statusText);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles playback. While playing, it stops and restores the idle icon. Otherwise
                // it plays the stored file, and the completion callback stops the player and
                // restores the same icon, so the icon stays in step with playback.
                if (audioPlayer.playing) {
                    audioPlayer.stop();
                    playButton.setImageResource(R.drawable.icon_luyin2);
                } else {

                    audioPlayer.play(filePath, recordDuration, new OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            audioPlayer.stop();
                            playButton.setImageResource(R.drawable.icon_luyin2);
                        }
                    });

                    playButton.setImageResource(R.drawable.icon_luyin3);
                }
            }
        });

        resetLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletes the recorded file if it exists and stops any playback before restoring
                // the record-ready layout. filePath keeps its old value until the next recording
                // replaces it.
                File f = new File(filePath);
                if (f.exists()) {
                    f.delete();
                }
                if (audioPlayer.playing) {
                    audioPlayer.stop();
                }
                resetViews();
            }
        });

        uploadLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A null listener is allowed; the dialog then just closes without reporting the
                // path.
                if (listener != null) {
                    listener.onUpload(filePath);
                }
            }
        });

        initListeners();

        dialog.show();

    }

    private void initListeners() {
        recorder = new VoiceRecorder();
        // A SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while held. It is acquired on each
        // touch down and released in finishPress, in the start-failure path and here on dismiss.
        wakeLock = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, activity.getPackageName());


        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Cleanup on any dismissal. It stops playback and cancels the press timer so
                // onFinish cannot fire later. It clears pressed so a late ACTION_UP does nothing,
                // then cancels an in-progress recording and releases the wake lock. Any exception
                // is caught so that dismissal itself does not fail.
                try {
                    if (audioPlayer.playing) {
                        audioPlayer.stop();
                    }

                    recordTouchListener.pressTimer.cancel();
                    recordTouchListener.pressed = false;

                    if (recorder.isRecording()) {
                        recorder.cancel();
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        dialog.findViewById(R.id.rl_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns to the record-ready state: record button shown, play button, action bar and waveform
     * hidden, and the status text back to its initial prompt.
     */
    private void resetViews() {
        statusText.setText("按住录音");
        recordButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        actionLayout.setVisibility(View.INVISIBLE);
        waveformView.setVisibility(View.INVISIBLE);
    }

    public interface OnUploadListener {
        public void onUpload(String path);
    }

    /**
     * Drives one recording per press. ACTION_DOWN starts it, and ACTION_UP, ACTION_CANCEL or timer
     * expiry end it through finishPress. The pressed flag makes finishPress run at most once per
     * press, because onFinish clears it before the finger is lifted.
     */
    class RecordTouchListener implements OnTouchListener {

        /**
         * Limit of a single press in milliseconds. The timer counts down from this value, and
         * onFinish reports reaching zero as a recording of full length.
         */
        long maxDuration = 61 * 1000;

        /**
         * One timer instance is reused across presses, restarted with start() after each cancel().
         */
        PressCountDownTimer pressTimer = new PressCountDownTimer(maxDuration, 1000);
        boolean pressed = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Logger.logMessage("onTouch: " + event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    try {
                        VibrationUtil.vibrate2(activity, 100);//震动100ms


                        v.setPressed(true);
                        // The wake lock is taken and the views switched before startIn, so if
                        // startIn fails, the catch block below can undo them.
                        wakeLock.acquire();
                        actionLayout.setVisibility(View.INVISIBLE);
                        waveformView.setVisibility(View.VISIBLE);
                        // Records into the app's cache directory; finishPress reads the resulting
                        // path back from the recorder.
                        recorder.startIn(activity.getCacheDir().getAbsolutePath());

                        pressed = true;
                        pressTimer.setAnchorView(v);
                        pressTimer.start();

                        // The amplitude listener is only attached when none is set, so later
                        // presses keep the first one. Each reading is scaled by 0.1/2000 before
                        // drawing, e.g. an amplitude of 10000 becomes 0.5.
                        if (recorder.getRecorder().getAmplitudeListener() == null) {
                            recorder.getRecorder().setAmplitudeListener(new AmplitudeRecorder.OnAmplitudeListener() {

                                @Override
                                public void onAmplitude(float amp) {
                                    Logger.logMessage("voice aplitude " + amp);
                                    waveformView.updateAmplitude(amp * 0.1f / 2000f);
                                }
                            });
                        }

                        // Returning true claims the gesture, so this view receives the following
                        // MOVE and UP events.
                        return true;

                    } catch (Exception ex) {
                        // A failed start undoes what DOWN began: it rolls back the pressed state,
                        // wake lock and recorder and shows a failure toast. Returning false gives
                        // up the rest of the gesture.
                        ex.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }

                        if (recorder != null) {
                            recorder.cancel();
                        }

                        CommonUtils.showToast(activity, "录制失败");
                        return false;
                    }
                }
                case MotionEvent.ACTION_MOVE: {
                    // Movement is consumed with no effect, so the gesture stays with this view.
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    if (pressed) {
                        pressTimer.finishPress(v, event.getY());
                        pressTimer.cancel();
                    }

                    return true;
                }

                // A cancelled gesture, such as one taken over by a parent view, still stops and
                // keeps the recording exactly as a release does.
                case MotionEvent.ACTION_CANCEL: {
                    if (pressed) {
                        pressTimer.finishPress(v, event.getY());
                        pressTimer.cancel();
                    }
                }

                return false;
            }

            return false;
        }

        /**
         * Counts down the 61 s limit in 1 s steps. It sets elapsedMillis to maxDuration minus the
         * time left at the last tick, updates the remaining-time status and ends the press at
         * expiry. anchorView holds the pressed view so that onFinish, which has no touch event,
         * can reset its pressed state.
         */
        class PressCountDownTimer extends CountDownTimer {

            long elapsedMillis;
            View anchorView;

            public PressCountDownTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
                // Seeded with the full duration; onTick overwrites it from the first tick on.
                elapsedMillis = millisInFuture;
            }


            /**
             * Ends a press caused by release, cancel or timeout. It clears pressed, converts
             * elapsed milliseconds to whole seconds for the status and for playback, releases the
             * wake lock and stops the recorder. Example: a release after the tick reporting 45300
             * ms left gives elapsedMillis 15700 and recordDuration 15. The value only advances at
             * ticks, so it can lag the real press by up to a second.
             */
            void finishPress(View view, float y) {

                pressed = false;
                recordDuration = elapsedMillis / 1000;
                statusText.setText(CommonUtils.formatDuration(recordDuration));

                if (view != null) {
                    view.setPressed(false);
                }
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }

                try {
                    // A positive result from stop counts as a usable recording: its path is kept
                    // and the view switches to play, reset and upload. Any other result is
                    // reported as too short and the views are reset.
                    if (recorder.stop() > 0) {

                        filePath = recorder.getFilePath();
                        recordButton.setVisibility(View.INVISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        actionLayout.setVisibility(View.VISIBLE);
                        waveformView.setVisibility(View.INVISIBLE);

                    } else {

                        CommonUtils.showToast(activity, "按键时间太短，请重新录制");
                        resetViews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(activity, "录制失败");
                    resetViews();
                }
            }

            public void setAnchorView(View view) {
                anchorView = view;
            }

            @Override
            public void onFinish() {

                // Expiry forces the elapsed time to the full limit, so a timed-out recording
                // reports 61 s, then ends the press using the stored view.
                elapsedMillis = maxDuration;
                finishPress(anchorView, 0);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                elapsedMillis = maxDuration - millisUntilFinished;
                Logger.logDebug("voice time", "ontick: " + millisUntilFinished);

                // With 1 s intervals, the open window from 4000 to 5000 ms catches about one tick,
                // giving a single long vibration roughly five seconds before the limit.
                if (millisUntilFinished < 5000 && millisUntilFinished > 4000) {
                    VibrationUtil.vibrate2(activity, 1000);
                }

                // Remaining time is shown in truncated whole seconds, e.g. 45300 ms left shows as
                // 45 s.
                statusText.setText("录制中... 剩余" + CommonUtils.formatDuration(millisUntilFinished / 1000));
            }
        }
    }

}
