/*
 * Empty class with no fields or methods, so it has no behaviour.
 */
package ru.rustore.sdk.billingclient.domain.usecase;

public final class GenerateSignaturesUseCase {
}
