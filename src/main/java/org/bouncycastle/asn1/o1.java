package org.bouncycastle.asn1;

/** A DER SEQUENCE. */
public class o1 extends s
{
    public o1(e v)
    {
        super(v);
    }
}
