package org.bouncycastle.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Anything that has an ASN.1 form: a() gives its primitive, getEncoded() its DER bytes. */
public abstract class m
{
    public abstract r a();

    public byte[] getEncoded() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new q(bytes).a(this);
        return bytes.toByteArray();
    }
}
