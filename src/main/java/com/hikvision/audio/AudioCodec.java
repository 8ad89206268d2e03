/*
 * Thin Java wrapper over the native AudioEngine library. Each instance obtains a native port when
 * constructed and passes it to every decoder, encoder and setting call, returning the native int
 * result unchanged. AudioEngine creates one instance per open and shares it between its player and
 * recorder, so both work on the same port until releasePort.
 */
package com.hikvision.audio;

class AudioCodec
{
	private static final String TAG = "AudioCodec";
	/**
	 * Bytes per encoded input frame and decoded output frame for each codec type, e.g. type 2
	 * turns 160 bytes into 320 and type 7 turns 40 into 2400. AudioPlayer.setAudioType reads
	 * them from here.
	 */
	public static final int INPUT_FRAME_BYTES_TYPE2 = 160;
	public static final int OUTPUT_FRAME_BYTES_TYPE2 = 320;
	public static final int INPUT_FRAME_BYTES_TYPE3 = 80;
	public static final int OUTPUT_FRAME_BYTES_TYPE3 = 1280;
	public static final int INPUT_FRAME_BYTES_TYPE7 = 40;
	public static final int OUTPUT_FRAME_BYTES_TYPE7 = 2400;
	public static final int INPUT_FRAME_BYTES_TYPE4 = 80;
	public static final int OUTPUT_FRAME_BYTES_TYPE4 = 640;
	public static final int INPUT_FRAME_BYTES_TYPE8 = 10;
	public static final int OUTPUT_FRAME_BYTES_TYPE8 = 160;
	public static final int INPUT_FRAME_BYTES_TYPE5 = 144;
	public static final int OUTPUT_FRAME_BYTES_TYPE5 = 4608;
	public static final int OUTPUT_FRAME_BYTES_LARGE = 640;
	public static final int OUTPUT_FRAME_BYTES_SMALL = 320;
	/**
	 * Set once by the constructor from GetPort and not changed afterwards, including by
	 * releasePort.
	 */
	private int port = -1;

	/**
	 * Loads the native library when the class is first initialized; if it cannot be loaded, the
	 * JVM throws UnsatisfiedLinkError and no instance can be made.
	 */
	static
	{
		System.loadLibrary("AudioEngine");
	}

	public AudioCodec()
	{
		this.port = GetPort();
	}

	public int releasePort()
	{
		return FreePort(this.port);
	}
	
	public int openDecoder(int type)
	{
		return OpenAudioDecoder(this.port, type);
	}

	/**
	 * AudioPlayer treats a negative result as failure and otherwise writes that many decoded bytes
	 * from output, so output is sized to one decoded frame of the opened type.
	 */
	public int decode(byte[] input, int inputLen, byte[] output)
	{
		return DecodeAudioData(this.port, input, inputLen, output);
	}

	public int openEncoder(int type) {
		return OpenAudioEncoder(this.port, type);
	}

	public int encode(byte[] input, int inputLen, byte[] output) {
		return EncodeAudioData(this.port, input, inputLen, output);
	}

	/**
	 * AudioEngine calls this once per open, with the first parameter set it accepts.
	 */
	public int setAudioParam(AudioCodecParam audioParam)
	{
		return SetAudioParam(this.port, audioParam);
	}

	public int setAecBufRef(int aecbufRef)
	{
		return SetAecBufRefIndex(this.port, aecbufRef);
	}

	public int setWriteFile(boolean need)
	{
		return SetWriteFile(this.port, need);
	}

	public int setVolume(int vol)
	{
		return SetVolume(this.port, vol);
	}

	private native int GetPort();

	private native int FreePort(int port);

	private native int OpenAudioDecoder(int port, int type);

	private native int DecodeAudioData(int port, byte[] input, int inputLen, byte[] output);

	private native int CloseAudioDecoder(int port);

	private native int OpenAudioEncoder(int port, int type);

	private native int EncodeAudioData(int port, byte[] input, int inputLen, byte[] output);

	private native int CloseAudioEncoder(int port);

	private native int SetAudioParam(int port, AudioCodecParam audioParam);

	private native int SetAecBufRefIndex(int port, int aecbufRef);

	private native int SetWriteFile(int port, boolean need);

	private native int SetVolume(int port, int vol);

	public static class AudioParamDown
	{
		public int nCodecType;
		public int nVolume;
		public int nChannel;
		public int nSampleRate;
		public int nBitRate;
		public int nBitWidth;
	}
}
