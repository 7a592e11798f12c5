package org.bouncycastle.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** An ASN.1 SEQUENCE. */
public abstract class s extends r
{
    private final List<m> list;

    s(e v)
    {
        list = new ArrayList<>(v.list);
    }

    /** A sequence from itself, another object's form, or its DER bytes. */
    public static s a(Object obj)
    {
        if (obj instanceof s || obj == null)
        {
            return (s)obj;
        }
        try
        {
            r primitive = obj instanceof byte[] ? r.a((byte[])obj) : obj instanceof m ? ((m)obj).a() : null;
            if (primitive instanceof s)
            {
                return (s)primitive;
            }
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("not a sequence: " + e.getMessage(), e);
        }
        throw new IllegalArgumentException("not a sequence: " + obj.getClass().getName());
    }

    /** The sequence inside an explicitly tagged object. */
    public static s a(y t, boolean explicit)
    {
        if (!explicit)
        {
            throw new IllegalArgumentException("only explicit tagging is read");
        }
        return a(t.k());
    }

    public m a(int index)
    {
        return list.get(index);
    }

    public int o()
    {
        return list.size();
    }

    @Override
    boolean j()
    {
        return true;
    }

    @Override
    void a(q out) throws IOException
    {
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        q inner = new q(contents);
        for (m obj : list)
        {
            inner.a(obj);
        }
        out.a(0x30, contents.toByteArray());
    }
}
