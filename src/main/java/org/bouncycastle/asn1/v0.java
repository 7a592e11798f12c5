package org.bouncycastle.asn1;

import java.io.IOException;

/** A DER BIT STRING: its contents are the count of unused bits in the last byte, then the bytes. */
public class v0 extends r
{
    private final byte[] contents;

    public v0(byte[] data, int padBits)
    {
        contents = new byte[data.length + 1];
        contents[0] = (byte)padBits;
        System.arraycopy(data, 0, contents, 1, data.length);
    }

    @Override
    void encode(q out) throws IOException
    {
        out.writeEncoded(0x03, contents);
    }
}
