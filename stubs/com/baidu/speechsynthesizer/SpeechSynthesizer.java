/*
 * Stand-in for the Baidu speech synthesizer SDK's SpeechSynthesizer: there is no voice engine here,
 * so speak(text) reports the start and the finish of the speech to the listener, on the main looper.
 */
package com.baidu.speechsynthesizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

	private final SpeechSynthesizerListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public SpeechSynthesizer(Context context, String holder, SpeechSynthesizerListener listener) {
		mListener = listener;
	}

	public int speak(String text) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onSpeechStart(SpeechSynthesizer.this);
					mListener.onSpeechFinish(SpeechSynthesizer.this);
				}
			}
		});
		return 0;
	}
}
