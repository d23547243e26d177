/*
 * Records one voice clip at a time from the microphone into a new temporary AMR file. Callers call
 * startRecording, then stopRecording, and then read the file path and the whole-second length.
 */
package com.bralario.aihealth.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录制语音消息，录音文件是临时目录（应用缓存目录）下的 amr 文件。
 */
public class RecorderUtil {
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long timeInterval;

    public void startRecording() {
        recorder = new MediaRecorder();
        try {
            // The path is set before any step that can fail, so after a failed start getFilePath
            // still names the temporary file.
            filePath = File.createTempFile("voice_", ".amr").getPath();
            // MediaRecorder requires this order: source, output format, encoder, output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // On failure the recorder is released and cleared, so a later stopRecording reports a
            // length of 0.
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            timeInterval = 0;
            return;
        }
        try {
            // stop() throws when a recording captured no data, for example when it is stopped
            // right after starting; the file is then unusable, but the recorder is still released.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        // Integer division truncates, so 1999 ms gives 1 second.
        timeInterval = (System.currentTimeMillis() - startTime) / 1000;
    }

    /** 录音时长，秒 */
    public long getTimeInterval() {
        return timeInterval;
    }

    public String getFilePath() {
        return filePath;
    }
}
