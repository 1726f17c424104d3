/*
 * Holds a string as an array of longs and rebuilds it in toString. Decoder.call seeds
 * java.util.Random with words[0] and XORs each later word with the next nextLong value. It writes
 * the results as little-endian bytes, trims trailing zero bytes and passes the rest to a
 * subclass's decode, and Utf8Decoder turns them into a String.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;

/** String kept as words masked with a seeded random stream (word 0 is the seed); decoded by toString(). */
public final class PackedString {

    private final long[] words;

    static final Charset charset = Charset.forName(new String(new char[] {
            'U', 'T', 'F', '8'
    }));

    public PackedString(long[] words) {
        // The array is copied, so later changes to the caller's array do not change the text.
        this.words = words.clone();
        this.words[0] = words[0];
    }

    /**
     * Writes v lowest byte first, e.g. 0x0102 gives 0x02 then 0x01, and stops at the end of
     * target.
     */
    private static void writeLong(long v, byte[] target, int offset) {
        for (int end = Math.min(target.length, offset + 8); offset < end; offset++) {
            target[offset] = (byte) v;
            v >>= 8;
        }
    }

    @Override
    public String toString() {
        return (String) new Utf8Decoder(this).call();
    }

    abstract class Decoder implements Callable<Object> {
        @Override
        public Object call() {
            long[] words = PackedString.this.words;
            int wordsLength = words.length;
            // Word 0 is the seed, so n words yield 8*(n-1) bytes, e.g. 3 words give 16.
            byte[] bytes = new byte[8 * (wordsLength - 1)];
            long seed = words[0];
            Random r = new Random(seed);
            for (int i = 1; i < wordsLength; i++) {
                long word = words[i];
                long key = r.nextLong();
                writeLong(word ^ key, bytes, 8 * (i - 1));
            }
            int length = bytes.length;
            // Trailing zero bytes are padding and are dropped; a text ending in a NUL character
            // would lose it as well.
            while (length > 0 && bytes[length - 1] == 0) {
                length--;
            }
            try {
                return decode(bytes, length);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            } finally {
                // The decoded bytes are zeroed after decode returns or throws.
                Arrays.fill(bytes, 0, length, (byte) 0);
            }
        }
        abstract Object decode(byte[] decoded, int validLength);
    }
}
