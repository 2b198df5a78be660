package ui.dialog;

// Out of the build: kinds 0 and 1 of DialogClickListener, which served the RuStore billing SDK
// dialogs, kept here verbatim.
import function.RowItem;

final class DialogClickListenerSdkKinds {
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 pass arg to owner unchanged.
                ru.rustore.sdk.billingclient.v.b_2 dialogHandler = (ru.rustore.sdk.billingclient.v.b_2) this.owner;
                ru.rustore.sdk.billingclient.u.b_2 dialogState = (ru.rustore.sdk.billingclient.u.b_2) this.arg;

                dialogHandler.h(dialogState);


                break;
            case 1:
                RowItem rowItem = (RowItem) this.owner;
                ru.rustore.sdk.billingclient.u.b_2 rowState = (ru.rustore.sdk.billingclient.u.b_2) this.arg;
                rowItem.apply(rowState);


                break;
        }
    }
}
