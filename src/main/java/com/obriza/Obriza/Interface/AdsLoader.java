/*
 * Contract for an ads component that is given an Activity and can be initialized.
 */
package com.obriza.Obriza.Interface;

import android.app.Activity;

public interface AdsLoader {
    void setActivity(Activity activity);
    void initialize();
}
