// Stand-in for the StartApp SDK Ad: the ad object a load reports to its listener, with the reason it failed.
package com.startapp.android.publish.adsCommon;

public class Ad {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    protected void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
