/*
 * Holds a PayInfoRepository taken at construction from the service locator's provider. The
 * provider's use case value is resolved and cast to the repository type.
 */
package ru.rustore.sdk.billingclient.ui;

import H5.k_2;

import ru.rustore.sdk.billingclient.di.ServiceLocator;
import ru.rustore.sdk.billingclient.presentation.BillingClientTheme;
import ru.rustore.sdk.billingclient.repository.PayInfoRepository;

public final class BillingComponent {
    public final PayInfoRepository repository;

    public BillingComponent() {
        k_2 lazyInstance = ServiceLocator.lazyInstance;
        // The cast throws ClassCastException if the provider holds a value of another type.
        this.repository = (PayInfoRepository) ServiceLocator.Provider.get().useCase.getValue();
    }

    // Switch mapping over BillingClientTheme ordinals
    public static final class WhenMappings {
        static {
            int[] mapping = new int[BillingClientTheme.values().length];
            try {
                mapping[1] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                mapping[0] = 2;
            } catch (NoSuchFieldError e) {
            }
        }
    }
}
