package org.bouncycastle.asn1.f3;

import org.bouncycastle.asn1.o1;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.v0;
import org.bouncycastle.asn1.v1;
import org.bouncycastle.asn1.y;

public class a extends org.bouncycastle.asn1.m
{
    private l a;
    private org.bouncycastle.asn1.o3.b b;
    private v0 c;
    private s d;

    public a(l algorithmIdentifier,org.bouncycastle.asn1.o3.b digest,v0 signature,s attributes)
    {
        a = algorithmIdentifier;
        b = digest;
        c = signature;
        d = attributes;
    }

    public static a a(Object obj)
    {
        if (obj instanceof a)
        {
            return (a)obj;
        }
        else if (obj != null)
        {
            return new a(s.a(obj));
        }

        return null;
    }

    public static a a(y t, boolean explicit)
    {
        return a(s.a(t, explicit));
    }

    private a(s seq)
    {
        a = l.a(seq.a(0));
        b = org.bouncycastle.asn1.o3.b.a(seq.a(1));
        c = (v0)seq.a(2);

        if (seq.o() > 3)
        {
            d = s.a((y)seq.a(3), true);
        }
    }

    @Override
    public r a()
    {
        org.bouncycastle.asn1.e altv = new org.bouncycastle.asn1.e();

        altv.a(a);
        altv.a(b);
        altv.a(c);

        if (d != null)
        {
            altv.a(new v1(true, 0, d));
        }

        return new o1(altv);
    }

    public s i()
    {
        return d;
    }

    public v0 j()
    {
        return c;
    }

    public org.bouncycastle.asn1.o3.b k()
    {
        return b;
    }

    public l l()
    {
        return a;
    }
}
