/*
 * In WAV mode, prepare writes a header with a zero data length. The thread started by start
 * appends raw samples and grows dataLength. stop clears the volatile recording flag, waits for
 * that thread, and then rewrites the header with the final sizes. In AMR mode, prepare, start and
 * stop go straight to MediaRecorder. Each instance keeps its own recorders, file and state.
 */
package com.cyrato.newline.xibenstock.util.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone to a file: uncompressed as a 16-bit mono WAV, reporting each buffer's
 * peak amplitude (0 to 32767) to the OnAmplitudeListener on the main thread, or compressed as AMR
 * through MediaRecorder (no amplitude reports). Use: getInstance, setOutputFile, prepare, start,
 * stop, release; reset makes it ready for another setOutputFile.
 */
public class AmplitudeRecorder {
    /**
     * At 16 kHz, mono and 16 bits per sample, a second of audio takes 32000 bytes, which
     * writeWavHeader stores as the byte rate.
     */
    private static final int SAMPLE_RATE = 16000;

    private final boolean compressed;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnAmplitudeListener amplitudeListener;

    private String outputFile;
    private MediaRecorder mediaRecorder;
    private AudioRecord audioRecord;
    private RandomAccessFile wavFile;
    private int bufferSize;
    /**
     * Counts the sample bytes written so far. The read thread grows it; stop reads it only after
     * join, so the final header counts every write.
     */
    private int dataLength;
    private Thread readThread;
    /**
     * It is volatile because readAudio's thread polls it to decide when to stop reading.
     */
    private volatile boolean recording;

    private AmplitudeRecorder(boolean compressed) {
        this.compressed = compressed;
    }

    /**
     * compressed true records AMR, false records WAV with amplitude reports.
     */
    public static AmplitudeRecorder getInstance(Boolean compressed) {
        // Unboxing a null compressed throws a NullPointerException.
        return new AmplitudeRecorder(compressed.booleanValue());
    }

    public void setOutputFile(String path) {
        this.outputFile = path;
    }

    public OnAmplitudeListener getAmplitudeListener() {
        return amplitudeListener;
    }

    public void setAmplitudeListener(OnAmplitudeListener amplitudeListener) {
        this.amplitudeListener = amplitudeListener;
    }

    /**
     * Opens the microphone and the output file. setOutputFile must come first.
     */
    public void prepare() {
        try {
            if (compressed) {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setOutputFile(outputFile);
                mediaRecorder.prepare();
            } else {
                // The buffer is at least 3200 bytes (16000 / 5), i.e. 1600 samples or a tenth of a
                // second. A larger device minimum takes precedence.
                bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                wavFile = new RandomAccessFile(outputFile, "rw");
                // Drops any older content at this path. The header written next has a data length
                // of 0 until stop rewrites it.
                wavFile.setLength(0);
                dataLength = 0;
                writeWavHeader();
            }
        } catch (IOException e) {
            // An I/O failure in either mode becomes an unchecked exception that carries the path
            // and the cause.
            throw new IllegalStateException("cannot prepare recording to " + outputFile, e);
        }
    }

    public void start() {
        // It is set before the read thread starts, so that thread's loop does not exit at once.
        recording = true;
        if (compressed) {
            mediaRecorder.start();
            return;
        }
        audioRecord.startRecording();
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readAudio();
            }
        }, "AmplitudeRecorder");
        readThread.start();
    }

    /**
     * Ends the recording and completes the file.
     */
    public void stop() {
        // A second stop, or release without a running recording, returns here and touches nothing.
        if (!recording) {
            return;
        }
        recording = false;
        if (compressed) {
            mediaRecorder.stop();
            return;
        }
        // The flag is already cleared, so readAudio's loop ends. join then waits for its last
        // write before the header is patched.
        audioRecord.stop();
        try {
            readThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            // For example, 2 s of audio gives 64000 data bytes and a RIFF size of 64036.
            writeWavHeader();
            wavFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        wavFile = null;
    }

    /**
     * Frees the microphone. A recording still running is stopped first.
     */
    public void release() {
        stop();
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (wavFile != null) {
            try {
                wavFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            wavFile = null;
        }
    }

    /**
     * Like release, then ready for another setOutputFile and prepare.
     */
    public void reset() {
        // Afterwards outputFile and dataLength are back to their initial values.
        release();
        outputFile = null;
        dataLength = 0;
    }

    private void readAudio() {
        byte[] buffer = new byte[bufferSize];
        while (recording) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            // A read of zero, or an error code, is skipped and the loop polls again.
            if (read <= 0) {
                continue;
            }
            try {
                wavFile.write(buffer, 0, read);
                dataLength += read;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            int peak = 0;
            // The i + 1 < read test skips an odd trailing byte.
            for (int i = 0; i + 1 < read; i += 2) {
                // Samples are little-endian. The low byte is masked to 0..255, and the shifted
                // high byte keeps its sign. For example, bytes 0x10 and 0xFF give -240, a
                // magnitude of 240.
                int sample = Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
                if (sample > peak) {
                    peak = sample;
                }
            }
            // The peak is copied into a final local so the posted Runnable can capture it. The
            // listener is read on the main thread when the post runs.
            final float amplitude = peak;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (amplitudeListener != null) {
                        amplitudeListener.onAmplitude(amplitude);
                    }
                }
            });
        }
    }

    /**
     * The 44-byte RIFF/WAVE header for the data written so far.
     */
    private void writeWavHeader() throws IOException {
        int byteRate = SAMPLE_RATE * 2;
        wavFile.seek(0);
        wavFile.writeBytes("RIFF");
        // RandomAccessFile writes big-endian, so each field is byte-reversed into WAV's
        // little-endian form. The RIFF size is the 36 remaining header bytes plus the data.
        wavFile.writeInt(Integer.reverseBytes(36 + dataLength));
        wavFile.writeBytes("WAVE");
        wavFile.writeBytes("fmt ");
        wavFile.writeInt(Integer.reverseBytes(16));
        // Format 1 (PCM), then 1 channel.
        wavFile.writeShort(Short.reverseBytes((short) 1));
        wavFile.writeShort(Short.reverseBytes((short) 1));
        wavFile.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        wavFile.writeInt(Integer.reverseBytes(byteRate));
        // Block align is 2 bytes per frame, and there are 16 bits per sample.
        wavFile.writeShort(Short.reverseBytes((short) 2));
        wavFile.writeShort(Short.reverseBytes((short) 16));
        wavFile.writeBytes("data");
        wavFile.writeInt(Integer.reverseBytes(dataLength));
        // Puts the file pointer at the end of the data, so writes after the header written in
        // prepare append at byte 44.
        wavFile.seek(44 + dataLength);
    }

    public interface OnAmplitudeListener {
        void onAmplitude(float amp);
    }
}
