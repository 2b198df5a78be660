/*
 * Resolves an object by string key. It builds a Parameters definition from the module and the
 * class reference, then asks the registry's resolver for the key with those parameters.
 */
package ru.rustore.sdk.billingclient.lookup;

import locator.Registry;
import locator.RegistryImpl;

import modules.Module;

import params.Parameters;

import runtime.Checks;
import runtime.ClassRefs;

public final class ServiceLocator {

    public static Object resolve(Class clazz, Module module, Registry registry, String key) {
        Parameters parametersDefinition = com.bumptech.glide.c_2.B(
                module,
                ClassRefs.of(clazz)
        );
        // The cast means the registry must be a RegistryImpl; any other Registry implementation
        // throws ClassCastException here.
        RegistryImpl registryImpl = (RegistryImpl) registry;
        registryImpl.getClass();
        Checks.checkParameter(key, "string");
        return registryImpl.resolver.resolve(key, parametersDefinition);
    }
}
