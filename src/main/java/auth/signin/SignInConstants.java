/*
 * Builds the sign-in API definition once, when the class loads, from a ListContext and a
 * ClientBuilder, and exposes it and its options as static constants.
 */
package auth.signin;

import com.google.android.gms.common.api.Scope;

import clientapi.ApiDefinition;
import clientapi.ClientBuilder;

public abstract class SignInConstants {
    public static final ListContext apiOptions;
    public static final ApiDefinition signInApi;

    static {
        ClientBuilder clientBuilder = new ClientBuilder();
        apiOptions = new ListContext(0);
        new Scope("profile", 1);
        new Scope("email", 1);
        signInApi = new ApiDefinition("SignIn.API", apiOptions, clientBuilder);
    }
}
