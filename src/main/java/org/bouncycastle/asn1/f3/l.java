package org.bouncycastle.asn1.f3;

import org.bouncycastle.asn1.d1;
import org.bouncycastle.asn1.g1;
import org.bouncycastle.asn1.o1;
import org.bouncycastle.asn1.o3.r1;
import org.bouncycastle.asn1.o3.z;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.v1;
import org.bouncycastle.asn1.y;

public class l extends org.bouncycastle.asn1.m
{
    private static final org.bouncycastle.asn1.k b5 = new org.bouncycastle.asn1.k(0L);
    private boolean a;
    private org.bouncycastle.asn1.k b;
    private j c;
    private org.bouncycastle.asn1.h d;
    private s e;
    private z f;


    public l(j signature, d1 date, s subjects, r1 extensions)
    {
        this(b5, signature, d1.a(date), subjects, z.a(extensions));
    }

    public l(j signature, org.bouncycastle.asn1.h date, s subjects, z extensions)
    {
        this(b5, signature, date, subjects, extensions);
    }

    public l(org.bouncycastle.asn1.k serial, j signature, org.bouncycastle.asn1.h date, s subjects, z extensions)
    {
        b = serial;
        c = signature;
        d = date;
        e = subjects;
        f = extensions;
    }

    private l(s seq)
    {
        int seqStart = 0;

        if (seq.a(0) instanceof y && ((y)seq.a(0)).e() == 0)
        {
            a = true;
            b = g1.a((y)seq.a(0), true);
            seqStart++;
        }
        else
        {
            b = b5;
        }

        c = j.a(seq.a(seqStart++));
        d = d1.a(seq.a(seqStart++));

        e = (s)seq.a(seqStart++);

        if (seq.o() > seqStart)
        {
            f = z.a((y)seq.a(seqStart), true);
        }
    }

    public static l a(Object obj)
    {
        if (obj instanceof l)
        {
            return (l)obj;
        }
        else if (obj != null)
        {
            return new l(s.a(obj));
        }

        return null;
    }

    public static l a(y t, boolean explicit)
    {
        return a(s.a(t, explicit));
    }

    @Override
    public r a()
    {
        org.bouncycastle.asn1.e att = new org.bouncycastle.asn1.e();

        if (a || !b.equals(b5))
        {
            att.a(new v1(true, 0, b));
        }

        att.a(c);
        att.a(d);
        att.a(e);

        if (f != null)
        {
            att.a(new v1(true, 1, f));
        }

        return new o1(att);
    }

    public org.bouncycastle.asn1.h i()
    {
        return d;
    }

    public j j()
    {
        return c;
    }

    public z k()
    {
        return f;
    }

    public s l()
    {
        return e;
    }

    public org.bouncycastle.asn1.k m()
    {
        return b;
    }
}
