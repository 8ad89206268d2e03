/*
 * Captures microphone audio as 16-bit mono PCM through Android's AudioRecord, passes the raw data
 * to an optional capture callback and encodes it with AudioCodec for a record callback.
 * startRecord from the closed state picks buffer sizes for the format, builds the AudioRecord,
 * registers this object for periodic notifications and opens the encoder. From the stopped state
 * it only restarts the existing AudioRecord. Data is read and delivered only in
 * onPeriodicNotification while recording. stopRecord keeps the AudioRecord and encoder for a later
 * restart, and closeRecord releases the AudioRecord and returns to the closed state.
 */
package com.hikvision.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.util.Log;

/**
 * audio recoder
 *
 */
class AudioRecoder implements AudioRecord.OnRecordPositionUpdateListener
{
    private final String TAG = "AudioRecoder";
    
    private final int CHANNEL_CONFIG = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    
    /**
     * Closed means there is no AudioRecord; recording and stopped both keep the AudioRecord and
     * the opened encoder.
     */
    private final int STATE_RECORDING = 0;
    private final int STATE_STOPPED = 1;
    private final int STATE_CLOSED = 2;
    
    private AudioEngineCallBack.RecordDataCallBack recordDataCallBack = null;
    
    private AudioEngineCallBack.CaptureDataCallBack captureDataCallBack = null;
    
    private byte[] pcmBuffer = null;
    
    private byte[] encodedBuffer = null;
    
    /**
     * The source is read only when startRecord builds a new AudioRecord from the closed state, so
     * a change takes effect at the next such start.
     */
    private int mMic = AudioSource.MIC;
    
    private int sampleRate = 8000;
    
    /**
     * These start values work out to 320 frames and 640 bytes at 8000 Hz. configureBuffers
     * replaces all three before any buffer is allocated, and setSampleRate does not recompute
     * them.
     */
    private int notifyPeriod = (sampleRate / 25) * 1;
    
    private int bufferSize = notifyPeriod * 2;
    
    private int encodedBufferSize = notifyPeriod * 2;
    
    private int state = STATE_CLOSED;
    
    private AudioCodec codec = null;
    
    private AudioRecord audioRecord = null;
    
    public AudioRecoder(AudioCodec codec)
    {
        this.codec = codec;
    }
    
    /**
     * This only stores the rate, which is used the next time an AudioRecord is created from the
     * closed state.
     */
    public void setSampleRate(AudioCodecParam param)
    {
        sampleRate = param.nSampleRate;
    }
    
    /**
     * set microphone id, only allowed while the recorder is closed
     *
     * @return 0 if success, else an error code
     */
    int setMicroPhone(int microphone)
    {
        int ret = 0;
        
        // Any state but closed is refused with a negative code and mMic is left unchanged.
        if (state != STATE_CLOSED)
        {
            return -2147483628;
        }
        // The values 0, 1 and 2 select the default, microphone and camcorder sources; any other
        // value returns a negative code without changing mMic.
        switch (microphone)
        {
            case 0:
                mMic = AudioSource.DEFAULT;
                break;
            
            case 1:
                mMic = AudioSource.MIC;
                break;
            
            case 2:
                mMic = AudioSource.CAMCORDER;
                break;
            
            default:
                ret = -2147483645;
                
                break;
        }
        
        return ret;
    }
    
    /**
     * start record audio
     *
     * @return 0 if start record audio success, else an error code
     */
    public int startRecord(int format)
    {
        int ret = 0;
        
        // A second start while recording is refused; from stopped the setup block below is
        // skipped.
        if (state == STATE_RECORDING)
        {
            ret = -2147483628;
        }
        else
        {
            try
            {
                if (state == STATE_CLOSED)
                {
                    // This must run before the allocations below, because it sets bufferSize,
                    // notifyPeriod and encodedBufferSize for the format.
                    configureBuffers(format);
                    
                    int minBufferSize =
                        AudioRecord.getMinBufferSize(sampleRate, CHANNEL_CONFIG, AUDIO_FORMAT);
                    audioRecord = new AudioRecord(mMic, sampleRate,
                        CHANNEL_CONFIG, AUDIO_FORMAT, minBufferSize);
                    
                    if (audioRecord == null)
                    {
                        return Integer.MIN_VALUE;
                    }
                    
                    pcmBuffer = new byte[bufferSize];
                    
                    if (pcmBuffer == null)
                    {
                        audioRecord = null;
                        return -2147483646;
                    }
                    
                    // This makes onPeriodicNotification fire every notifyPeriod frames, and that
                    // callback is where data is read and delivered.
                    audioRecord.setRecordPositionUpdateListener(this);
                    
                    ret = audioRecord.setPositionNotificationPeriod(notifyPeriod);
                    if (ret < 0)
                    {
                        audioRecord.release();
                        audioRecord = null;
                        return Integer.MIN_VALUE;
                    }
                    
                    // If the encoder fails to open, the AudioRecord is released and the codec's
                    // own code is returned with the state still closed.
                    ret = codec.openEncoder(format);
                    if (ret != 0)
                    {
                        audioRecord.release();
                        audioRecord = null;
                        return ret;
                    }
                    
                    encodedBuffer = new byte[encodedBufferSize];
                }
                
                audioRecord.startRecording();
            }
            catch (Exception e)
            {
                // An exception during setup or start releases the AudioRecord and returns a
                // negative code without changing state.
                Log.i(TAG, "AudioRecord record exception: " + e.toString());
                if (audioRecord != null)
                {
                    audioRecord.release();
                }
                audioRecord = null;
                return -2147483632;
            }
            
            // One read happens before the state changes, so a recorder that cannot deliver data
            // is stopped and returns an error instead of entering the recording state; like
            // stopRecord, it keeps the AudioRecord and encoder. This data is not passed on.
            ret = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
            if (ret < 0)
            {
                audioRecord.stop();
                this.state = STATE_STOPPED;
                return -2147483632;
            }
            Log.i(TAG, "start record");
            this.state = STATE_RECORDING;
            ret = 0;
        }
        return ret;
    }
    
    /**
     * stop Record . <br/>
     *
     * @return 0 if success, else an error code
     */
    public synchronized int stopRecord()
    {
        int ret = 0;
        // Only a recording session can be stopped; the AudioRecord and encoder are kept so the
        // next startRecord skips setup.
        if (state != STATE_RECORDING)
        {
            ret = -2147483628;
        }
        else
        {
            if (audioRecord != null)
            {
                audioRecord.stop();
            }
            Log.i(TAG, "stop record");
            this.state = STATE_STOPPED;
        }
        
        return ret;
    }
    
    /**
     * close record.
     *
     * @return 0 if success, else an error code
     */
    public synchronized int closeRecord()
    {
        int ret = 0;
        
        // Closing works from both recording and stopped.
        if (state == STATE_CLOSED)
        {
            ret = -2147483646;
        }
        else
        {
            if (audioRecord != null)
            {
                audioRecord.stop();
                // The listener is cleared before release so the released recorder no longer calls
                // back into this object.
                audioRecord.setRecordPositionUpdateListener(null);
                audioRecord.release();
                audioRecord = null;
            }
            // The record callback and encoded buffer are dropped, but the capture callback stays
            // set.
            this.recordDataCallBack = null;
            this.encodedBuffer = null;
            Log.i(TAG, "close record");
            this.state = STATE_CLOSED;
        }
        
        return ret;
    }
    
    /**
     * 标记回调
     */
    @Override
    public void onMarkerReached(AudioRecord recorder)
    {
    
    }
    
    /**
     * 数据回调 <br/>
     */
    @Override
    public synchronized void onPeriodicNotification(AudioRecord record)
    {
        // Notifications are ignored unless recording. This method shares this object's lock with
        // stopRecord and closeRecord, so a read cannot overlap a stop or close.
        if (state != STATE_RECORDING)
        {
            return;
        }
        if (record != null)
        {
            int dataLen = record.read(pcmBuffer, 0, pcmBuffer.length);
            
            // Without a record callback the capture callback is skipped as well, and the data that
            // was read is discarded.
            if (dataLen <= 0 || this.recordDataCallBack == null)
            {
                Log.i(TAG, "read bytes is 0");
                return;
            }
            
            if (captureDataCallBack != null)
            {
                captureDataCallBack.onCaptureDataCallBack(pcmBuffer, dataLen);
            }
            
            // encode the PCM data in 320-byte frames
            while (true)
            {
                // Each pass encodes the first 320 bytes and then moves the rest to the front. With
                // 640 bytes read, the first 320 are encoded, leaving 320. Those are copied to
                // offset 0 and encoded, leaving 0, and the loop stops.
                int encodedLen =
                    this.codec.encode(pcmBuffer, 320, encodedBuffer);
                if (encodedLen > 0)
                {
                    this.recordDataCallBack.onRecordDataCallBack(encodedBuffer, encodedLen);
                }
                
                dataLen -= 320;
                if (dataLen <= 0)
                {
                    break;
                }
                System.arraycopy(pcmBuffer, 320, pcmBuffer, 0, dataLen);
            }
        }
        else
        {
            Log.i(TAG, "record obj is null");
        }
        
    }
    
    /**
     * 设置录音数据回调
     *
     * @param recordDataCallBack 录音数据回调
     */
    public synchronized void setRecordDataCallBack(AudioEngineCallBack.RecordDataCallBack recordDataCallBack)
    {
        this.recordDataCallBack = recordDataCallBack;
    }
    
    /**
     * 设置音频采集数据回调
     *
     * @param callback 音频采集数据回调
     */
    public synchronized void setCaptureDataCallBack(AudioEngineCallBack.CaptureDataCallBack callback)
    {
        this.captureDataCallBack = callback;
    }
    
    protected boolean configureBuffers(int format)
    {
        // Sizes are in bytes and the period is in frames; each mono 16-bit frame is 2 bytes, so
        // half the buffer size in frames fills it exactly. The default is 320 bytes and 160
        // frames, which is 20 ms at 8000 Hz.
        bufferSize = 320;
        notifyPeriod = bufferSize / 2;
        encodedBufferSize = 320;
        // Formats 5 and 6 read 640 bytes per notification (320 frames) into a 2048-byte encoded
        // buffer, and the encode loop still splits each read into 320-byte steps.
        if (6 == format || 5 == format)
        {
            encodedBufferSize = 2048;
            bufferSize = 640;
            notifyPeriod = bufferSize / 2;
        }
        return true;
    }
    
}
