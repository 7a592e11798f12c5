package org.bouncycastle.asn1.o3;

import org.bouncycastle.asn1.m;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s;

/** The older X509Extensions: a SEQUENCE of extensions, which Extensions (z) takes over as it is. */
public class r1 extends m
{
    private final s extensions;

    public r1(s extensions)
    {
        this.extensions = extensions;
    }

    @Override
    public r toASN1Primitive()
    {
        return extensions;
    }
}
