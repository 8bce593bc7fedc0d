/*
 * Stand-in for the Baidu speech synthesizer SDK's SpeechError: an error reported to the listener.
 * The stand-in synthesizer never reports one.
 */
package com.baidu.speechsynthesizer.publicutility;

public class SpeechError {
}
