package org.bouncycastle.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Anything that has an ASN.1 form: toASN1Primitive() gives its primitive, getEncoded() its DER bytes. */
public abstract class m
{
    public abstract r toASN1Primitive();

    public byte[] getEncoded() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new q(bytes).writeObject(this);
        return bytes.toByteArray();
    }
}
