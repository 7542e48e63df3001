package unnamed;

import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * The byte compressor of the chat log and of file chunks (not a voice codec): compress on the sending side,
 * decompress on the receiving side (deflate).
 */
public final class Compressor {

    /**
     * Compresses in[0..inLen) into out from outPos.
     *
     * @return The number of compressed bytes written.
     */
    public int compress(byte[] in, int inLen, byte[] out, int outPos) {
        Deflater deflater = new Deflater();
        try {
            deflater.setInput(in, 0, inLen);
            deflater.finish();
            int written = 0;
            while (!deflater.finished() && outPos + written < out.length) {
                written += deflater.deflate(out, outPos + written, out.length - outPos - written);
            }
            return written;
        }
        finally {
            deflater.end();
        }
    }

    /**
     * Decompresses in[inPos..inPos+inLen) into out from 0.
     *
     * @return The number of bytes written to out.
     * @throws IOException If the data is not what compress wrote.
     */
    public int decompress(byte[] in, int inPos, int inLen, byte[] out) throws IOException {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(in, inPos, inLen);
            int written = 0;
            while (!inflater.finished() && written < out.length) {
                int count = inflater.inflate(out, written, out.length - written);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("The compressed data is incomplete.");
                }
                written += count;
            }
            return written;
        }
        catch (DataFormatException e) {
            throw new IOException("The compressed data is corrupt.", e);
        }
        finally {
            inflater.end();
        }
    }
}
