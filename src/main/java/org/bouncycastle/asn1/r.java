package org.bouncycastle.asn1;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** An ASN.1 primitive: it writes itself to a DER stream, and r.fromByteArray(byte[]) reads one back. */
public abstract class r extends m
{
    @Override
    public r toASN1Primitive()
    {
        return this;
    }

    /** Whether the encoding is constructed. */
    boolean isConstructed()
    {
        return false;
    }

    /** The length of the whole encoding. */
    int encodedLength()
    {
        try
        {
            return getEncoded().length;
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    abstract void encode(q out) throws IOException;

    /** Reads one DER object that takes all of the bytes. */
    public static r fromByteArray(byte[] data) throws IOException
    {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        r obj = readObject(in);
        if (in.available() != 0)
        {
            throw new IOException("extra data after the object");
        }
        return obj;
    }

    private static r readObject(InputStream in) throws IOException
    {
        int tag = in.read();
        int length = in.read();
        if (tag < 0 || length < 0)
        {
            throw new IOException("truncated object");
        }
        if (length > 0x80)
        {
            int n = length & 0x7f;
            length = 0;
            for (int i = 0; i < n; i++)
            {
                int b = in.read();
                if (b < 0 || length > 0x7fffff)
                {
                    throw new IOException("bad length");
                }
                length = (length << 8) | b;
            }
        }
        else if (length == 0x80)
        {
            throw new IOException("indefinite length is not DER");
        }
        byte[] contents = new byte[length];
        if (length > 0 && in.read(contents, 0, length) != length)
        {
            throw new IOException("truncated contents");
        }
        if ((tag & 0xe0) == 0xa0)
        {
            List<m> inner = readObjects(contents);
            if (inner.size() != 1)
            {
                throw new IOException("explicit tag must hold one object");
            }
            return new v1(true, tag & 0x1f, inner.get(0));
        }
        switch (tag)
        {
            case 0x30:
                e v = new e();
                for (m obj : readObjects(contents))
                {
                    v.add(obj);
                }
                return new o1(v);
            case 0x02:
                return new k(new java.math.BigInteger(contents));
            case 0x03:
                if (length == 0)
                {
                    throw new IOException("empty bit string");
                }
                return new v0(java.util.Arrays.copyOfRange(contents, 1, length), contents[0]);
            case 0x05:
                return h1.INSTANCE;
            case 0x06:
                return new org.bouncycastle.asn1.p(contents);
            case 0x18:
                return new d1(new String(contents, "US-ASCII"));
            default:
                throw new IOException("unsupported tag " + tag);
        }
    }

    private static List<m> readObjects(byte[] contents) throws IOException
    {
        List<m> list = new ArrayList<>();
        ByteArrayInputStream in = new ByteArrayInputStream(contents);
        while (in.available() > 0)
        {
            list.add(readObject(in));
        }
        return list;
    }
}
