/*
 * Front end that builds a player, a recorder or both around one shared native codec, and checks
 * every call against the mode chosen at construction and against the open state. The expected
 * order is open, setAudioParam, optional callbacks, startPlay or startRecord, inputData for
 * playback, the matching stop, then close; start calls fail until a parameter set has been
 * accepted. Parameters are checked against a per-codec table of sample and bit rates and stored as
 * separate play and record copies, which getAudioParam reads back. Success is 0, failures are
 * negative constants, and player, recorder and codec results pass straight through.
 */
package com.hikvision.audio;

import android.util.Log;

public class AudioEngine
{
	public static final int CAE_PLAY = 1;
	public static final int CAE_RECORDE = 2;
	public static final int CAE_INTERCOM = 3;
	public static final int PLAY_DATA_CALLBACK = 1;
	public static final int RECORDE_DATA_CALLBACK = 2;
	public static final int CAPTURE_DATA_CALLBACK = 3;
	public static final int ERROR_INFO_CALLBACK = 4;
	public static final int PARAM_MODE_RECORDE = 1;
	public static final int PARAM_MODE_PLAY = 2;
	/**
	 * opened is set by open and cleared by close; paramsSet marks an accepted setAudioParam, and
	 * codecApplied marks that codec, player and recorder have already received a parameter set.
	 */
	private boolean opened = false;
	private boolean codecApplied = false;
	private boolean paramsSet = false;
	private int mode = 0;
	private int playCodecType = 1;
	private int playBitWidth = 2;
	private int playSampleRate = 8000;
	private int playBitRate = 64000;
	private int playChannel = 1;
	/**
	 * Stored as a 0.0 to 1.0 fraction of the 0 to 100 volume in AudioCodecParam.
	 */
	private float playVolume = 0.5F;
	private int recordCodecType = 1;
	private int recordBitWidth = 2;
	private int recordSampleRate = 8000;
	private int recordBitRate = 64000;
	private int recordChannel = 1;
	private AudioRecoder recorder = null;
	private AudioPlayer player = null;
	private AudioCodec codec = null;

	/**
	 * Any other value leaves mode at 0, so open fails with a negative code and every later call
	 * reports not opened.
	 */
	public AudioEngine(int mode)
	{
		if ((mode == CAE_PLAY) || (mode == CAE_RECORDE) || (mode == CAE_INTERCOM))
			this.mode = mode;
	}

	public int open()
	{
		if ((this.mode != CAE_PLAY) && (this.mode != CAE_RECORDE) && (this.mode != CAE_INTERCOM)) {
			return -2147483645;
		}
		if (this.opened) {
			return -2147483644;
		}
		// One codec, and so one native port, serves both player and recorder in intercom mode.
		this.codec = new AudioCodec();

		switch (this.mode) {
		case CAE_PLAY:
			this.player = new AudioPlayer(this.codec);
			break;
		case CAE_RECORDE:
			this.recorder = new AudioRecoder(this.codec);
			break;
		case CAE_INTERCOM:
			this.player = new AudioPlayer(this.codec);
			this.recorder = new AudioRecoder(this.codec);
			break;
		default:
			if (this.codec != null) {
				this.codec.releasePort();
				this.codec = null;
			}
			return -2147483642;
		}
		this.opened = true;

		return 0;
	}

	public int close()
	{
		// ret ends up as the result of the last release step that ran, normally the codec's
		// releasePort; earlier results are overwritten.
		int ret = 0;
		if (!this.opened) {
			return -2147483644;
		}
		if (this.player != null)
		{
			ret = this.player.close();
			this.player = null;
		}
		if (this.recorder != null)
		{
			ret = this.recorder.closeRecord();
			this.recorder = null;
		}
		if (this.codec != null)
		{
			ret = this.codec.releasePort();
			this.codec = null;
		}
		// Clearing both flags means a new parameter set must be accepted before the next start,
		// and that set is pushed to the codec again.
		this.paramsSet = false;
		this.codecApplied = false;
		this.opened = false;
		return ret;
	}

	public int startPlay()
	{
		if ((!this.opened) || (this.player == null) || (!this.paramsSet)) {
			return -2147483644;
		}
		if ((this.mode != CAE_PLAY) && (this.mode != CAE_INTERCOM)) {
			return -2147483647;
		}
		// The player opens its decoder for this type only when starting from the closed state.
		return this.player.startPlay(this.playCodecType);
	}

	public int stopPlay()
	{
		if ((!this.opened) || (this.player == null)) {
			return -2147483644;
		}
		if ((this.mode != CAE_PLAY) && (this.mode != CAE_INTERCOM)) {
			return -2147483647;
		}
		return this.player.stopPlay();
	}

	public int inputData(byte[] data, int len)
	{
		if ((!this.opened) || (this.player == null)) {
			return -2147483644;
		}
		if ((this.mode != CAE_PLAY) && (this.mode != CAE_INTERCOM)) {
			return -2147483647;
		}
		return this.player.inputData(data, len);
	}

	public int startRecord()
	{
		if ((!this.opened) || (this.recorder == null) || (!this.paramsSet)) {
			return -2147483644;
		}
		if ((this.mode != CAE_RECORDE) && (this.mode != CAE_INTERCOM)) {
			return -2147483647;
		}
		if (!this.paramsSet) {
			return -2147483646;
		}
		return this.recorder.startRecord(this.recordCodecType);
	}

	public int stopRecord()
	{
		if ((!this.opened) || (this.recorder == null)) {
			return -2147483644;
		}
		if ((this.mode != CAE_RECORDE) && (this.mode != CAE_INTERCOM)) {
			return -2147483647;
		}
		return this.recorder.stopRecord();
	}

	/**
	 * Common bounds come first, then each codec type allows only its own rates. For example codec
	 * 7 at 8000 Hz passes with bit rate 5300 or 6300 but fails with 16000, and codec 3 needs
	 * exactly 16000 Hz and 16000 bit/s. Codec 0 checks only the sample rate, so any bit rate
	 * passes, including 0.
	 */
	private boolean isValidParam(AudioCodecParam audioParam) {
		boolean valid = false;
		if ((audioParam == null) ||
			(audioParam.nCodecType < 0) ||
			(audioParam.nCodecType > 8) ||
			(audioParam.nVolume < 0) ||
			(audioParam.nVolume > 100) ||
			(audioParam.nChannel != 1) ||
			((audioParam.nBitWidth != 2) && 
			(audioParam.nBitWidth != 3)) ||
			(audioParam.nSampleRate < 4000) ||
			(audioParam.nSampleRate > 48000)){
			return false;
		}
	
		if (audioParam.nCodecType == 0) {
			if ((audioParam.nSampleRate == 8000) || (audioParam.nSampleRate == 16000)) {
				valid = true;
			}
		}
		else if ((audioParam.nCodecType == 1) || (audioParam.nCodecType == 2)) {
			if ((audioParam.nSampleRate == 8000) && ((audioParam.nBitRate == 16000) || (audioParam.nBitRate == 64000))) {
				valid = true;
			}
		}
		else if (audioParam.nCodecType == 3) {
			if ((audioParam.nSampleRate == 16000) && (audioParam.nBitRate == 16000)) {
				valid = true;
			}
		}
		else if (audioParam.nCodecType == 7) {
			if ((audioParam.nSampleRate == 8000) && ((audioParam.nBitRate == 5300) || (audioParam.nBitRate == 6300))) {
				valid = true;
			}
		}
		else if (audioParam.nCodecType == 4) {
			if ((audioParam.nSampleRate == 8000) && (audioParam.nBitRate == 16000)) {
				valid = true;
			}
		}
		else if (audioParam.nCodecType == 8) {
			if ((audioParam.nSampleRate == 8000) && (audioParam.nBitRate == 8000)) {
				valid = true;
			}
		}
		else if (audioParam.nCodecType == 6) {
			// Each codec 6 sample rate has its own bit-rate list: 128000 needs 32000 Hz or more,
			// and 8000 is refused at 44100 and 48000 Hz. Other sample rates fail.
			if (audioParam.nSampleRate == 8000) {
				switch (audioParam.nBitRate)
				{
				case 8000:
				case 16000:
				case 32000:
					valid = true;
				}
			}
			else if (audioParam.nSampleRate == 16000) {
				switch (audioParam.nBitRate)
				{
				case 8000:
				case 16000:
				case 32000:
				case 64000:
					valid = true;
				}
			}
			else if (audioParam.nSampleRate == 32000) {
				switch (audioParam.nBitRate)
				{
				case 8000:
				case 16000:
				case 32000:
				case 64000:
				case 128000:
					valid = true;
				}
			}
			else if ((audioParam.nSampleRate == 48000) || (audioParam.nSampleRate == 44100)) {
				switch (audioParam.nBitRate) {
				case 16000:
				case 32000:
				case 64000:
				case 128000:
					valid = true;
				}
			} 
		} else if (audioParam.nCodecType == 5) {
			// At 16000 Hz codec 5 takes 8000 to 160000 bit/s from this list; at 32000, 44100 or
			// 48000 Hz the list starts at 32000 and reaches 192000.
			if (audioParam.nSampleRate == 16000) {
				switch (audioParam.nBitRate)
				{
				case 8000:
				case 16000:
				case 24000:
				case 32000:
				case 40000:
				case 48000:
				case 56000:
				case 64000:
				case 80000:
				case 96000:
				case 112000:
				case 128000:
				case 144000:
				case 160000:
					valid = true;
				}
			}
			else if ((audioParam.nSampleRate == 32000) || (audioParam.nSampleRate == 44100) || (audioParam.nSampleRate == 48000)) {
				switch (audioParam.nBitRate)
				{
				case 32000:
				case 48000:
				case 56000:
				case 64000:
				case 80000:
				case 96000:
				case 112000:
				case 128000:
				case 160000:
				case 192000:
					valid = true;
				}

			}
		}
		return valid;
	}

	/**
	 * 设置音频参数
	 * @param audioParam 音频参数
	 * @param paramMode 音频参数类型
	 */
	public int setAudioParam(AudioCodecParam audioParam, int paramMode)
	{
		if (!this.opened) {
			return -2147483644;
		}
	
		// Play parameters are refused in record-only mode and record parameters in play-only mode;
		// intercom accepts both.
		if (((paramMode == PARAM_MODE_PLAY) && (this.mode == CAE_RECORDE)) || 
				((paramMode == PARAM_MODE_RECORDE) && (this.mode == CAE_PLAY))) {
			return -2147483644;
		}

		if (isValidParam(audioParam) == false) {
			Log.e("AudioEngine","audio param error");
			return -2147483645;
		}

		// Codec type is always copied; other fields replace the stored value only when nonzero.
		// Example: nVolume 80 stores playVolume 0.8, while nVolume 0 keeps the previous volume.
		if (paramMode == PARAM_MODE_PLAY) {
			this.playCodecType = audioParam.nCodecType;
			if (audioParam.nSampleRate != 0) {
				this.playSampleRate = audioParam.nSampleRate;
			}
			if (audioParam.nBitRate != 0) {
				this.playBitRate = audioParam.nBitRate;
			}
			if (audioParam.nChannel != 0) {
				this.playChannel = audioParam.nChannel;
			}
			if (audioParam.nBitWidth != 0) {
				this.playBitWidth = audioParam.nBitWidth;
			}
			if (audioParam.nVolume != 0)
				this.playVolume = (audioParam.nVolume * 1.0F / 100.0F);
		}
		else if (paramMode == PARAM_MODE_RECORDE) {
			// The record copy has no volume, so nVolume is not stored here.
			this.recordCodecType = audioParam.nCodecType;
			if (audioParam.nSampleRate != 0)
				this.recordSampleRate = audioParam.nSampleRate;
			if (audioParam.nBitRate != 0) {
				this.recordBitRate = audioParam.nBitRate;
			}
			if (audioParam.nChannel != 0) {
				this.recordChannel = audioParam.nChannel;
			}
			if (audioParam.nBitWidth != 0) {
				this.recordBitWidth = audioParam.nBitWidth;
			}  
		}
		else {
			return -2147483645;
		}
		this.paramsSet = true;

		// Only the first accepted set after open reaches recorder, player and native codec; later
		// calls, for either direction, update only the stored fields until close resets
		// codecApplied. In intercom mode both player and recorder therefore get the sample rate of
		// whichever set came first.
		if (!this.codecApplied) {
			if (this.recorder != null) {
				this.recorder.setSampleRate(audioParam);
			}
			if (this.player != null) {
				this.player.setSampleRate(audioParam);
			}
			this.codec.setAudioParam(audioParam);
			this.codecApplied = true;
		}
		return 0;
	}

	/**
	 * 获取音频参数
	 * @param audioParam 获取到的音频参数
	 * @param paramMode 音频参数类型
	 */
	public int getAudioParam(AudioCodecParam audioParam, int paramMode)
	{
		if (!this.opened) {
			return -2147483644;
		}

		if (audioParam == null) {
			return -2147483645;
		}
		if (((paramMode == PARAM_MODE_PLAY) && (this.mode == CAE_RECORDE)) || 
				((paramMode == PARAM_MODE_RECORDE) && (this.mode == CAE_PLAY))) {
			return -2147483644;
		}

		// The caller's object is filled from the stored copy, with play volume scaled back, e.g.
		// 0.5 gives 50; the record branch leaves nVolume as it was.
		if (paramMode == PARAM_MODE_PLAY) {
			audioParam.nCodecType = this.playCodecType;
			audioParam.nBitRate = this.playBitRate;
			audioParam.nBitWidth = this.playBitWidth;
			audioParam.nChannel = this.playChannel;
			audioParam.nSampleRate = this.playSampleRate;
			audioParam.nVolume = (int)(100.0F * this.playVolume);
		} else if (paramMode == PARAM_MODE_RECORDE) {
			audioParam.nCodecType = this.recordCodecType;
			audioParam.nBitRate = this.recordBitRate;
			audioParam.nBitWidth = this.recordBitWidth;
			audioParam.nChannel = this.recordChannel;
			audioParam.nSampleRate = this.recordSampleRate;
		} else {
			return -2147483645;
		}
		return 0;
	}

	/**
	 * 设置音频回调
	 * @param callBackType 回调类型，PLAY_DATA_CALLBACK，RECORDE_DATA_CALLBACK，CAPTURE_DATA_CALLBACK，ERROR_INFO_CALLBACK
	 */
	public int setAudioCallBack(AudioBaseCallBack audioCallBack, int callBackType)
	{
		if (!this.opened) {
			return -2147483646;
		}
		// In intercom mode every callback type passes this check.
		if (((callBackType == PLAY_DATA_CALLBACK) && (this.mode == CAE_RECORDE)) || 
				((this.mode == CAE_PLAY) && ((callBackType == RECORDE_DATA_CALLBACK) || (callBackType == CAPTURE_DATA_CALLBACK)))) {
			return -2147483644;
		}

		// Each case casts audioCallBack to the interface for its type, so passing another kind
		// throws ClassCastException.
		switch (callBackType) {
		case PLAY_DATA_CALLBACK:
			this.player.setPlayDataCallBack((AudioEngineCallBack.PlayDataCallBack)audioCallBack);
			break;
		case RECORDE_DATA_CALLBACK:
			this.recorder.setRecordDataCallBack((AudioEngineCallBack.RecordDataCallBack)audioCallBack);
			break;
		case CAPTURE_DATA_CALLBACK:
			this.recorder.setCaptureDataCallBack((AudioEngineCallBack.CaptureDataCallBack)audioCallBack);
			break;
		case ERROR_INFO_CALLBACK:
			if (this.player != null) {
				this.player.setErrorInfoCallBack((AudioEngineCallBack.ErrorInfoCallBack)audioCallBack);
			}
			break;
		default:
			return -2147483645;
		}
		return 0;
	}

	public int setMicroPhone(int microPhone)
	{
		if ((!this.opened) || (this.mode == CAE_PLAY) || (this.recorder == null)) {
			return -2147483644;
		}
		return this.recorder.setMicroPhone(microPhone);
	}

	/**
	 * This and the two setters below go straight to the codec port that player and recorder share.
	 */
	public int setAECParam(int aecBufRef)
	{
		if ((!this.opened) || (this.codec == null)) {
			return -2147483644;
		}
		return this.codec.setAecBufRef(aecBufRef);
	}

	public int setWriteFile(boolean write)
	{
		if ((!this.opened) || (this.codec == null)) {
			return -2147483644;
		}
		return this.codec.setWriteFile(write);
	}

	public int setVolume(int vol)
	{
		if ((!this.opened) || (this.codec == null)) {
			return -2147483644;
		}
		return this.codec.setVolume(vol);
	}

	/**
	 * Returns a fixed number and works whether or not the engine is open.
	 */
	public int getVersion()
	{
		return 196866;
	}
}
