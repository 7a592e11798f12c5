package org.bouncycastle.asn1;

/** Reads a DER INTEGER. */
public class g1
{
    /** The INTEGER inside an explicitly tagged object. */
    public static k getInstance(y t, boolean explicit)
    {
        m obj = explicit ? t.getObject() : null;
        if (!(obj instanceof k))
        {
            throw new IllegalArgumentException("not an explicitly tagged integer");
        }
        return (k)obj;
    }
}
