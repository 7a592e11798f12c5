package org.bouncycastle.asn1;

/** The ASN.1 NULL type; h1.INSTANCE is its value. */
public abstract class l extends r
{
    @Override
    public boolean equals(Object o)
    {
        return o instanceof l;
    }

    @Override
    public int hashCode()
    {
        return 5;
    }
}
