package com.hikvision.audio;

/**
 * The callbacks that AudioEngine.setAudioCallBack accepts, one per callback type.
 */
public class AudioEngineCallBack
{
	/**
	 * PLAY_DATA_CALLBACK: decoded PCM just before it is played.
	 */
	public interface PlayDataCallBack extends AudioBaseCallBack
	{
		/**
		 * @param data buffer holding the PCM; only the first len bytes are valid
		 * @param len  number of valid bytes
		 */
		void onPlayDataCallBack(byte[] data, int len);
	}

	/**
	 * RECORDE_DATA_CALLBACK: encoded data from the microphone.
	 */
	public interface RecordDataCallBack extends AudioBaseCallBack
	{
		/**
		 * @param data buffer holding the encoded data; only the first len bytes are valid
		 * @param len  number of valid bytes
		 */
		void onRecordDataCallBack(byte[] data, int len);
	}

	/**
	 * CAPTURE_DATA_CALLBACK: raw PCM from the microphone, before encoding.
	 */
	public interface CaptureDataCallBack extends AudioBaseCallBack
	{
		/**
		 * @param data buffer holding the PCM; only the first len bytes are valid
		 * @param len  number of valid bytes
		 */
		void onCaptureDataCallBack(byte[] data, int len);
	}

	/**
	 * ERROR_INFO_CALLBACK: an error while playing or recording.
	 */
	public interface ErrorInfoCallBack extends AudioBaseCallBack
	{
		/**
		 * @param errorInfo description of the error
		 * @param errorCode error code
		 */
		void onErrorInfoCallBack(String errorInfo, int errorCode);
	}
}
