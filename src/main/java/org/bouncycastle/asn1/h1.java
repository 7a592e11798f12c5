/*
 * Encodes a primitive ASN.1 NULL: universal tag 5 with empty contents, shared through the single
 * INSTANCE.
 */
package org.bouncycastle.asn1;

import java.io.IOException;

public class h1 extends l
{
    public static final h1 INSTANCE = new h1();
    private static final byte[] EMPTY_CONTENTS = new byte[0];

    @Override
    boolean isConstructed()
    {
        return false;
    }

    @Override
    int encodedLength()
    {
        // Two bytes: the tag byte 5 plus a zero length byte, matching the empty contents written
        // by encode.
        return 2;
    }

    @Override
    void encode(q q) throws IOException
    {
        q.writeEncoded(5, EMPTY_CONTENTS);
    }
}
