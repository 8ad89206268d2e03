package host;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * The host's part for Fresco under Robolectric: on Android, Fresco's native library gives
 * NativeMemoryChunk its memory, and the Robolectric host loads no native library. This shadow
 * does the same in Java for the native members that the image pipeline calls while it fetches and
 * decodes the app's pictures (allocate, and copy from and to a byte array): each allocation is a
 * byte array at an address of its own, and an address inside it (the chunk's address plus an
 * offset) reaches the byte at that offset.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {

    /** The allocated blocks by their start address. */
    private static final TreeMap<Long, byte[]> BLOCKS = new TreeMap<>();
    /** Where the next block starts; 0 is never an address. */
    private static long nextAddress = 8;

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = nextAddress;
        BLOCKS.put(address, new byte[size]);
        // A gap of 8 bytes keeps an address just past a block's end out of the next block.
        nextAddress += size + 8;
        return address;
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = block(address);
        System.arraycopy(block.getValue(), (int) (address - block.getKey()), array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = block(address);
        System.arraycopy(array, offset, block.getValue(), (int) (address - block.getKey()), count);
    }

    /** The block that holds the address. */
    private static synchronized Map.Entry<Long, byte[]> block(long address) {
        return BLOCKS.floorEntry(address);
    }
}
