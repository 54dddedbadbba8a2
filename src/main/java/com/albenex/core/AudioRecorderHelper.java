/*
 * Records 16 kHz mono 16-bit PCM from the microphone into a temporary file, then notifies a
 * callback when recording stops. The constructor prepares an AudioRecord. StartRecord starts
 * capture and spawns a writer thread that drains the recorder into the temp file while isRecording
 * holds. StopRecord clears the flag, stops the recorder and joins the writer so the file is
 * closed. It then hands off to ConvertToMp3, which fires the callback on another thread. release
 * comes last, once no more recording is needed.
 */
package com.albenex.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorderHelper {

    /**
     * Volatile so that the writer thread sees StopRecord clear it and leaves its read loop.
     */
    volatile boolean isRecording = false; // 设置正在录制的状态
    AudioRecord mRecorder;
    private short[] mBuffer; // 存放录制的音频数据的数组
    private String temp = "";
    private String Path="";
    private Thread writer; // 写入临时文件的线程

    public interface CovertCallback {
        void onconvertcomplet();
    }

    public AudioRecorderHelper(String temppath, String path) {
        temp = temppath;
        Path = path;
        initRecorder();
    }

    /**
     * Only checks that the temp file exists and then runs the callback on a new thread, so when
     * there is no temp file the callback is never called.
     */
    private void ConvertToMp3(final CovertCallback callback) {
        File tempfile = new File(temp);
        if (tempfile.exists()) {
            new Thread() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onconvertcomplet();
                    }
                }
            }.start();
        }
    }

    private void startBufferedWrite(final File file) {
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                DataOutputStream output = null;
                try {
                    output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
                    while (isRecording) {
                        // A negative error code from read makes the for loop write nothing, so the
                        // loop simply polls again while recording continues.
                        int readSize = mRecorder.read(mBuffer, 0, mBuffer.length);
                        for (int i = 0; i < readSize; i++) {
                            // DataOutputStream writes each sample high byte first, and the file
                            // gets no header, only raw samples.
                            output.writeShort(mBuffer[i]);
                        }
                    }
                } catch (IOException e) {
                } finally {
                    // The stream is flushed and closed even after a swallowed IOException, so
                    // StopRecord's join returns only once the file is released.
                    if (output != null) {
                        try {
                            output.flush();
                        } catch (IOException e) {
                        } finally {
                            try {
                                output.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        });
        writer.start();
    }

    public void StartRecord() {
        mRecorder.startRecording();
        isRecording = true;
        startBufferedWrite(new File(temp));
    }

    public void StopRecord(CovertCallback callback) {
        if (mRecorder != null) {
            isRecording = false;
            mRecorder.stop();
            if (writer != null) {
                try {
                    writer.join(); // 等临时文件写完并关闭
                } catch (InterruptedException e) {
                }
            }
            ConvertToMp3(callback);
        }
    }

    public void initRecorder() {
        // 音频获取源
        int audioSource = MediaRecorder.AudioSource.MIC;
        // 设置采样率
        int samplingRate = 16000;
        // 设置通道,CHANNEL_IN_STEREO为双通道,CHANNEL_IN_MONO为单通道
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        // 音频格式:PCM编码
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // 缓冲区字节大小
        int bufferSize = AudioRecord.getMinBufferSize(samplingRate, channelConfig,audioFormat);
        // getMinBufferSize returns a size in bytes but it is used here as a count of shorts, so
        // the array holds twice the minimum. A negative error result would make this allocation
        // throw.
        mBuffer = new short[bufferSize];
        mRecorder = new AudioRecord(audioSource, samplingRate, channelConfig,audioFormat, bufferSize);
    }

    public void release() {
        mRecorder.release();
    }
}
