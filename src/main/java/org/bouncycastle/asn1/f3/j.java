package org.bouncycastle.asn1.f3;

import org.bouncycastle.asn1.m;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.y;

/** A ResponderID: the CHOICE of [1] byName or [2] byKey, kept as its tagged object. */
public class j extends m
{
    private final y id;

    public j(y id)
    {
        this.id = id;
    }

    public static j getInstance(Object obj)
    {
        if (obj == null || obj instanceof j)
        {
            return (j)obj;
        }
        if (obj instanceof y)
        {
            return new j((y)obj);
        }
        throw new IllegalArgumentException("not a responder id: " + obj.getClass().getName());
    }

    /** 1 for byName, 2 for byKey. */
    public int getTagNo()
    {
        return id.getTagNo();
    }

    @Override
    public r toASN1Primitive()
    {
        return id;
    }
}
