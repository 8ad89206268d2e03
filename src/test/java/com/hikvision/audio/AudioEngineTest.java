/*
 * Drives an AudioEngine through open, parameter setup, start and input, and checks what reaches
 * its callbacks. setUp opens a CAE_PLAY engine and registers a play-data callback that copies the
 * first len bytes of each delivered frame into played. tearDown closes the engine, so every test
 * here depends on open and close returning 0. Codec settings come from param, which fixes mono,
 * 2-byte samples and volume 50. Test data comes from bytes, so slices taken at different offsets
 * differ and a misplaced frame fails the comparison. The intercom test builds its own engine and
 * replaces the AudioRecord data source for its own run only.
 */
package com.hikvision.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Playback and recording through the engine and the codec stand-in (which passes the data through unchanged). */
@RunWith(RobolectricTestRunner.class)
public class AudioEngineTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh engine and an empty
     * played list.
     */
    private final AudioEngine engine = new AudioEngine(AudioEngine.CAE_PLAY);
    private final List<byte[]> played = new ArrayList<>();

    @Before
    public void setUp() {
        // The engine has to be open before it accepts a callback.
        assertEquals(0, engine.open());
        assertEquals(0, engine.setAudioCallBack((AudioEngineCallBack.PlayDataCallBack)
                (data, len) -> played.add(Arrays.copyOf(data, len)), AudioEngine.PLAY_DATA_CALLBACK));
    }

    @After
    public void tearDown() {
        assertEquals(0, engine.close());
    }

    @Test
    public void playsInputFrameByFrame() {
        // Type 1 at 8000 Hz with 64000 bps is one of the two bit rates the refusal test shows are
        // accepted.
        assertEquals(0, engine.setAudioParam(param(1, 8000, 64000), AudioEngine.PARAM_MODE_PLAY));
        assertEquals(0, engine.startPlay());
        byte[] input = bytes(500);
        // Type 1 frames are 160 bytes: three are played, 20 bytes wait for the next input.
        assertEquals(0, engine.inputData(input, 500));
        assertEquals(3, played.size());
        // 500 = 3 × 160 + 20, so the third frame holds bytes 320 to 479 and bytes 480 to 499 stay
        // buffered.
        assertArrayEquals(Arrays.copyOfRange(input, 320, 480), played.get(2));
        // Only the first 140 bytes of the array count, and 20 carried bytes + 140 = 160 complete
        // exactly one more frame.
        assertEquals(0, engine.inputData(input, 140));
        assertEquals(4, played.size());
        // The expected fourth frame is the 20-byte leftover of the first input followed by the
        // start of the second.
        ByteArrayOutputStream last = new ByteArrayOutputStream();
        last.write(input, 480, 20);
        last.write(input, 0, 140);
        assertArrayEquals(last.toByteArray(), played.get(3));
    }

    @Test
    public void aacFramesAreCutAtTheirHeaderLength() {
        assertEquals(0, engine.setAudioParam(param(6, 16000, 32000), AudioEngine.PARAM_MODE_PLAY));
        assertEquals(0, engine.startPlay());
        // Two frames of different lengths are joined into one 1202-byte input. Splitting at a
        // fixed size could not separate them; only reading each header's length can.
        byte[] first = adtsFrame(600);
        byte[] second = adtsFrame(602);
        byte[] both = Arrays.copyOf(first, 1202);
        System.arraycopy(second, 0, both, 600, 602);
        assertEquals(0, engine.inputData(both, both.length));
        // At 1100 bytes this frame is larger than the others, and it is still delivered whole as a
        // single frame.
        byte[] large = adtsFrame(1100);
        assertEquals(0, engine.inputData(large, large.length));
        assertEquals(3, played.size());
        assertArrayEquals(first, played.get(0));
        assertArrayEquals(second, played.get(1));
        assertArrayEquals(large, played.get(2));
    }

    @Test
    public void aacFrameWithABadLengthIsDroppedAndTheNextOnePlays() {
        assertEquals(0, engine.setAudioParam(param(6, 16000, 32000), AudioEngine.PARAM_MODE_PLAY));
        assertEquals(0, engine.startPlay());
        byte[] bad = adtsFrame(600);
        // With bytes 3 to 5 zeroed, the 13-bit length field reads 0, and inputData returns an
        // error code instead of 0.
        bad[3] = bad[4] = bad[5] = 0;
        assertEquals(-2147483630, engine.inputData(bad, bad.length));
        byte[] good = adtsFrame(602);
        // The next valid frame plays alone and matches exactly, so none of the rejected frame's
        // bytes stay buffered in front of it.
        assertEquals(0, engine.inputData(good, good.length));
        assertEquals(1, played.size());
        assertArrayEquals(good, played.get(0));
    }

    @Test
    public void intercomPlaysInputAndDeliversWhatTheMicrophoneRecords() {
        byte[] microphone = bytes(320);
        AudioRecord[] created = new AudioRecord[1];
        // The provider runs when the engine creates its AudioRecord. It keeps the record so a
        // notification can be posted to it, and each read returns the microphone bytes, cut to the
        // size requested.
        ShadowAudioRecord.setSourceProvider(record -> {
            created[0] = record;
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                    int length = Math.min(sizeInBytes, microphone.length);
                    System.arraycopy(microphone, 0, audioData, offsetInBytes, length);
                    return length;
                }
            };
        });
        // A CAE_INTERCOM engine needs both play and record parameters, plus one callback for each
        // direction.
        AudioEngine intercom = new AudioEngine(AudioEngine.CAE_INTERCOM);
        List<byte[]> intercomPlayed = new ArrayList<>();
        List<byte[]> captured = new ArrayList<>();
        List<byte[]> recorded = new ArrayList<>();
        assertEquals(0, intercom.open());
        assertEquals(0, intercom.setAudioParam(param(1, 8000, 64000), AudioEngine.PARAM_MODE_PLAY));
        assertEquals(0, intercom.setAudioParam(param(1, 8000, 64000), AudioEngine.PARAM_MODE_RECORDE));
        assertEquals(0, intercom.setAudioCallBack((AudioEngineCallBack.PlayDataCallBack)
                (data, len) -> intercomPlayed.add(Arrays.copyOf(data, len)), AudioEngine.PLAY_DATA_CALLBACK));
        assertEquals(0, intercom.setAudioCallBack((AudioEngineCallBack.CaptureDataCallBack)
                (data, len) -> captured.add(Arrays.copyOf(data, len)), AudioEngine.CAPTURE_DATA_CALLBACK));
        assertEquals(0, intercom.setAudioCallBack((AudioEngineCallBack.RecordDataCallBack)
                (data, len) -> recorded.add(Arrays.copyOf(data, len)), AudioEngine.RECORDE_DATA_CALLBACK));

        assertEquals(0, intercom.startPlay());
        byte[] remote = bytes(320);
        assertEquals(0, intercom.inputData(remote, 320));
        // 320 bytes make two 160-byte frames, delivered in order.
        assertEquals(2, intercomPlayed.size());
        assertArrayEquals(Arrays.copyOfRange(remote, 160, 320), intercomPlayed.get(1));

        assertEquals(0, intercom.startRecord());
        // The recorder's position notification, as the native side posts it every 160 frames.
        ReflectionHelpers.callStaticMethod(AudioRecord.class, "postEventFromNative",
                ClassParameter.from(Object.class, new WeakReference<>(created[0])),
                ClassParameter.from(int.class, 3), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
        // The posted event is handled only when the main looper runs. Running it lets the engine
        // read the microphone and call back before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, captured.size());
        assertArrayEquals(microphone, captured.get(0));
        // The same single read reaches both the capture and the record callback with identical
        // bytes.
        assertEquals(1, recorded.size());
        assertArrayEquals(microphone, recorded.get(0));

        // Recording and playback are stopped before close, the reverse of the order they were
        // started in.
        assertEquals(0, intercom.stopRecord());
        assertEquals(0, intercom.stopPlay());
        assertEquals(0, intercom.close());
        // The source provider is static, so it is cleared so that it does not leak into other
        // tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void refusesInputBeforeStartAndInvalidParams() {
        // Input is refused before startPlay, even before any parameters are set.
        assertEquals(-2147483628, engine.inputData(bytes(160), 160));
        // Type 1 takes 16000 or 64000 bps at 8000 Hz only.
        assertEquals(-2147483645, engine.setAudioParam(param(1, 8000, 32000), AudioEngine.PARAM_MODE_PLAY));
        // After the rejected parameters, startPlay fails with a different error code.
        assertEquals(-2147483644, engine.startPlay());
        // Record parameters on a CAE_PLAY engine get the same code as the refused startPlay.
        assertEquals(-2147483644, engine.setAudioParam(param(1, 8000, 64000), AudioEngine.PARAM_MODE_RECORDE));
        // None of the refused calls reached the play callback.
        assertEquals(0, played.size());
    }

    private static AudioCodecParam param(int type, int sampleRate, int bitRate) {
        AudioCodecParam param = new AudioCodecParam();
        param.nCodecType = type;
        param.nSampleRate = sampleRate;
        param.nBitRate = bitRate;
        param.nChannel = 1;
        param.nBitWidth = 2;
        param.nVolume = 50;
        return param;
    }

    /**
     * (i × 7 + 3) mod 256 takes a different value for every i in 0 to 255, because 7 is odd. For
     * example, i = 0 gives 3, i = 1 gives 10 and i = 40 gives 283 − 256 = 27.
     */
    private static byte[] bytes(int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * 7 + 3);
        }
        return data;
    }

    /** An ADTS frame: sync word 0xFFF1, the 13-bit frame length in bytes 3 to 5, then data. */
    private static byte[] adtsFrame(int length) {
        byte[] frame = bytes(length);
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        // Bits 12 and 11 of the length go into the low two bits of byte 3. The whole byte is
        // overwritten, so its other bits are 0.
        frame[3] = (byte) ((length >> 11) & 0x3);
        // Bits 10 to 3 go into byte 4. For 1100, 1100 >> 3 = 137, which is stored as the byte
        // 0x89.
        frame[4] = (byte) (length >> 3);
        // Bits 2 to 0 go into the top of byte 5. For 1100, 1100 & 7 = 4, and 4 << 5 = 0x80; for
        // 600 the byte is 0.
        frame[5] = (byte) ((length & 0x7) << 5);
        return frame;
    }
}
