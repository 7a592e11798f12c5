/*
 * Writes one DER element to the wrapped stream: a tag byte, the definite length, then the contents
 * as given.
 */
package org.bouncycastle.asn1;

import java.io.IOException;
import java.io.OutputStream;

/** The DER output stream: tag, definite length, contents. */
public class q
{
    private final OutputStream out;

    public q(OutputStream out)
    {
        this.out = out;
    }

    void writeEncoded(int tag, byte[] contents) throws IOException
    {
        out.write(tag);
        int length = contents.length;
        // A length below 128 takes one byte. A longer one writes 0x80 plus its byte count, then
        // the length big-endian, so 300 becomes 82 01 2c.
        if (length < 0x80)
        {
            out.write(length);
        }
        else
        {
            int n = 0;
            for (int l = length; l > 0; l >>>= 8)
            {
                n++;
            }
            out.write(0x80 | n);
            for (int i = n - 1; i >= 0; i--)
            {
                out.write(length >>> (8 * i));
            }
        }
        out.write(contents);
    }

    public void writeObject(m obj) throws IOException
    {
        obj.toASN1Primitive().encode(this);
    }
}
