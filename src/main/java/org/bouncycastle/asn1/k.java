/*
 * An INTEGER held as a BigInteger, written as tag 0x02 with two's-complement contents and compared
 * by value.
 */
package org.bouncycastle.asn1;

import java.io.IOException;
import java.math.BigInteger;

/** An ASN.1 INTEGER. */
public class k extends r
{
    private final BigInteger value;

    public k(long value)
    {
        this(BigInteger.valueOf(value));
    }

    public k(BigInteger value)
    {
        this.value = value;
    }

    public BigInteger getValue()
    {
        return value;
    }

    @Override
    void encode(q out) throws IOException
    {
        // toByteArray gives the shortest two's-complement form: 128 becomes 00 80, -1 becomes ff
        // and 0 becomes 00.
        out.writeEncoded(0x02, value.toByteArray());
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof k && ((k)o).value.equals(value);
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }
}
