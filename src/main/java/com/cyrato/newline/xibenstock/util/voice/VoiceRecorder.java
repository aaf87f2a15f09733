/*
 * Captures microphone audio to a file in a voice directory and reports how long the capture
 * lasted. start gets an AmplitudeRecorder when none is held, picks the directory (the one given to
 * startIn, otherwise the storage voice directory) and begins writing. stop and cancel both release
 * the recorder and set it to null, so the next start obtains a fresh one. The file name does not
 * vary between recordings, so each start writes over the previous clip in that directory.
 */
package com.cyrato.newline.xibenstock.util.voice;

import android.text.TextUtils;
import android.text.format.Time;

import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.Logger;

import java.io.File;

/**
 * Records one voice clip at a time through AmplitudeRecorder. Call start, then stop or cancel.
 */
public class VoiceRecorder {
    private AmplitudeRecorder mediaRecorder;
    private Boolean useAmr = Boolean.valueOf(false);

    private boolean recording = false;

    private File outputFile;

    private long startTime;

    private String fileName = null;

    private String directory = null;

    public VoiceRecorder() {
    }

    private String buildFileName(String baseDir) {
        Time time = new Time();
        time.setToNow();
        StringBuilder sb = new StringBuilder();
        sb.append(baseDir);
        // With useAmr false, as it stays here, the name is temp_voice.wav.
        sb.append(this.useAmr.booleanValue() ? ".amr" : ".wav");
        return sb.toString();
    }


    public void cancel() {
        if (this.mediaRecorder != null) {
            try {
                this.mediaRecorder.stop();
                this.mediaRecorder.release();
                this.mediaRecorder = null;

                if (this.outputFile != null && this.outputFile.exists() && !this.outputFile.isDirectory()) {
                    this.outputFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.recording = false;
        }
    }

    public AmplitudeRecorder getRecorder() {
        return this.mediaRecorder;
    }

    /**
     * Needs start or startIn to have run first so that fileName is set.
     */
    public String getFilePath() {
        return new File(this.directory, this.fileName).getAbsolutePath();
    }

    public boolean isRecording() {
        return this.recording;
    }

    public String start() {
        if (this.mediaRecorder == null) {
            this.mediaRecorder = AmplitudeRecorder.getInstance(this.useAmr);
        } else {
            // Reset is reached only when start runs again before stop or cancel.
            this.mediaRecorder.reset();
        }

        this.fileName = buildFileName("temp_voice");
        // The directory is kept across calls, so a directory given once to startIn is reused by
        // later plain start calls.
        if (TextUtils.isEmpty(this.directory)) {
            this.directory = FileStorage.getInstance().getVoiceDir().getAbsolutePath();
        }
        this.outputFile = new File(this.directory, this.fileName);

        this.mediaRecorder.setOutputFile(this.outputFile.getAbsolutePath());
        this.mediaRecorder.prepare();
        this.mediaRecorder.start();
        this.recording = true;
        Logger.logDebug("voice", this.outputFile.getAbsolutePath());
        this.startTime = System.currentTimeMillis();
        Logger.logDebug("voice", "start voice recording to file:" + this.outputFile.getAbsolutePath());
        return this.outputFile == null ? null : this.outputFile.getAbsolutePath();
    }

    public String startIn(String directory) {
        this.directory = directory;
        return start();
    }

    public int stop() {
        int seconds = 0;
        if (this.mediaRecorder != null) {
            this.recording = false;
            this.mediaRecorder.stop();
            this.mediaRecorder.release();
            this.mediaRecorder = null;
            if (this.outputFile != null && this.outputFile.exists() && this.outputFile.isFile()) {
                // An empty file is removed and -1 returned, so callers can tell a failed capture
                // from a short one.
                if (this.outputFile.length() == 0) {
                    this.outputFile.delete();
                    return -1;
                }
            }
            long endTime = System.currentTimeMillis();
            // Whole seconds, truncated: a 2999 ms recording reports 2. With no active recorder the
            // method returns 0.
            seconds = (int) ((endTime - this.startTime) / 1000);
            Logger.logDebug("voice", "voice recording finished. seconds:" + seconds + " file length:" + this.outputFile.length());
        }
        return seconds;
    }
}
