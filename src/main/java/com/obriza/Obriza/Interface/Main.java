/*
 * Exposes the app's AppBuilder configuration through its implementer.
 */
package com.obriza.Obriza.Interface;

public interface Main {
    AppBuilder getAppSettings();
}
