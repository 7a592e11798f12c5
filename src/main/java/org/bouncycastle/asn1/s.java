/*
 * A sequence that keeps its elements in order, can be obtained from several input forms, and
 * encodes all of them inside one element with tag 0x30.
 */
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
        // The builder's list is copied, so adding to that builder afterwards leaves this sequence
        // unchanged.
        list = new ArrayList<>(v.list);
    }

    /** A sequence from itself, another object's form, or its DER bytes. */
    public static s getInstance(Object obj)
    {
        if (obj instanceof s || obj == null)
        {
            return (s)obj;
        }
        try
        {
            // A byte array must parse as exactly one whole object. Any other m goes through its
            // primitive form, and anything else falls through to the error below.
            r primitive = obj instanceof byte[] ? r.fromByteArray((byte[])obj) : obj instanceof m ? ((m)obj).toASN1Primitive() : null;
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
    public static s getInstance(y t, boolean explicit)
    {
        if (!explicit)
        {
            throw new IllegalArgumentException("only explicit tagging is read");
        }
        return getInstance(t.getObject());
    }

    public m getObjectAt(int index)
    {
        return list.get(index);
    }

    public int size()
    {
        return list.size();
    }

    @Override
    boolean isConstructed()
    {
        return true;
    }

    @Override
    void encode(q out) throws IOException
    {
        // Elements go to a buffer first because DER puts the total length ahead of the contents.
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        q inner = new q(contents);
        for (m obj : list)
        {
            inner.writeObject(obj);
        }
        out.writeEncoded(0x30, contents.toByteArray());
    }
}
