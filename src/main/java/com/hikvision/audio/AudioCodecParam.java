package com.hikvision.audio;

/**
 * Audio parameters for AudioEngine.setAudioParam/getAudioParam. The native codec reads these
 * fields by name, so they must keep their names and types.
 */
public class AudioCodecParam
{
	/**
	 * Codec type 0–8; 0 is raw PCM.
	 */
	public int nCodecType;
	/**
	 * Volume 0–100.
	 */
	public int nVolume;
	/**
	 * Channel count; only 1 (mono) is accepted.
	 */
	public int nChannel;
	/**
	 * Sample rate in Hz.
	 */
	public int nSampleRate;
	/**
	 * Bit rate in bits per second.
	 */
	public int nBitRate;
	/**
	 * Bytes per sample, 2 or 3.
	 */
	public int nBitWidth;
}
