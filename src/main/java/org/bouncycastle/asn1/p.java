/*
 * An object identifier kept as its dotted text and converted to and from DER contents as base-128
 * arcs. The first two arcs are packed into one value, first*40+second, so "1.2" encodes as the
 * single byte 2a.
 */
package org.bouncycastle.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/** An ASN.1 OBJECT IDENTIFIER such as "1.2.840.10045.4.3.2". */
public class p extends r
{
    private final String id;

    public p(String id)
    {
        this.id = id;
    }

    /**
     * Each byte adds 7 bits to the current arc, and a byte with a clear high bit ends that arc.
     * The bytes 81 34 give 1*128+52 = 180.
     */
    p(byte[] contents) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        BigInteger arc = BigInteger.ZERO;
        boolean first = true;
        for (int i = 0; i < contents.length; i++)
        {
            arc = arc.shiftLeft(7).or(BigInteger.valueOf(contents[i] & 0x7f));
            if ((contents[i] & 0x80) != 0)
            {
                continue;
            }
            if (first)
            {
                // Any first value of 80 or more belongs to top arc 2, so 180 splits into 2 and
                // 100.
                int top = arc.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : arc.intValue() / 40;
                sb.append(top).append('.').append(arc.subtract(BigInteger.valueOf(top * 40L)));
                first = false;
            }
            else
            {
                sb.append('.').append(arc);
            }
            arc = BigInteger.ZERO;
        }
        // Empty contents leave first set, and the short-circuit stops the last-byte check from
        // indexing into them. A final byte with its high bit set means an unfinished arc.
        if (first || (contents[contents.length - 1] & 0x80) != 0)
        {
            throw new IOException("bad object identifier");
        }
        id = sb.toString();
    }

    public String getId()
    {
        return id;
    }

    @Override
    void encode(q out) throws IOException
    {
        String[] arcs = id.split("\\.");
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        writeArc(contents, new BigInteger(arcs[0]).multiply(BigInteger.valueOf(40)).add(new BigInteger(arcs[1])));
        for (int i = 2; i < arcs.length; i++)
        {
            writeArc(contents, new BigInteger(arcs[i]));
        }
        out.writeEncoded(0x06, contents.toByteArray());
    }

    /** An arc in base 128, high bit set on all but the last byte. */
    private static void writeArc(ByteArrayOutputStream out, BigInteger arc)
    {
        // This is the count of 7-bit groups. An arc of zero still takes one byte, and 180, with 8
        // bits, takes two (81 34).
        int groups = Math.max(1, (arc.bitLength() + 6) / 7);
        for (int i = groups - 1; i >= 0; i--)
        {
            int b = arc.shiftRight(7 * i).intValue() & 0x7f;
            out.write(i > 0 ? b | 0x80 : b);
        }
    }
}
