package org.bouncycastle.asn1;

import java.io.IOException;

public class h1 extends l
{
    public static final h1 a = new h1();
    private static final byte[] b = new byte[0];

    @Override
    boolean j()
    {
        return false;
    }

    @Override
    int i()
    {
        return 2;
    }

    @Override
    void a(q q) throws IOException
    {
        q.a(5, b);
    }
}
