/*
 * Initializer for ServiceLocator's gson lazy: invoke builds a Gson from h.e, an empty map and
 * empty lists, and SmartPayClientFactory hands that Gson to SmartPayClient together with the x_2
 * client.
 */
package ru.rustore.sdk.billingclient.di;

import A2.d_2;

import V5.Lambda;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import u2.Gson;

import w2.h;

public final class RequestInterceptorFactory extends Lambda implements U5.Function0 {
    public static final RequestInterceptorFactory INSTANCE = new RequestInterceptorFactory();

    public RequestInterceptorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        h defaults = h.e;
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        LinkedList linkedList = new LinkedList();
        int size = arrayList.size();
        // Both source lists are empty, so capacity is 0 + 0 + 3 = 3, and arrayList3 is still empty
        // after the reversals and appends.
        int capacity = arrayList2.size() + size + 3;
        ArrayList arrayList3 = new ArrayList(capacity);
        arrayList3.addAll(arrayList);
        Collections.reverse(arrayList3);
        ArrayList arrayList4 = new ArrayList(arrayList2);
        Collections.reverse(arrayList4);
        arrayList3.addAll(arrayList4);
        boolean flag = d_2.a;
        // The map and the LinkedList reach Gson as new copies, so later changes to these locals
        // would not affect the built instance.
        HashMap hashMapCopy = new HashMap(hashMap);
        new ArrayList(arrayList);
        new ArrayList(arrayList2);
        ArrayList linkedListCopy = new ArrayList(linkedList);
        return new Gson(defaults, hashMapCopy, arrayList3, linkedListCopy);
    }
}
