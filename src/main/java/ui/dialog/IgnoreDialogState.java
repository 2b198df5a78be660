/*
 * A single shared function of arity 1 that casts its argument to DialogState, passes it to
 * ValueUtils.checkNotNullParameter, and returns PurchaseResult.DEFAULT whatever the state.
 */
package ui.dialog;

import result.PurchaseResult;

import function.RowItem;

import util.FunctionBase;
import util.ValueUtils;

import ru.rustore.sdk.coreui.DialogState;

public final class IgnoreDialogState extends FunctionBase implements RowItem {
    public static final IgnoreDialogState INSTANCE = new IgnoreDialogState(1);


    @Override
    public Object apply(Object object) {
        ValueUtils.checkNotNullParameter((DialogState) object, "it");

        return PurchaseResult.DEFAULT;
    }

    public IgnoreDialogState(int arity) {
        super(arity);
    }
}
