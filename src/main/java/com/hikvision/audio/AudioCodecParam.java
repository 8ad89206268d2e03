package com.hikvision.audio;

/**
 * Audio parameters for AudioEngine.setAudioParam/getAudioParam, with the fields of
 * AudioCodec.AudioParamDown: codec type 0–8 (0 is raw PCM), volume 0–100, channel count (only 1,
 * mono, is accepted), sample rate in Hz, bit rate in bits per second, bytes per sample (2 or 3).
 * The native codec reads these fields by name from this class.
 */
public class AudioCodecParam extends AudioCodec.AudioParamDown
{
}
