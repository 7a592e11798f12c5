/*
 * A GeneralizedTime built from its text. Its getInstance passes any time object or null through
 * unchanged and rejects anything else.
 */
package org.bouncycastle.asn1;

/** A DER GeneralizedTime. */
public class d1 extends h
{
    public d1(String time)
    {
        super(time);
    }

    public static h getInstance(Object obj)
    {
        if (obj == null || obj instanceof h)
        {
            return (h)obj;
        }
        throw new IllegalArgumentException("not a time: " + obj.getClass().getName());
    }
}
