package org.bouncycastle.asn1.o3;

import org.bouncycastle.asn1.m;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.y;

/** Extensions: a SEQUENCE of extensions, each kept in its encoded form. */
public class z extends m
{
    private final s extensions;

    public z(s extensions)
    {
        this.extensions = extensions;
    }

    /** Extensions from themselves, from X509Extensions (r1), or from a sequence's form. */
    public static z getInstance(Object obj)
    {
        if (obj == null || obj instanceof z)
        {
            return (z)obj;
        }
        return new z(s.getInstance(obj));
    }

    public static z getInstance(y t, boolean explicit)
    {
        return new z(s.getInstance(t, explicit));
    }

    public int size()
    {
        return extensions.size();
    }

    @Override
    public r toASN1Primitive()
    {
        return extensions;
    }
}
