/*
 * Produces, when asked, one of two message texts built around a package list, choosing the text by
 * kind.
 */
package app.provider;

import functions.Producer;

import lang.ArityFunction;

import java.util.ArrayList;

public final class PropsEncodingMessage extends ArityFunction implements Producer {
    public final int kind;
    public final ArrayList list;

    public PropsEncodingMessage(ArrayList list, int kind) {
        super(0);
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final Object produce() {
        switch (this.kind) {
            case 0:
                // The list is concatenated through its toString, so a list holding a and b gives
                // "encode props([a, b])".
                return "encode props(" + this.list + ")";
            default:
                return "Unknown packages detected! List: " + this.list;
        }
    }
}
