/*
 * An algorithm identifier that can be read from a sequence, and that writes a sequence of its OID
 * followed by the parameters when it has any.
 */
package org.bouncycastle.asn1.o3;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.m;
import org.bouncycastle.asn1.o1;
import org.bouncycastle.asn1.p;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s;

/** An AlgorithmIdentifier: SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }. */
public class b extends m
{
    private final p algorithm;
    private final m parameters;

    public b(p algorithm, m parameters)
    {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public static b getInstance(Object obj)
    {
        if (obj == null || obj instanceof b)
        {
            return (b)obj;
        }
        s seq = s.getInstance(obj);
        // The first element must be an OID, or the cast throws ClassCastException. A one-element
        // sequence gives null parameters.
        return new b((p)seq.getObjectAt(0), seq.size() > 1 ? seq.getObjectAt(1) : null);
    }

    public p getAlgorithm()
    {
        return algorithm;
    }

    @Override
    public r toASN1Primitive()
    {
        e v = new e();
        v.add(algorithm);
        // Null parameters are left out entirely. Holding the NULL object is different, because it
        // adds a second element.
        if (parameters != null)
        {
            v.add(parameters);
        }
        return new o1(v);
    }
}
