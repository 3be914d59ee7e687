/*
 * Tests microphone access by really recording. It starts an 8 kHz mono 16-bit AudioRecord and
 * returns true as soon as two neighbouring bytes of a read buffer differ. It returns false if
 * recording cannot start or if no change shows up in the buffers read.
 */
package com.talbetix.imchat.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class PermissionUtil {


	/**
	 * 检测是否有声音录制权限
	 */
	public static boolean hasAudioPermission() {

		int bufferSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				8000, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
		byte[] buffer = new byte[bufferSize];
		try {
			// 开始录制
			audioRecord.startRecording();
		} catch (Exception e) {
			audioRecord.release();
			return false;
		}
		// 已检查的字节数
		int count = 0;

		// 录到的数据有变化说明确实在录音，即有权限；一直不变则认为没有权限
		try {
			// Stops once count passes 10000. With a bufferSize of 640, 15 reads give 9600 and
			// continue, and the 16th gives 10240 and ends. A byte ranges from -128 to 127, so it
			// can never equal 9999.
			do {
				audioRecord.read(buffer, 0, bufferSize);
				// 9999 表示还没有上一个字节
				int previous = 9999;
				for (byte b : buffer) {
					if (previous != 9999 && previous != b) {
						return true;
					}
					count++;
					previous = b;
				}
			} while (count <= 10000);
			return false;
		} finally {
			try {
				audioRecord.stop();
			} catch (Exception e) {
			}
			audioRecord.release();
		}
	}
}
