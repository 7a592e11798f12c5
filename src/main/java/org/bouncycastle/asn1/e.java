package org.bouncycastle.asn1;

import java.util.ArrayList;
import java.util.List;

/** The elements of a sequence being built. */
public class e
{
    final List<m> list = new ArrayList<>();

    public void add(m obj)
    {
        list.add(obj);
    }
}
