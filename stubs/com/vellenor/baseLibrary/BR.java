// Stand-in for the BR class that data binding generates from the @Bindable getters.
package com.vellenor.baseLibrary;

public class BR {
    public static final int nightModeChange = 1;
}
