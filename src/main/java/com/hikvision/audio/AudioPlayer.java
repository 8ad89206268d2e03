/*
 * Plays a stream of encoded audio chunks through an AudioTrack, decoding frames with the shared
 * AudioCodec before writing samples out. startPlay builds buffers, decoder and track from the
 * closed state and only resumes the track from stopped; stopPlay pauses and flushes, and close
 * releases everything. inputData appends each chunk to inBuffer and consumes it by codec type:
 * sync-word framing for type 6, raw PCM for type 0, one decode per chunk for type 5, fixed-size
 * frames otherwise. Unconsumed bytes move to the front of inBuffer for the next call.
 */
package com.hikvision.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

class AudioPlayer
{
    private final String TAG = "AudioPlayer";
    private final boolean DEBUG = false;
	private AudioTrack track = null;
	private AudioCodec codec = null;
	private AudioEngineCallBack.PlayDataCallBack playDataCallBack = null;
	/**
	 * frameBuffer holds one encoded frame, outBuffer one decoded frame, and inBuffer the bytes not
	 * yet consumed; all three are made in startPlay and dropped in close.
	 */
	private byte[] outBuffer = null;
	private byte[] inBuffer = null;
	private byte[] frameBuffer = null;
	private final int CHANNEL_CONFIG = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private final int ENCODING_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

	private final int DEFAULT_TYPE_SEVEN = 7;
	private final int STATE_PLAYING = 0;
	private final int STATE_STOPPED = 1;
	private final int STATE_CLOSED = 2;
	private int audioType = 1;
	private int sampleRate = 8000;
	private int inBufferSize = 8000;
	private int frameInSize = 320;
	/**
	 * Number of bytes at the front of inBuffer still waiting to be consumed.
	 */
	private int bufferedCount = 0;
	private int frameOutSize = 640;
	private int minBufferSize = 0;
	private int state = STATE_CLOSED;

	public AudioPlayer(AudioCodec codec)
	{
		this.codec = codec;
	}

	public int startPlay(int audioType)
	{
		int ret = 0;
		if (this.state == STATE_PLAYING) {
			return -2147483628;
		}

		// From stopped, the existing track and buffers are kept and only play() runs again, so a
		// different audioType passed here has no effect.
		if (this.state == STATE_CLOSED) {
			setAudioType(audioType);
			Log.d(TAG,("audioType == " + audioType));
			Log.d(TAG,("mAudioType == " + this.audioType));
			// Type 0 is written as raw PCM, so no decoder is opened; setAudioType also returns
			// false for 0 and keeps the previous frame sizes.
			if (this.audioType != 0) {
				ret = this.codec.openDecoder(audioType);
				if (ret != 0) {
					return ret;
				}
			}

			this.frameBuffer = new byte[this.frameInSize];
			this.outBuffer = new byte[this.frameOutSize];
			this.inBuffer = new byte[this.inBufferSize];//multi frame
			if ((this.frameBuffer == null) || (this.outBuffer == null) || (this.inBuffer == null)) {
				return -2147483646;
			}
			
			// The track uses the platform minimum buffer for sampleRate, mono 16-bit; if the
			// platform rejects the rate, the constructor throws and Integer.MIN_VALUE is returned.
			this.minBufferSize = AudioTrack.getMinBufferSize(this.sampleRate, this.CHANNEL_CONFIG, this.ENCODING_FORMAT);
			try {
				this.track = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, this.CHANNEL_CONFIG, this.ENCODING_FORMAT, this.minBufferSize, AudioTrack.MODE_STREAM);
			}
			catch (IllegalArgumentException e)
			{
				Log.i(TAG,"new AudioTrack exception: " + e.toString());
				return Integer.MIN_VALUE;
			}
			this.track.setStereoVolume(0.5F, 0.5F);
		}
		try
		{
			this.track.play();
		}
		catch (IllegalStateException e)
		{
			Log.i(TAG,"AudioTrack play exception: " + e.toString());

			// The track is released and the state goes back to closed, so the next startPlay
			// builds a new one.
			this.track.release();
			this.track = null;
			this.state = STATE_CLOSED;
			return -2147483639;
		}
		Log.i(TAG,"start play");
		this.state = STATE_PLAYING;
		return ret;
	}

	public synchronized int stopPlay()
	{
		if (this.state != STATE_PLAYING) {
			return -2147483628;
		}
		if (this.track != null) {
			// Pausing and flushing drops queued samples, and zeroing bufferedCount drops any
			// partial frame, so playback resumes with fresh data.
			this.track.pause();
			this.track.flush();
			Log.i(TAG,"stop play");
		}

		this.bufferedCount = 0;
		this.state = STATE_STOPPED;
		return 0;
	}

	public synchronized int close()
	{
		if (this.state == STATE_CLOSED) {
			return -2147483644;
		}
		if (this.track != null) {
			this.track.flush();
			this.track.stop();
			this.track.release();
			this.track = null;
			Log.i(TAG,"stop play");
		}
		this.playDataCallBack = null;
		this.outBuffer = null;
		this.frameBuffer = null;
		this.inBuffer = null;
		this.bufferedCount = 0;
		this.state = STATE_CLOSED;
		return 0;
	}

	public synchronized int inputData(byte[] data, int size)
	{
		int ret = -2147483640;
		if (this.state != STATE_PLAYING) {
			return -2147483628;
		}
		if ((size <= 0) || (data == null)) {
			return -2147483645;
		}
		// A chunk that would overflow inBuffer is refused whole and buffered bytes are kept; with
		// the default 8000-byte buffer, 7900 buffered plus 200 more fails.
		if (this.bufferedCount + size > this.inBuffer.length) {
			return -2147483631;
		}
		System.arraycopy(data, 0, this.inBuffer, this.bufferedCount, size);
		this.bufferedCount += size;
		if (audioType == 6){
			int offset = 0;
			while (true){
				if (bufferedCount < 7) break;

				// search for the frame sync word
				int i = 0;
				for (i = offset; i < offset + bufferedCount - 2  && !( inBuffer[i] == -1 && (inBuffer[i+1] == -7 || inBuffer[i+1] == -15)); i++)
					;
				// With no sync word every buffered byte is discarded; otherwise bytes before the
				// sync word are dropped by moving offset to it and shrinking bufferedCount.
				if (i == offset + bufferedCount - 2){
					bufferedCount = 0;
					break;
				}
				
				bufferedCount += (offset-i);
				offset =i;
				int frame_len = 0;
				// The length is 13 bits: low 2 bits of byte 3, all of byte 4 and top 3 bits of
				// byte 5. Example: bytes 0x00, 0x20, 0x60 give (0x20 << 3) | (0x60 >> 5) = 256 + 3
				// = 259.
				frame_len = (((inBuffer[offset+3] & 0x3)<<11)
						| ((inBuffer[offset+4] & 0xFF) << 3) | ((inBuffer[offset+5] & 0xe0) >> 5));
				// Lengths below the header size or above the 2048-byte frame buffer return an
				// error and drop the buffered bytes, as a decode failure does.
				if(frame_len < 7 || frame_len > frameInSize){
					bufferedCount = 0;
					return -2147483630;
				}

				// An incomplete frame stays buffered for a later call to finish.
				if (frame_len > bufferedCount) {
					break;
				}
					
				System.arraycopy(this.inBuffer, offset, this.frameBuffer, 0, frame_len);
				int decodedCount = this.codec.decode(this.frameBuffer, frame_len, this.outBuffer);
				if (decodedCount < 0) {
					bufferedCount = 0;
					return ret;
				}
				
				if ((this.playDataCallBack == null) || (decodedCount <= 0)) {
				} else {
					this.playDataCallBack.onPlayDataCallBack(this.outBuffer, decodedCount);
				}
				this.track.write(this.outBuffer, 0, decodedCount);
				offset = offset + frame_len;
				bufferedCount -= frame_len;        		   
			}
			
			System.arraycopy(this.inBuffer, offset, this.inBuffer, 0, bufferedCount);
		}
		else if (audioType == 0){
			// The caller's chunk is written directly, then as many buffered bytes as the track
			// accepted are dropped.
			int writeCnt = this.track.write(data, 0, size);
			if (writeCnt < 0) {
				bufferedCount = 0;
				return ret;
			}
		   	this.bufferedCount -= writeCnt;
		   	System.arraycopy(this.inBuffer, writeCnt, this.inBuffer, 0, this.bufferedCount);
		}
		else if (audioType == 5) {
			// Each chunk is decoded as one unit, whatever its length, then its bytes are removed
			// from the buffer.
			int decodedCount = this.codec.decode(data, size, this.outBuffer);
			if (decodedCount < 0) {
				bufferedCount = 0;
				return ret;
			}
			if ((this.playDataCallBack != null)) {
				this.playDataCallBack.onPlayDataCallBack(this.outBuffer, decodedCount);
			}
			
			this.track.write(this.outBuffer, 0, decodedCount);
			this.bufferedCount -= size;
			System.arraycopy(this.inBuffer, size, this.inBuffer, 0, this.bufferedCount);
		}
		else{
			// Example with type 2 (160-byte frames): 400 buffered bytes give two frames decoded to
			// 320 bytes each, and 80 bytes wait for the next call.
			int frameCnt = this.bufferedCount / this.frameInSize;
			for (int i = 0; i < frameCnt; i++) {
				System.arraycopy(this.inBuffer, this.frameInSize * i, this.frameBuffer, 0, this.frameInSize);
				int decodedCount = this.codec.decode(this.frameBuffer, this.frameInSize, this.outBuffer);
				if (decodedCount < 0) {
					bufferedCount = 0;
					return ret;
				}
				if (this.playDataCallBack != null) {
					this.playDataCallBack.onPlayDataCallBack(this.outBuffer, decodedCount);
				}
				this.track.write(this.outBuffer, 0, decodedCount);
				this.bufferedCount -= this.frameInSize;
			}
			System.arraycopy(this.inBuffer, frameCnt * this.frameInSize, this.inBuffer, 0, this.bufferedCount);
		}
		return 0;
	}

	/**
	 * Matters only before a startPlay from the closed state, when the track is built.
	 */
	public void setSampleRate(AudioCodecParam audioParam)
	{
		this.sampleRate = audioParam.nSampleRate;
	}

	/**
	 * Types 1 and 2 share one size pair; type 6 gets 2048-byte frame limits and a 102400-byte
	 * input buffer; unknown types return false and keep the previous sizes.
	 */
	protected boolean setAudioType(int type)
	{
		boolean succ = true;

		this.audioType = type;

		if ((2 == type) || (1 == type)) {
			this.frameInSize = AudioCodec.INPUT_FRAME_BYTES_TYPE2;
			this.frameOutSize = AudioCodec.OUTPUT_FRAME_BYTES_TYPE2;
		}
		else if (3 == type) {
			this.frameInSize = AudioCodec.INPUT_FRAME_BYTES_TYPE3;
			this.frameOutSize = AudioCodec.OUTPUT_FRAME_BYTES_TYPE3;
		}
		else if (7 == type) {
			this.frameInSize = AudioCodec.INPUT_FRAME_BYTES_TYPE7;
			this.frameOutSize = AudioCodec.OUTPUT_FRAME_BYTES_TYPE7;
		}
		else if (4 == type) {
			this.frameInSize = AudioCodec.INPUT_FRAME_BYTES_TYPE4;
			this.frameOutSize = AudioCodec.OUTPUT_FRAME_BYTES_TYPE4;
		}
		else if (8 == type) {
			this.frameInSize = AudioCodec.INPUT_FRAME_BYTES_TYPE8;
			this.frameOutSize = AudioCodec.OUTPUT_FRAME_BYTES_TYPE8;
		} else if(6 == type) {
			this.frameInSize = 2048;
			this.frameOutSize = 2048;
			this.inBufferSize = 102400;
		}
		else if (5 == type) {
			this.frameInSize = AudioCodec.INPUT_FRAME_BYTES_TYPE5;
			this.frameOutSize = AudioCodec.OUTPUT_FRAME_BYTES_TYPE5;
		} 
		else{
			succ = false;
		}

		return succ;
	}

	/**
	 * Synchronized like inputData, so the callback cannot change while a call is delivering
	 * decoded frames to it.
	 */
	public synchronized void setPlayDataCallBack(AudioEngineCallBack.PlayDataCallBack playdataCB)
	{
		this.playDataCallBack = playdataCB;
	}

	public synchronized void setErrorInfoCallBack(AudioEngineCallBack.ErrorInfoCallBack errorInfoCallBack)
	{
	}
}
