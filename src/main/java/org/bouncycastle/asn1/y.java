/*
 * Holds a context-specific tag number, whether the tagging is explicit, and the tagged object.
 * Subclasses read these package fields when they encode.
 */
package org.bouncycastle.asn1;

/** A context-specific tagged object. */
public abstract class y extends r
{
    final boolean explicit;
    final int tag;
    final m obj;

    y(boolean explicit, int tag, m obj)
    {
        this.explicit = explicit;
        this.tag = tag;
        this.obj = obj;
    }

    public int getTagNo()
    {
        return tag;
    }

    /** The tagged object. */
    public m getObject()
    {
        return obj;
    }
}
