/*
 * Stateless class with no fields; constructing it has no effect.
 */
package ru.rustore.sdk.billingclient.repository;

public final class EmptyRepository {
    public EmptyRepository() {
    }
}
