/*
 * Holds a signed structure as an ASN.1 sequence: the l data that is signed, a signature algorithm,
 * the signature value, and an optional certificate sequence. getInstance returns an existing
 * instance as-is or parses by position from anything s.getInstance accepts. toASN1Primitive writes
 * the fields back in the same order. Parsing and encoding must keep that order in step.
 */
package org.bouncycastle.asn1.f3;

import org.bouncycastle.asn1.o1;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.v0;
import org.bouncycastle.asn1.v1;
import org.bouncycastle.asn1.y;

public class a extends org.bouncycastle.asn1.m
{
    private l tbsResponseData;
    private org.bouncycastle.asn1.o3.b signatureAlgorithm;
    private v0 signature;
    private s certs;

    public a(l tbsResponseData,org.bouncycastle.asn1.o3.b signatureAlgorithm,v0 signature,s certs)
    {
        this.tbsResponseData = tbsResponseData;
        this.signatureAlgorithm = signatureAlgorithm;
        this.signature = signature;
        this.certs = certs;
    }

    /**
     * A null argument returns null rather than throwing.
     */
    public static a getInstance(Object obj)
    {
        if (obj instanceof a)
        {
            return (a)obj;
        }
        else if (obj != null)
        {
            return new a(s.getInstance(obj));
        }

        return null;
    }

    public static a getInstance(y t, boolean explicit)
    {
        return getInstance(s.getInstance(t, explicit));
    }

    /**
     * Elements 0 to 2 are required and read by position; the signature is cast directly, so an
     * element of another type throws ClassCastException.
     */
    private a(s seq)
    {
        tbsResponseData = l.getInstance(seq.getObjectAt(0));
        signatureAlgorithm = org.bouncycastle.asn1.o3.b.getInstance(seq.getObjectAt(1));
        signature = (v0)seq.getObjectAt(2);

        if (seq.size() > 3)
        {
            // A fourth element must be a y, which is read with explicit set to true; anything else
            // throws ClassCastException.
            certs = s.getInstance((y)seq.getObjectAt(3), true);
        }
    }

    @Override
    public r toASN1Primitive()
    {
        org.bouncycastle.asn1.e altv = new org.bouncycastle.asn1.e();

        altv.add(tbsResponseData);
        altv.add(signatureAlgorithm);
        altv.add(signature);

        // Certificates are written as tag 0 with the explicit flag true, mirroring the parse. When
        // certs is null they are left out, so a three-element input re-encodes to three elements.
        if (certs != null)
        {
            altv.add(new v1(true, 0, certs));
        }

        return new o1(altv);
    }

    public s getCerts()
    {
        return certs;
    }

    public v0 getSignature()
    {
        return signature;
    }

    public org.bouncycastle.asn1.o3.b getSignatureAlgorithm()
    {
        return signatureAlgorithm;
    }

    public l getTbsResponseData()
    {
        return tbsResponseData;
    }
}
