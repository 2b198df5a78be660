/*
 * Implements a family of one-argument functions in a single class: the variant index given to the
 * constructor selects a branch in invoke, and the public constants are preset instances. The
 * branches fall into four main groups: those that set options on a JsonSettings, those that take a
 * state object and return a changed copy, those that edit a RequestBuilder in place and return it,
 * and one that formats a key/value pair as a URL query parameter. Most branches cast the argument
 * before Checks.checkParameter sees it, so an argument of the wrong type fails with
 * ClassCastException first.
 */
package app.state;

import payment.Content;
import payment.Error;
import payment.Idle;
import payment.Loading;
import payment.Result;

import common.KeyValue;
import common.PurchaseResult;
import common.UnmatchedBranchException;

import checkout.CheckoutState;

import confirmation.ConfirmationState;

import billing.response.ConfirmPurchaseResponse;
import billing.response.DeletePurchaseResponse;

import functions.RowItem;

import runtime.Checks;
import runtime.ListItem;

import screen.IntervalEffect;
import screen.ScreenState;
import screen.SelectionEffect;

import details.DetailsState;

import filter.FilterMode;
import filter.FilterState;

import json.JsonSettings;

import request.RequestBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

// One class for several single-argument lambdas; the index picks which one runs.
public final class StateReducer extends ListItem implements RowItem {
    /**
     * The variant, not the constant's name, decides the behaviour: dismissDialog runs case 3 and
     * setInterval runs case 7. No constant uses variant 5, variant 13 or any index above 16, so
     * those branches run only for instances made with the public constructor.
     */
    public static final StateReducer jsonSettings = new StateReducer(1, 0);
    public static final StateReducer resetState = new StateReducer(1, 1);
    public static final StateReducer loadingState = new StateReducer(1, 2);
    public static final StateReducer dismissDialog = new StateReducer(1, 3);
    public static final StateReducer jsonPrettyConfig = new StateReducer(1, 4);
    public static final StateReducer clearErrors = new StateReducer(1, 6);
    public static final StateReducer setInterval = new StateReducer(1, 7);
    public static final StateReducer markDone = new StateReducer(1, 8);
    public static final StateReducer markPending = new StateReducer(1, 9);
    public static final StateReducer selectItem = new StateReducer(1, 10);
    public static final StateReducer cancelRequest = new StateReducer(1, 11);
    public static final StateReducer closeSheet = new StateReducer(1, 12);
    public static final StateReducer retryRequest = new StateReducer(1, 14);
    public static final StateReducer toggleVisibility = new StateReducer(1, 15);
    public static final StateReducer showDetails = new StateReducer(1, 16);
    public static final StateReducer openFilter = new StateReducer(1, 17);
    /**
     * Holds the variant index that invoke switches on. The function arity goes to the superclass
     * instead.
     */
    public final int arity;

    public StateReducer(int functionArity, int variant) {
        super(functionArity);
        this.arity = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any index with no case of its own, including negative ones and those above 16, falls
        // into default and treats the argument as a KeyValue.
        switch (this.arity) {
            case 0:
                JsonSettings settings = (JsonSettings) obj;
                Checks.checkParameter(settings, "$this$Json");
                // Changes the passed settings in place and returns the shared PurchaseResult
                // marker, not the settings object.
                settings.ignoreUnknownKeys = true;
                settings.explicitNulls = false;
                return PurchaseResult.INSTANCE;
            case 1:
                CheckoutState checkoutState = (CheckoutState) obj;
                Checks.checkParameter(checkoutState, "$this$reduceState");
                return CheckoutState.copy(checkoutState, null, false, null, false, false, 123);
            case 2:
                ConfirmationState confirmationState = (ConfirmationState) obj;
                Checks.checkParameter(confirmationState, "$this$reduceState");
                // Builds a new state with the first flag forced to true and the same data, and
                // leaves the input object untouched.
                return new ConfirmationState(true, confirmationState.data);
            case 3:
                // Only the null check runs. The response content is never read, and the shared
                // PurchaseResult is returned, as in case 4.
                Checks.checkParameter((ConfirmPurchaseResponse) obj, "it");
                return PurchaseResult.INSTANCE;
            case 4:
                Checks.checkParameter((DeletePurchaseResponse) obj, "it");
                return PurchaseResult.INSTANCE;
            case 5:
                if (obj != null) {
                    throw new ClassCastException();
                }
                Checks.checkParameter(null, "it");
                throw null;
            case 6:
                ScreenState clearedState = (ScreenState) obj;
                Checks.checkParameter(clearedState, "$this$reduceState");
                // Cases 6, 8, 9 and 11 pass the same mask, 62, and differ only in the first flag:
                // false for 6 and 11, true for 8 and 9. Cases 7 and 10 use mask 55 and set an
                // effect object instead.
                return ScreenState.copy(clearedState, false, 0, null, null, null, false, 62);
            case 7:
                ScreenState intervalState = (ScreenState) obj;
                Checks.checkParameter(intervalState, "$this$reduceState");
                return ScreenState.copy(intervalState, false, 0, null, IntervalEffect.INSTANCE, null, false, 55);
            case 8:
                ScreenState doneState = (ScreenState) obj;
                Checks.checkParameter(doneState, "$this$reduceState");
                return ScreenState.copy(doneState, true, 0, null, null, null, false, 62);
            case 9:
                ScreenState pendingState = (ScreenState) obj;
                Checks.checkParameter(pendingState, "$this$reduceState");
                return ScreenState.copy(pendingState, true, 0, null, null, null, false, 62);
            case 10:
                ScreenState selectedState = (ScreenState) obj;
                Checks.checkParameter(selectedState, "$this$reduceState");
                return ScreenState.copy(selectedState, false, 0, null, SelectionEffect.INSTANCE, null, false, 55);
            case 11:
                ScreenState cancelledState = (ScreenState) obj;
                Checks.checkParameter(cancelledState, "$this$reduceState");
                return ScreenState.copy(cancelledState, false, 0, null, null, null, false, 62);
            case 12:
                DetailsState detailsState = (DetailsState) obj;
                Checks.checkParameter(detailsState, "$this$reduceState");
                Result content = detailsState.result;
                // Only a Content result is replaced, by one wrapping PurchaseResult.INSTANCE,
                // while Idle, Loading and Error pass through unchanged. Any other subtype throws
                // UnmatchedBranchException, and so does a null result, because instanceof is false
                // for null. A new Result subtype therefore needs a branch here.
                if (content instanceof Content) {
                    content = new Content(PurchaseResult.INSTANCE);
                } else if (!(content instanceof Idle) && !(content instanceof Loading) && !(content instanceof Error)) {
                    throw new UnmatchedBranchException();
                }
                return DetailsState.copy(detailsState, content, null, false, false, null, 62);
            case 13:
                RequestBuilder request = (RequestBuilder) obj;
                Checks.checkParameter(request, "$this$call");
                // Unlike the state cases, cases 13 and 14 change the builder itself and return the
                // same instance. Case 14 changes only mode and leaves any existing body in place.
                request.mode = 4;
                request.body = null;
                return request;
            case 14:
                RequestBuilder retry = (RequestBuilder) obj;
                Checks.checkParameter(retry, "$this$call");
                retry.mode = 1;
                return retry;
            case 15:
                FilterState filterState = (FilterState) obj;
                Checks.checkParameter(filterState, "$this$reduceState");
                return FilterState.copy(filterState, FilterMode.INSTANCE, null, false, 6);
            case 16:
                JsonSettings prettySettings = (JsonSettings) obj;
                Checks.checkParameter(prettySettings, "$this$Json");
                prettySettings.ignoreUnknownKeys = true;
                // Adds encodeDefaults, coerceInputValues and isLenient on top of the two options
                // that case 0 sets.
                prettySettings.encodeDefaults = true;
                prettySettings.explicitNulls = false;
                prettySettings.coerceInputValues = true;
                prettySettings.isLenient = true;
                return PurchaseResult.INSTANCE;
            default:
                KeyValue pair = (KeyValue) obj;
                Checks.checkParameter(pair, "<name for destructuring parameter 0>");
                try {
                    // The key is appended raw and only the value is form-encoded, so the pair
                    // ("q", "a b&c") yields "q=a+b%26c". A key containing = or & is not escaped.
                    return ((String) pair.first) + '=' + URLEncoder.encode((String) pair.second, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw rethrow(e);
                }
        }
    }

    // Rethrows a checked exception unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so this cast is not checked at
        // runtime and the original UnsupportedEncodingException propagates unchanged. The
        // RuntimeException return type only lets the caller write throw rethrow(e) so that the
        // branch visibly ends.
        throw (T) thrown;
    }
}
