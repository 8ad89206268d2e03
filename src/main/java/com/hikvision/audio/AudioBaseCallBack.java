package com.hikvision.audio;

/**
 * Common super type of the AudioEngine callbacks, so one setter (AudioEngine.setAudioCallBack)
 * takes any of them.
 */
public interface AudioBaseCallBack
{
}
