/*
 * Holds a sequence made of an optional version under tag 0, a responder id, a produced-at time, a
 * responses sequence and optional extensions under tag 1. Because the version may be absent, the
 * private parser tracks its position with seqStart. It records in versionPresent whether the input
 * carried a version, so re-encoding writes it back even when it equals the default.
 */
package org.bouncycastle.asn1.f3;

import org.bouncycastle.asn1.d1;
import org.bouncycastle.asn1.g1;
import org.bouncycastle.asn1.o1;
import org.bouncycastle.asn1.o3.r1;
import org.bouncycastle.asn1.o3.z;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.v1;
import org.bouncycastle.asn1.y;

public class l extends org.bouncycastle.asn1.m
{
    /**
     * V1 is the integer 0, used as the default version whenever none is given or parsed.
     */
    private static final org.bouncycastle.asn1.k V1 = new org.bouncycastle.asn1.k(0L);
    /**
     * Set only by the parser when the input holds a tag-0 version; every public constructor leaves
     * it false.
     */
    private boolean versionPresent;
    private org.bouncycastle.asn1.k version;
    private j responderID;
    private org.bouncycastle.asn1.h producedAt;
    private s responses;
    private z responseExtensions;


    public l(j responderID, d1 producedAt, s responses, r1 responseExtensions)
    {
        // The d1 time and r1 extensions are converted through getInstance into the h and z types
        // that the fields hold.
        this(V1, responderID, d1.getInstance(producedAt), responses, z.getInstance(responseExtensions));
    }

    public l(j responderID, org.bouncycastle.asn1.h producedAt, s responses, z responseExtensions)
    {
        this(V1, responderID, producedAt, responses, responseExtensions);
    }

    public l(org.bouncycastle.asn1.k version, j responderID, org.bouncycastle.asn1.h producedAt, s responses, z responseExtensions)
    {
        this.version = version;
        this.responderID = responderID;
        this.producedAt = producedAt;
        this.responses = responses;
        this.responseExtensions = responseExtensions;
    }

    private l(s seq)
    {
        int seqStart = 0;

        // The version is detected only by the first element being a tagged object with tag 0.
        // Example: for [tag0, id, time, responses], seqStart ends at 4, and since size 4 is not
        // greater than 4, there are no extensions.
        if (seq.getObjectAt(0) instanceof y && ((y)seq.getObjectAt(0)).getTagNo() == 0)
        {
            versionPresent = true;
            version = g1.getInstance((y)seq.getObjectAt(0), true);
            seqStart++;
        }
        else
        {
            version = V1;
        }

        responderID = j.getInstance(seq.getObjectAt(seqStart++));
        producedAt = d1.getInstance(seq.getObjectAt(seqStart++));

        // The responses element is cast directly rather than converted, so a non-s element throws
        // ClassCastException.
        responses = (s)seq.getObjectAt(seqStart++);

        if (seq.size() > seqStart)
        {
            // Any element after responses is taken as the extensions and cast to y; its tag number
            // is not checked.
            responseExtensions = z.getInstance((y)seq.getObjectAt(seqStart), true);
        }
    }

    public static l getInstance(Object obj)
    {
        if (obj instanceof l)
        {
            return (l)obj;
        }
        else if (obj != null)
        {
            return new l(s.getInstance(obj));
        }

        return null;
    }

    public static l getInstance(y t, boolean explicit)
    {
        return getInstance(s.getInstance(t, explicit));
    }

    @Override
    public r toASN1Primitive()
    {
        org.bouncycastle.asn1.e att = new org.bouncycastle.asn1.e();

        // The version is written when it was parsed or differs from V1. Example: a
        // constructor-built object with V1 leaves it out, while k(1) is written under tag 0.
        if (versionPresent || !version.equals(V1))
        {
            att.add(new v1(true, 0, version));
        }

        att.add(responderID);
        att.add(producedAt);
        att.add(responses);

        if (responseExtensions != null)
        {
            att.add(new v1(true, 1, responseExtensions));
        }

        return new o1(att);
    }

    public org.bouncycastle.asn1.h getProducedAt()
    {
        return producedAt;
    }

    public j getResponderID()
    {
        return responderID;
    }

    public z getResponseExtensions()
    {
        return responseExtensions;
    }

    public s getResponses()
    {
        return responses;
    }

    public org.bouncycastle.asn1.k getVersion()
    {
        return version;
    }
}
